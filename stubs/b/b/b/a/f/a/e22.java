// Stand-in for a class of the ad SDK, which no registry here serves: it keeps the ad wrappers running and shows no ads.
package b.b.b.a.f.a;

import android.content.Context;

public final class e22 {
    public e22(Object factory, Context context, u12 size, String adUnitId, q42 listener) {
    }

    public Object a(Context context, boolean remote) {
        return new z22();
    }
}
