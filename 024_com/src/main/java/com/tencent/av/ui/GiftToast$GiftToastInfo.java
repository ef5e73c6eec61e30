/*
 * Plain data for one gift toast: title, subtitle, gift count and a product id, where a productId
 * of 0 makes GiftToast skip its duplicate check.
 */
package com.tencent.av.ui;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class GiftToast$GiftToastInfo {
    public String title;
    public String subtitle;
    long productId;
    public long giftCount;

    public GiftToast$GiftToastInfo(long value, String title, String subtitle, long productId) {
        boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
        this.giftCount = 0;
        this.productId = 0;
        this.giftCount = value;
        this.title = title;
        this.subtitle = subtitle;
        this.productId = productId;
    }
}
