// Stand-in for Google Mobile Ads' RewardItem, written because the real ad service can't be had
// here. The local rewarded ad gives type "coins", amount 20.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
