/*
 * Handles a tap on a background item in the grid. It clears every selection mark, then either
 * picks "none" for an untagged item or builds the item's PNG path from its PicInfo name. If that
 * file is missing, or its download is still running, it shows the previous item's mark again and
 * stops. Otherwise it records the new path and index, and compares the old and new paths to decide
 * whether to count a switch and call onPicPathChanged.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.transfile.HttpDownloadFileProcessor;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public class BackgroundItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChatBackgroundSettingActivity activity;
  
  public BackgroundItemClickListener(ChatBackgroundSettingActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.clearSelectionMarks();
    ChatBackgroundSettingActivity.PicInfo pic = (ChatBackgroundSettingActivity.PicInfo)view.getTag();
    // Read before either branch writes currentPicPath, so the comparison further down sees the
    // previous selection.
    String oldPicPath = this.activity.currentPicPath;
    if (pic == null)
    {
      this.activity.currentPicPath = "none";
      view.findViewById(R.id.chat_bg_item_mark).setVisibility(View.VISIBLE);
      this.activity.selectedIndex = position;
    }
    else
    {
      // For a PicInfo named "sky" this is PATH_SYSTEM_BACKGROUND_RESOURCE followed by "sky.png".
      String newPicPath = AppConstants.PATH_SYSTEM_BACKGROUND_RESOURCE + pic.name + ".png";
      
      File file = new File(newPicPath);
      // A processor found for the same URL that has not finished makes the item count as
      // unavailable, even when the file already exists.
      HttpDownloadFileProcessor p = (HttpDownloadFileProcessor)ChatBackgroundSettingActivity._access$100(this.activity).getTransferManager().findProcessor(pic.url);
      // Background not available yet: keep the previous item marked as selected
      if ((!file.exists()) || ((p != null) && (!p.isFinished())))
      {
        // clearSelectionMarks has hidden every mark, so this shows the old item's mark again;
        // selectedIndex -1 is the value the default-item listener sets, and it points at
        // defaultItemView.
        if ((parent != null) && (this.activity.selectedIndex < parent.getCount()))
        {
          View lastChildView;
          if (this.activity.selectedIndex == -1)
          {
            lastChildView = this.activity.defaultItemView.findViewById(R.id.chat_bg_item_mark);
            if (lastChildView != null) {
              lastChildView.setVisibility(View.VISIBLE);
            }
          }
          else
          {
            // getChildAt takes an index relative to the first visible row: selectedIndex 7 with
            // first visible position 4 gives child 3, and null when that item is scrolled away.
            View lastChild = parent.getChildAt(this.activity.selectedIndex - parent.getFirstVisiblePosition());
            lastChildView = (lastChild != null) ? lastChild.findViewById(R.id.chat_bg_item_mark) : null;
            if (lastChildView != null) {
              lastChildView.setVisibility(View.VISIBLE);
            }
          }
        }
        // The early return skips the change check, so currentPicPath and selectedIndex keep their
        // previous values.
        return;
      }
      this.activity.currentPicPath = newPicPath;
      view.findViewById(R.id.chat_bg_item_download).setVisibility(View.GONE);
      view.findViewById(R.id.chat_bg_item_progress_area).setVisibility(View.GONE);
      view.findViewById(R.id.chat_bg_item_mark).setVisibility(View.VISIBLE);
      this.activity.selectedIndex = position;
    }
    // Null and blank paths both become "null", so an unset old path and a reset to "null" compare
    // equal and no change is reported.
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
      // The switch count goes up only when the _access$300 value is null or blank.
      if ((ChatBackgroundSettingActivity._access$300(this.activity) == null) || (ChatBackgroundSettingActivity._access$300(this.activity).trim().length() == 0)) {
        ChatBackgroundSettingActivity.increaseBgSwitchTimes(this.activity, ChatBackgroundSettingActivity._access$400(this.activity).getAccount());
      }
      this.activity.onPicPathChanged();
    }
  }
}
