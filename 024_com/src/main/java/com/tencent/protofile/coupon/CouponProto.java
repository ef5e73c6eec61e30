/*
 * Holder class whose private constructor blocks instantiation; it declares no members.
 */
package com.tencent.protofile.coupon;

public final class CouponProto {
    private CouponProto() {
    }
}
