/*
 * Positive button of a confirmation dialog: on click it replaces the activity's businesses with
 * the list captured at construction and rebuilds the cards, ignoring the dialog and button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.coupon.MyCoupon;

import java.util.List;

// 对话框确认监听器，用新的商户数据刷新卡片列表
public class ConfirmUseListener implements DialogInterface.OnClickListener {
    final List businesses;
    final MyCoupon coupon;

    public ConfirmUseListener(MyCoupon coupon, List businesses) {
        this.coupon = coupon;
        this.businesses = businesses;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 更新商户数据并刷新卡片列表
        this.coupon.businesses = this.businesses;
        this.coupon.rebuildCards();
    }
}
