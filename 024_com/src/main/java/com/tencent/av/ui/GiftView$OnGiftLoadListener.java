/*
 * Callback contract through which GiftView reports a gift's image-loading outcome.
 */
package com.tencent.av.ui;

public interface GiftView$OnGiftLoadListener {
    void onLoadCancelled();

    void onLoadFailed();

    void onLoadSucceeded(GiftToast$GiftToastInfo giftToastInfo);
}
