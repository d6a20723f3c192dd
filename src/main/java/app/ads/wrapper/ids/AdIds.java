/*
 * Holds seven int constants, s1 to s7, assigned in a static initializer.
 */
package app.ads.wrapper.ids;

    public final class AdIds {
        public static final int s1;
        public static final int s2;
        public static final int s3;
        public static final int s4;
        public static final int s5;
        public static final int s6;
        public static final int s7;

        static {
                // Values rise by exactly one from s1 to s7.
                s1 = 2131427371;
                s2 = 2131427372;
                s3 = 2131427373;
                s4 = 2131427374;
                s5 = 2131427375;
                s6 = 2131427376;
                s7 = 2131427377;
        }
}
