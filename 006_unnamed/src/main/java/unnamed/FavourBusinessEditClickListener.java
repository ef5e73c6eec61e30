/*
 * Edit button handler on the favourite-business list. It toggles edit mode on the object from
 * _access$000, then sets the label to modify_friend_info_done while editing or back to
 * favour_edit.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.biz.coupon.FavourBusinessActivity;

public class FavourBusinessEditClickListener
  implements View.OnClickListener
{
  final FavourBusinessActivity activity;
  
  public FavourBusinessEditClickListener(FavourBusinessActivity paramFavourBusinessActivity)
  {
    this.activity = paramFavourBusinessActivity;
  }
  
  public void onClick(View paramView)
  {
    // Position 0 is passed here, while the long-click handler passes the pressed row.
    FavourBusinessActivity._access$000(this.activity).toggleEditMode(0);
    if (FavourBusinessActivity._access$000(this.activity).isEditMode()) {
      FavourBusinessActivity._access$300(this.activity).setText(R.string.modify_friend_info_done);
    } else {
      FavourBusinessActivity._access$400(this.activity).setText(R.string.favour_edit);
    }
  }
}
