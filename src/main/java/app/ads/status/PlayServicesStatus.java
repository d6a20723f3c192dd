/*
 * Holds one int constant, assigned its fixed value in a static initializer.
 */
package app.ads.status;

    public final class PlayServicesStatus {
        public static final int common_google_play_services_unknown_issue;

        static {
                common_google_play_services_unknown_issue = 2131427342;
        }
}
