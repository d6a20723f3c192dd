/*
 * Runs InterstitialAd under Robolectric with z22 replaced by a shadow that records the boolean
 * passed to its a method and whether showInterstitial ran. A single test walks the wrapper's life
 * in order: immersive mode set before any load, two loads with separate requests, a later mode
 * change, show, and construction with a null context.
 */
package app.ads.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import b.b.b.a.f.a.z22;

/**
 * instrumentedPackages makes Robolectric rewrite the classes in b.b.b.a.f.a, without which the
 * shadow could not intercept z22.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InterstitialAdTest.RecordingInterstitial.class, instrumentedPackages = "b.b.b.a.f.a")
public class InterstitialAdTest {

    /** Records what the wrapper passes to the interstitial object; its other calls run as written. */
    @Implements(z22.class)
    public static class RecordingInterstitial {
        /**
         * Boxed so that null means a was never called, which keeps that case apart from a false
         * argument.
         */
        Boolean immersiveMode;
        boolean shown;

        @Implementation
        protected void a(boolean immersiveMode) {
            this.immersiveMode = immersiveMode;
        }

        @Implementation
        protected void showInterstitial() {
            shown = true;
        }
    }

    @Test
    public void loadKeepsImmersiveModeAndSettingsAndReusesTheInterstitial() {
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
        ad.setImmersiveMode(true);
        assertTrue(ad.delegate.j);
        assertNull(ad.delegate.e);

        AdRequest first = new AdRequest(new AdRequest.Builder(), new AdRequestExtras());
        ad.loadAd(first);
        z22 made = ad.delegate.e;
        // The shadow lives on the z22 made by the first load, and later assertions read it to see
        // the calls that follow.
        RecordingInterstitial recorded = Shadow.extract(made);
        assertEquals(Boolean.TRUE, recorded.immersiveMode);
        // This is a same-instance check: the request's manager.i itself must end up at
        // delegate.a_5.a_5.
        assertSame(first.manager.i, ad.delegate.a_5.a_5);
        assertEquals("YOUR_TEST_DEVICE_ID", ad.delegate.a_5.a_5.d.get(0));

        AdRequest second = new AdRequest(new AdRequest.Builder(), new AdRequestExtras());
        ad.loadAd(second);
        // A second load keeps the same z22 and only swaps in the new request's i.
        assertSame(made, ad.delegate.e);
        assertSame(second.manager.i, ad.delegate.a_5.a_5);

        ad.setImmersiveMode(false);
        // Changing the mode after a load must reach the existing z22 at once.
        assertEquals(Boolean.FALSE, recorded.immersiveMode);
        assertFalse(recorded.shown);
        ad.show();
        assertTrue(recorded.shown);

        // Construction with a null context must fail immediately with exactly this message.
        NullPointerException refused = assertThrows(NullPointerException.class, () -> new InterstitialAd(null));
        assertEquals("Context cannot be null", refused.getMessage());
    }
}
