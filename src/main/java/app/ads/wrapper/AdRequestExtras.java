package app.ads.wrapper;

/**
 * Extra network parameters of a request; the app passes none.
 */
public final class AdRequestExtras {
}
