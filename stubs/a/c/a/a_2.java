// Stand-in for a class of the ad SDK, which no registry here serves: it keeps the ad wrappers running and shows no ads.
package a.c.a;

import android.util.Log;

/** Logging and argument checks. */
public final class a_2 {
    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void a(Object value, Object message) {
        if (value == null) throw new NullPointerException(String.valueOf(message));
    }
}
