// Part of the stand-in for Google Mobile Ads, written because the real ad service can't be had
// here: the process-wide rewarded video ad returned by MobileAds.getRewardedVideoAdInstance.
// Showing a loaded ad plays it at once (no UI) and rewards 20 "coins".
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final class LocalRewardedVideoAd implements RewardedVideoAd {

    static final String REWARD_TYPE = "coins";
    static final int REWARD_AMOUNT = 20;

    private static LocalRewardedVideoAd instance;

    private RewardedVideoAdListener listener;
    private boolean loaded;
    /**
     * The context that last asked for the instance. pause/resume/destroy act for the context
     * passed to them; the shared ad counts as paused, and destroy drops its state, only for the
     * context currently using it (so an activity paused in the back stack does not block the ad
     * of the activity in front).
     */
    private WeakReference<Context> host = new WeakReference<>(null);
    private final Set<Context> pausedContexts =
            Collections.newSetFromMap(new WeakHashMap<Context, Boolean>());

    private LocalRewardedVideoAd() {
    }

    static synchronized LocalRewardedVideoAd shared(Context context) {
        if (instance == null) {
            instance = new LocalRewardedVideoAd();
        }
        instance.host = new WeakReference<>(context);
        return instance;
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Loads at once and tells the listener directly. */
    @Override
    public void loadAd(String adUnitId, AdRequest adRequest) {
        loaded = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /** Plays a loaded ad at once, unless paused; the ad is used up before the callbacks run. */
    @Override
    public void show() {
        if (!loaded || isPaused()) {
            return;
        }
        loaded = false;
        RewardedVideoAdListener l = listener;
        if (l == null) {
            return;
        }
        l.onRewardedVideoAdOpened();
        l.onRewardedVideoStarted();
        l.onRewardedVideoCompleted();
        l.onRewarded(new Reward(REWARD_TYPE, REWARD_AMOUNT));
        l.onRewardedVideoAdClosed();
    }

    @Override
    public void resume(Context context) {
        pausedContexts.remove(context);
    }

    @Override
    public void pause(Context context) {
        pausedContexts.add(context);
    }

    /** Drops the listener and any loaded ad, when called by the context using the ad. */
    @Override
    public void destroy(Context context) {
        pausedContexts.remove(context);
        Context current = host.get();
        if (current == null || current == context) {
            listener = null;
            loaded = false;
        }
    }

    private boolean isPaused() {
        Context current = host.get();
        return current != null && pausedContexts.contains(current);
    }

    private static final class Reward implements RewardItem {
        private final String type;
        private final int amount;

        Reward(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public int getAmount() {
            return amount;
        }
    }
}
