/*
 * Click listener that ignores the clicked view and calls spreadFanOut for every click, with no
 * check of animation or expanded state.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.coupon.MyCoupon;

// 切换点击监听器
public class SwitchClickListener implements View.OnClickListener {
    final MyCoupon coupon;

    public SwitchClickListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // 展开当前组
        this.coupon.spreadFanOut();
    }
}
