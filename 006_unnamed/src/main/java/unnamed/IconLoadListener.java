/*
 * Icon-load callback that redraws intro icons on rows already attached to filterView. It acts only
 * when the activity's mode is not 1 and filterView is in mode 0. For each child whose
 * NearbyItemHolder tag has an itemType equal to the loaded iconId, it updates that row's
 * introText. The state and bitmap arguments are not read.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.richstatus.IIconListener;

public class IconLoadListener
  implements IIconListener
{
  final NearPeopleActivity activity;

  public IconLoadListener(NearPeopleActivity activity)
  {
    this.activity = activity;
  }
  
  public void onIconLoaded(int iconId, int state, Bitmap bitmap)
  {
    if ((this.activity.mode != 1) && (this.activity.filterView.getMode() == 0))
    {
      // Only children currently attached to filterView are visited.
      int childCount = this.activity.filterView.getChildCount();
      int i = 0;
      while (i < childCount)
      {
        Object tag = this.activity.filterView.getChildAt(i).getTag();
        if ((tag != null) && ((tag instanceof NearbyItemHolder)))
        {
          NearbyItemHolder holder = (NearbyItemHolder)tag;
          if (holder.itemType == iconId) {
            NearPeopleActivity.updateIcon(this.activity, holder.introText, iconId);
          }
        }
        i++;
      }
    }
  }
}
