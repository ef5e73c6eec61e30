package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.coupon.MyCoupon;

public class ActionSheetDismissListener
  implements DialogInterface.OnDismissListener
{
  final MyCoupon coupon;
  
  public ActionSheetDismissListener(MyCoupon paramMyCoupon)
  {
    this.coupon = paramMyCoupon;
  }
  
  /**
   * However the action sheet closes, the coupon screen's dismissed flag is cleared.
   */
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.coupon.dismissed = false;
  }
}
