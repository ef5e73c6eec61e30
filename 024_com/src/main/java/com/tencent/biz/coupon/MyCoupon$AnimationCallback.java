/*
 * Single-method callback interface for being told that an animation has finished.
 */
package com.tencent.biz.coupon;

public interface MyCoupon$AnimationCallback {
    /**
     * Takes no arguments and returns nothing, so it signals completion only.
     */
    void onAnimationEnd();
}
