// Stand-in for a class of the ad SDK, which no registry here serves: it keeps the ad wrappers running and shows no ads.
package b.b.b.a.f.a;

public final class i12 {
    public i12(Object listener) {
    }
}
