/*
 * Wraps the settings gathered by the nested Builder into a manager object that
 * InterstitialAd.loadAd reads. Each new Builder seeds one fixed string into settings.d.
 */
package app.ads.wrapper;

import b.b.b.a.f.a.l42;
import b.b.b.a.f.a.o42;

    public final class AdRequest {
        public final l42 manager;

        public static final class Builder
        {
            public final o42 settings = new o42();

            public Builder()
            {
                settings.d.add("YOUR_TEST_DEVICE_ID");
            }
        }

        public AdRequest(Builder builder, AdRequestExtras extras)
        {
                manager = new l42(builder.settings);
        }
}
