// Stand-in for a class of the ad SDK, which no registry here serves: it keeps the ad wrappers running and shows no ads.
package b.b.b.a.f.a;

import android.content.Context;

/** The SDK entry point; initializing it does nothing here. */
public final class s42 {
    public static final s42 instance = new s42();

    public static s42 a() {
        return instance;
    }

    public void a(Context context, String appId, Object settings) {
    }
}
