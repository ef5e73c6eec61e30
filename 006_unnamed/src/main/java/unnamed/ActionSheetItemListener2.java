package unnamed;

import android.view.View;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.widget.ActionSheet;

// 操作面板按钮点击监听器，处理删除操作
public class ActionSheetItemListener2 implements ActionSheet.OnButtonClickListener {
    final MyCoupon coupon;

    public ActionSheetItemListener2(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void OnClick(View v, int which) {
        // 已处理过点击时忽略
        if (!coupon.dismissed) {
            // dismissed serves as a once-only flag, set before handling so later presses are
            // ignored.
            coupon.dismissed = true;

            switch (which) {
                case 0: // 删除按钮点击
                    // 调用删除对话框
                    coupon.removeCouponDialogShow();
                    break;
                default:
                    break;
            }

            // The sheet is dismissed for any index, including those with no action.
            coupon.actionSheet.dismiss();
        }
    }
}
