/* Stand-in for the ad SDK's interstitial ad listener (an ad service, not rebuilt). */
package com.melsavio.ad.listener;

public interface InterstitialListener {

    void onAdLoaded();

    void onAdFailed();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}
