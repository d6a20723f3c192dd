// Stand-in for a class of the ad SDK, which no registry here serves: it keeps the ad wrappers running and shows no ads.
package b.b.b.a.f.a;

public final class l22 {
    public static final l22 j = new l22();

    public final Object b_4 = new Object();
}
