package com.tencent.biz.coupon;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.data.CouponEntity;

/**
 * The share button of an open coupon card: hands the coupon's name, offer and detail to the
 * system's share chooser.
 */
public class ShareClickListener implements View.OnClickListener {
    final MyCoupon coupon;

    public ShareClickListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        CouponEntity entity = (CouponEntity) this.coupon.currentCard.getTag();
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, entity.name + "\n" + entity.rebate + "\n" + entity.detail);
        this.coupon.startActivity(Intent.createChooser(intent, null));
    }
}
