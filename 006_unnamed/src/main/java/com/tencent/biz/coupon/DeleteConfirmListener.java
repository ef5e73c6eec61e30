package com.tencent.biz.coupon;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.CouponEntity;

// 确认删除点击监听器，执行实际删除操作
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MyCoupon coupon;
    final View cardView;

    public DeleteConfirmListener(MyCoupon coupon, View cardView) {
        this.coupon = coupon;
        this.cardView = cardView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This local shadows the field, so this.coupon below is still the MyCoupon. The card
        // view's tag must be a CouponEntity.
        CouponEntity coupon = (CouponEntity) this.cardView.getTag();
        this.coupon.deleteCoupon(coupon, this.coupon.businessIndex, this.coupon.entityIndex);
    }
}
