// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

/** The request handed to a load; the stand-in loads the same plain ad whatever it asks. */
public class AdRequest {

    public static class Builder {

        public Builder a(boolean value) {
            return this;
        }

        /**
         * Ignored here; the real builder records the test device.
         */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
