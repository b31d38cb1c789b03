// Stand-in for Google Mobile Ads' AdRequest, written because the real ad service can't be had
// here. The local ads need nothing from a request.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
