/* Stand-in for Google Mobile Ads' reward of a rewarded video (an ad service, served only by Google's own repository). */
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
