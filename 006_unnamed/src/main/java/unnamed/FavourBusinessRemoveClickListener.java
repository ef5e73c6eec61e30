/*
 * Remove button handler for one favourite item; it shows a confirmation dialog. The negative
 * button, labelled chat_bubble_setting_ok, runs FavourBusinessRemoveConfirmListener, and the
 * positive button, labelled cancel, runs FavourBusinessRemoveCancelListener. Both listeners
 * receive this instance, which is how they reach the adapter and the item.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.biz.coupon.FavourBusinessActivity;
import com.tencent.biz.coupon.FavourBusinessAdapter;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

public class FavourBusinessRemoveClickListener
  implements View.OnClickListener
{
  final FavourBusinessAdapter adapter;
  final FavourBusinessActivity.FavourItem item;
  
  public FavourBusinessRemoveClickListener(FavourBusinessAdapter paramFavourBusinessAdapter, FavourBusinessActivity.FavourItem paramFavourItem)
  {
    this.adapter = paramFavourBusinessAdapter;
    this.item = paramFavourItem;
  }
  
  public void onClick(View paramView)
  {
    QQCustomDialog dialog = DialogUtil.createCustomDialog(this.adapter.context, 230);
    dialog.setMessageRes(R.string.favour_remove_confirm);
    dialog.setNegativeButtonRes(R.string.chat_bubble_setting_ok, new FavourBusinessRemoveConfirmListener(this));
    dialog.setPositiveButtonRes(R.string.cancel, new FavourBusinessRemoveCancelListener(this));
    dialog.show();
  }
}
