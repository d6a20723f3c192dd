// Stand-in for a class of the ad SDK, which no registry here serves: it keeps the ad wrappers running and shows no ads.
package b.b.b.a.f.a;

import android.content.Context;

public final class s12 {
    public static s12 a(Context context, l42 request) {
        return new s12();
    }
}
