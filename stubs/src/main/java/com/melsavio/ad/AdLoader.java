/*
 * Stand-in for the key mapper's ad SDK loader (an ad service, not rebuilt). No ad network answers
 * here: a banner request leaves its container empty, no rewarded or interstitial ad is ever
 * ready, and loading one brings none.
 */
package com.melsavio.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.melsavio.ad.listener.InterstitialListener;

public class AdLoader {

    private static AdLoader instance;
    private RewardedVideoAdListener rewardedListener;
    private InterstitialListener interstitialListener;

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    /** No banner loads: the container is left as the caller gave it. */
    public void loadBanner(Activity activity, String adId, ViewGroup container) {
    }

    public void loadRewardAd(Activity activity, String adId) {
    }

    public void loadRewarded(Context context) {
    }

    public void loadInterstitial(Context context) {
    }

    public boolean isRewardedReady() {
        return false;
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public void setRewardedListener(RewardedVideoAdListener listener) {
        rewardedListener = listener;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** No interstitial is ready, so none shows and its listener hears that it failed. */
    public void showInterstitial() {
        if (interstitialListener != null) {
            interstitialListener.onAdFailed();
        }
    }
}
