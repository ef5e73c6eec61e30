/*
 * Handles a tap on the default background item. It clears every mark and stores "null" as the
 * path, with index -1. If the normalized old path differs, it may count a switch and then calls
 * onPicPathChanged.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;
import com.tencent.qphone.base.util.QLog;

public class DefaultBackgroundClickListener
  implements View.OnClickListener
{
  final ChatBackgroundSettingActivity activity;
  
  public DefaultBackgroundClickListener(ChatBackgroundSettingActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.clearSelectionMarks();
    String oldPicPath = this.activity.currentPicPath;
    // The grid listener's untagged item uses "none" instead. Since blank paths also normalize to
    // "null", an unset old path counts as no change here.
    this.activity.currentPicPath = "null";
    view.findViewById(R.id.chat_bg_item_mark).setVisibility(View.VISIBLE);
    // -1 tells the grid listener to show defaultItemView's mark again when a later tapped item is
    // unavailable.
    this.activity.selectedIndex = -1;
    if ((oldPicPath == null) || (oldPicPath.trim().length() == 0)) {
      oldPicPath = "null";
    }
    String newPicPath = this.activity.currentPicPath;
    if ((newPicPath == null) || (newPicPath.trim().length() == 0)) {
      newPicPath = "null";
    }
    QLog.d(ChatBackgroundSettingActivity._access$200(), "oldPicPath is:" + oldPicPath + "," + "newPicPath is:" + newPicPath);
    if (!oldPicPath.equals(newPicPath))
    {
      if ((ChatBackgroundSettingActivity._access$300(this.activity) == null) || (ChatBackgroundSettingActivity._access$300(this.activity).trim().length() == 0)) {
        ChatBackgroundSettingActivity.increaseBgSwitchTimes(this.activity, ChatBackgroundSettingActivity._access$500(this.activity).getAccount());
      }
      this.activity.onPicPathChanged();
    }
  }
}
