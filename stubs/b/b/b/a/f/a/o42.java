// Stand-in for a class of the ad SDK, which no registry here serves: it keeps the ad wrappers running and shows no ads.
package b.b.b.a.f.a;

import java.util.ArrayList;

public final class o42 {
    public final ArrayList<String> d = new ArrayList<>();
}
