package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.coupon.MyCoupon;
import com.welveno.activities.DataLineMenuListener;

// 对话框取消点击监听器
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    final MyCoupon coupon;

    public DeleteCancelListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    /** The cancel button of the data line's delete question (DataLineMenuListener): nothing is deleted. */
    public DeleteCancelListener(DataLineMenuListener menuListener) {
        this.coupon = null;
    }

    /**
     * Does nothing; pressing cancel leaves the coupon in place.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消操作，不执行任何动作
    }
}
