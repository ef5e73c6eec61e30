/*
 * Makes addCard the current card in previousTouchY and resets selectedGroup to -1. It then
 * collapses the group when the cards are expanded, or lays them out fanned when they are not.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.coupon.MyCoupon;

// 卡片翻转点击监听器，处理卡片展开/收起动画
public class CardFlipClickListener implements View.OnClickListener {
    final MyCoupon coupon;

    public CardFlipClickListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // 将当前卡片设为添加卡片视图
        coupon.previousTouchY = coupon.addCard;
        coupon.selectedGroup = -1;

        if (coupon.isExpanded) {
            // 执行卡片收起动画
            coupon.collapseGroup();
        } else {
            // 执行卡片展开动画
            coupon.layoutCardsFanned();
        }
    }
}
