package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.coupon.MyCoupon;

// 对话框取消监听器
public class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final MyCoupon coupon;

    public ConfirmCancelListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    /**
     * Does nothing; businesses keeps its old list and no refresh runs.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消操作，不执行任何操作
    }
}
