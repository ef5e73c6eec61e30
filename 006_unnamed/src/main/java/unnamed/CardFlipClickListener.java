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
        coupon.currentCard = coupon.moreCard;
        // currentCard and businessIndex are reset before toggling, whichever way the toggle
        // goes.
        coupon.businessIndex = -1;

        if (coupon.expanded) {
            // 执行卡片收起动画
            coupon.restoreLayout();
        } else {
            // 执行卡片展开动画
            coupon.spreadCards();
        }
    }
}
