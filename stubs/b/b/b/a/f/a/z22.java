// Stand-in for a class of the ad SDK, which no registry here serves: it keeps the ad wrappers running and shows no ads.
package b.b.b.a.f.a;

import android.os.RemoteException;

/** The interstitial object: it takes listeners and requests and shows nothing. */
public class z22 {
    public void b(o12 listener) throws RemoteException {
    }

    public void a(Object listener) throws RemoteException {
    }

    public void a(boolean immersiveMode) throws RemoteException {
    }

    public boolean b(s12 request) throws RemoteException {
        return true;
    }

    public void showInterstitial() throws RemoteException {
    }
}
