// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** The request options handed to a load. */
public class AdRequest {
    public final boolean flag;
    public final List<String> testDevices;

    AdRequest(Builder builder) {
        flag = builder.flag;
        testDevices = new ArrayList<>(builder.testDevices);
    }

    public static class Builder {
        private boolean flag;
        private final List<String> testDevices = new ArrayList<>();

        public Builder a(boolean value) {
            flag = value;
            return this;
        }

        /** Adds a test device id. */
        public Builder a(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
