// Stand-in for Google Mobile Ads' MobileAds, written because the real ad service can't be had
// here. Ads are simulated locally: they load at once and "play" without showing anything.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private MobileAds() {
    }

    /** Nothing to set up for the local ads. */
    public static void initialize(Context context, String applicationCode) {
    }

    /** The one rewarded video ad of the process, as with the real API. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return LocalRewardedVideoAd.shared(context);
    }
}
