/*
 * Handles a tap to load more troop files. If TroopFileUtils.checkNetType returns 0 nothing
 * happens; otherwise it shows the loading text and spinner, points the adapter's scan position
 * past what is listed, and asks fileManager for more files.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;

public class NetworkCheckClickListener
  implements View.OnClickListener
{
  final TroopFileBroswerActivity activity;
  
  public NetworkCheckClickListener(TroopFileBroswerActivity paramTroopFileBroswerActivity)
  {
    this.activity = paramTroopFileBroswerActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (TroopFileUtils.checkNetType(this.activity.app, this.activity.context, this.activity.troopUin) == 0) {
      return;
    }
    this.activity.viewMoreLayout.setText(R.string.troop_file_loading);
    this.activity.viewMoreLayout.setTextLeftDrawable(com.tencent.mobileqq.R.drawable.common_loading3);
    if (this.activity.listAdapter != null)
    {
      this.activity.listAdapter.scanIndex = this.activity.listAdapter.getGroupCount();
      if (this.activity.listAdapter.scanIndex - 1 >= 0) {
        // scanIndex becomes the group count and scanOffset the last group's child count: 3 groups,
        // the last holding 5, give 3 and 5; with no groups scanOffset keeps its old value.
        this.activity.listAdapter.scanOffset = this.activity.listAdapter.getChildrenCount(this.activity.listAdapter.scanIndex - 1);
      }
    }
    this.activity.fileManager.loadMoreFiles();
  }
}
