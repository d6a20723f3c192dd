/*
 * Forwards load, immersive-mode and show calls to a delegate built from a Context. loadAd creates
 * the delegate's e object on the first load, hands it whichever of the delegate's c, d, g and h
 * fields are set, and then loads the request's manager through it. setImmersiveMode stores its
 * flag on the delegate, and loadAd applies that flag when it creates e. Each method logs a
 * RemoteException with the main-thread message and swallows it.
 */
package app.ads.wrapper;

import android.content.Context;
import android.os.RemoteException;

import b.b.b.a.f.a.e22;
import b.b.b.a.f.a.hf;
import b.b.b.a.f.a.i12;
import b.b.b.a.f.a.l22;
import b.b.b.a.f.a.l42;
import b.b.b.a.f.a.o12;
import b.b.b.a.f.a.p12;
import b.b.b.a.f.a.p42;
import b.b.b.a.f.a.s12;
import b.b.b.a.f.a.u12;
import b.b.b.a.f.a.z22;

    public final class InterstitialAd {

        public final p42 delegate;

        public final void loadAd(AdRequest request) {
                p42 ad = this.delegate;
                l42 manager = request.manager;
                try {
                        // Runs on the first load only; later loads, show and setImmersiveMode
                        // reuse the same e.
                        if (ad.e == null) {
                                if (ad.f == null) {
                                        ad.a("loadAd");
                                }
                                // When i is true, u12.b() supplies the size; otherwise a fixed u12
                                // is built.
                                u12 adSize = ad.i ? u12.b() : new u12("interstitial_mb", 0, 0, true, 0, 0, null, false, false, false, false, false, false, false);
                                ad.e = (z22) new e22(l22.j.b_4, ad.b_4, adSize, ad.f, ad.a_5).a(ad.b_4, false);
                                if (ad.c != null) {
                                        ad.e.b(new o12(ad.c));
                                }
                                if (ad.d != null) {
                                        ad.e.a(new i12(ad.d));
                                }
                                if (ad.g != null) {
                                        ad.e.a(new p12(ad.g));
                                }
                                if (ad.h != null) {
                                        ad.e.a(new hf(ad.h));
                                }
                                // Applies the flag stored by setImmersiveMode, so a call made
                                // before the first load still takes effect.
                                ad.e.a(ad.j);
                        }
                        // manager.i is copied into a_5 only when this load call returns true.
                        if (ad.e.b(s12.a(ad.b_4, manager))) {
                                ad.a_5.a_5 = manager.i;
                        }
                } catch (RemoteException e) {
                        // The caller gets no exception; the failure is only logged.
                        a.c.a.a_2.e("#008 Must be called on the main UI thread.", e);
                }
        }

        public final void setImmersiveMode(boolean immersiveMode) {
                p42 ad = this.delegate;
                try {
                        // Stored first so that a later first loadAd can pass it on; it is
                        // forwarded now only if e already exists.
                        ad.j = immersiveMode;
                        if (ad.e != null) {
                                ad.e.a(immersiveMode);
                        }
                } catch (RemoteException e) {
                        a.c.a.a_2.e("#008 Must be called on the main UI thread.", e);
                }
        }

        public final void show() {
                p42 ad = this.delegate;
                try {
                        ad.a("show");
                        ad.e.showInterstitial();
                } catch (RemoteException e) {
                        a.c.a.a_2.e("#008 Must be called on the main UI thread.", e);
                }
        }

        public InterstitialAd(Context context) {
                this.delegate = new p42(context);
                a.c.a.a_2.a((Object) context, (Object) "Context cannot be null");
        }
}
