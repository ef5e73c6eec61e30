/*
 * Clears the coupon screen's expandedHeight flag whenever the dialog this listener is attached to
 * is dismissed, for any reason.
 */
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
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.coupon.expandedHeight = false;
  }
}
