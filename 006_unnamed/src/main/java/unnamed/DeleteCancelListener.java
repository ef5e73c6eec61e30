/*
 * Dialog button listener whose click does nothing, so no coupon is removed and no state changes.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.coupon.MyCoupon;

// 对话框取消点击监听器
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    final MyCoupon coupon;

    public DeleteCancelListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消操作，不执行任何动作
    }
}
