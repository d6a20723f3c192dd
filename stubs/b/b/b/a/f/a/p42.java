// Stand-in for a class of the ad SDK, which no registry here serves: it keeps the ad wrappers running and shows no ads.
package b.b.b.a.f.a;

import android.content.Context;

public final class p42 {
    public final Context b_4;
    public final q42 a_5 = new q42();
    public z22 e;
    public String f;
    public Object c, d, g, h;
    public boolean i, j;

    public p42(Context context) {
        b_4 = context;
    }

    public void a(String method) {
    }
}
