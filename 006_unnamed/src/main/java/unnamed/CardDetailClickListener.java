/*
 * Handles a tap on a card's detail side while a current card exists and no spread animation runs.
 * It turns the card back with rotateCard and a DetailBackCallback, then reports a detail_back stat
 * for the coupon. When collapsed is set, it first clears it and trims the shop text; otherwise it
 * calls collapseCards and rotates the other way.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.CouponEntity;

// 卡片详情视图点击监听器，处理返回动画
public class CardDetailClickListener implements View.OnClickListener {
    final MyCoupon coupon;

    public CardDetailClickListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // 卡片切换动画，隐藏详情面板，显示卡片正面
        if (coupon.currentCard != null && !coupon.spread) {
            // The branches differ only in rotation direction, -45 versus 45 degrees, and in
            // whether the shop text is trimmed or collapseCards runs first.
            if (coupon.collapsed) {
                // 取消重排序模式，切换到正面
                coupon.collapsed = false;
                TextView tv = (TextView) coupon.currentCard.findViewById(R.id.coupon_card_shops);
                ScrollView sv = (ScrollView) coupon.currentCard.findViewById(R.id.coupon_card_back_scroll);
                CouponEntity ce = (CouponEntity) coupon.currentCard.getTag();

                // Resets the shop scroll to the top and cuts shopData to the index returned by
                // getVisibleLineEnd for the shops TextView; null or empty shopData is left
                // untouched.
                if (ce.shopData != null && ce.shopData.length() > 0) {
                    sv.scrollTo(0, 0);
                    int end = coupon.getVisibleLineEnd(tv);
                    tv.setText(ce.shopData.subSequence(0, end));
                }

                // 反向旋转动画
                coupon.rotateCard(coupon.currentCard, 0.0f, -45.0f,
                        1.0f, 0.0f, coupon.animDuration - 100, 1, 0, coupon.unusedHeight,
                        new RotateAnimationListener(coupon, coupon.currentCard,
                                new DetailBackCallback(coupon, coupon.currentCard)));
            } else {
                // 非重排序模式，直接切换卡片展开状态
                coupon.collapseCards();

                // 执行3D旋转动画，从详情面到卡片正面
                coupon.rotateCard(coupon.currentCard, 0.0f, 45.0f,
                        1.0f, 0.0f, coupon.animDuration - 100, 1, 0, coupon.unusedHeight,
                        new RotateAnimationListener(coupon, coupon.currentCard,
                                new DetailBackCallback(coupon, coupon.currentCard)));
            }

            // 上报埋点数据
            CouponEntity ce = (CouponEntity) coupon.currentCard.getTag();
            // The stat label joins the three ids with underscores, e.g. source_id 1, bid 22, cid
            // 333 gives 1_22_333.
            coupon.reportStat("qlife_card_3", "detail_back", ce.source_id + "_" + ce.bid + "_" + ce.cid);
        }
    }
}
