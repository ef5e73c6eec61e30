/*
 * Opens the delete dialog on tap. Taps are ignored while lastCardView is true, which
 * TranslateAnimationListener sets for the length of a card animation.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.coupon.MyCoupon;

// 删除按钮点击监听器
public class DeleteClickListener implements View.OnClickListener {
    final MyCoupon coupon;

    public DeleteClickListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // 忽略动画过程中的点击
        if (!coupon.lastCardView) {
            // 调用删除对话框
            coupon.showDeleteDialog();
        }
    }
}
