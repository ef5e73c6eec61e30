/*
 * Click handler for the "view more" control in the file browser. When the network check passes, it
 * switches the control to a loading text and icon, records the adapter's current size, and asks
 * the file manager for the next page of files.
 */
package unnamed;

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
      // A result of 0 stops here, so the text, the stored counts and the load are all left
      // unchanged.
      return;
    }
    this.activity.viewMoreLayout.setText(2131493571);
    this.activity.viewMoreLayout.setTextLeftDrawable(2130837973);
    if (this.activity.fileListAdapter != null)
    {
      // Records how many groups there are and how many children the last group has before the
      // load; with zero groups, lastChildCount keeps its old value.
      this.activity.fileListAdapter.lastGroupPosition = this.activity.fileListAdapter.getGroupCount();
      if (this.activity.fileListAdapter.lastGroupPosition - 1 >= 0) {
        this.activity.fileListAdapter.lastChildCount = this.activity.fileListAdapter.getChildrenCount(this.activity.fileListAdapter.lastGroupPosition - 1);
      }
    }
    this.activity.fileManager.loadMoreFiles();
  }
}
