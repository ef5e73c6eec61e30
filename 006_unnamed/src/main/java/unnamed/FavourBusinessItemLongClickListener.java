/*
 * Long-press handler on favourite-business rows. It toggles edit mode with the pressed row's
 * position, then relabels the edit control as modify_friend_info_done or favour_edit to match the
 * resulting mode.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.biz.coupon.FavourBusinessActivity;

public class FavourBusinessItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final FavourBusinessActivity activity;
  
  public FavourBusinessItemLongClickListener(FavourBusinessActivity paramFavourBusinessActivity)
  {
    this.activity = paramFavourBusinessActivity;
  }
  
  public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    FavourBusinessActivity._access$000(this.activity).toggleEditMode(paramInt);
    if (FavourBusinessActivity._access$000(this.activity).isEditMode()) {
      FavourBusinessActivity._access$100(this.activity).setText(R.string.modify_friend_info_done);
    } else {
      FavourBusinessActivity._access$200(this.activity).setText(R.string.favour_edit);
    }
    // Returning true consumes the long press, so no item click follows for the same touch.
    return true;
  }
}
