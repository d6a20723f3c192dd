// Stand-in for a class of the ad SDK, which no registry here serves: it keeps the ad wrappers running and shows no ads.
package b.b.b.a.f.a;

public final class u12 {
    public u12(String name, int width, int height, boolean fullWidth, int widthPx, int heightPx, u12[] sizes,
            boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7) {
    }

    public static u12 b() {
        return new u12("invalid", 0, 0, false, 0, 0, null, false, false, false, false, false, false, false);
    }
}
