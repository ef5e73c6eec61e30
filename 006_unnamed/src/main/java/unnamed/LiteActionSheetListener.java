/*
 * Handles the four-button action sheet of the lite activity. Each known button index first records
 * a statistic event for the current account, then opens a picker. Index 0 starts photo selection.
 * Indexes 1 to 3 start the video, local file and text screens for a result, using a request code
 * equal to the index. The sheet is dismissed after every click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welveno.activities.LiteActivity;
import com.welveno.activities.LiteTextActivity;
import com.welveno.activities.LiteVideoActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.filemanager.activity.FMLocalFileActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.widget.ActionSheet;

public class LiteActionSheetListener
  implements ActionSheet.OnButtonClickListener
{
  final LiteActivity activity;
  final ActionSheet actionSheet;

  public LiteActionSheetListener(LiteActivity paramLiteActivity, ActionSheet paramActionSheet)
  {
    this.activity = paramLiteActivity;
    this.actionSheet = paramActionSheet;
  }

  public void OnClick(View paramView, int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      // Each button records its own event name. The application context and the account are
      // fetched from the activity through its access methods.
      StatisticAssist.add(LiteActivity._access$600(this.activity).getApplication().getApplicationContext(), LiteActivity._access$700(this.activity).getAccount(), "dl_ckpic");
      this.activity.selectPhoto();
      break;
    case 1:
    {
      StatisticAssist.add(LiteActivity._access$800(this.activity).getApplication().getApplicationContext(), LiteActivity._access$900(this.activity).getAccount(), "dl_ckvideo");
      Intent localIntent3 = new Intent(this.activity.getApplicationContext(), LiteVideoActivity.class);
      this.activity.startActivityForResult(localIntent3, 1);
      break;
    }
    case 2:
    {
      StatisticAssist.add(LiteActivity._access$1000(this.activity).getApplication().getApplicationContext(), LiteActivity._access$1100(this.activity).getAccount(), "dl_ckfile");
      // The static FMDataCache state (setFromAio and friendUin) is set before the file screen
      // starts, so it is already in place when that screen runs. Category 6 is passed as an extra.
      FMDataCache.setFromAio(true);
      FMDataCache.friendUin = AppConstants.DATALINE_PC_UIN;
      Intent localIntent2 = new Intent(this.activity.getApplicationContext(), FMLocalFileActivity.class);
      localIntent2.putExtra("category", 6);
      this.activity.startActivityForResult(localIntent2, 2);
      break;
    }
    case 3:
    {
      StatisticAssist.add(LiteActivity._access$1200(this.activity).getApplication().getApplicationContext(), LiteActivity._access$1300(this.activity).getAccount(), "dl_cktxt");
      Intent localIntent1 = new Intent(this.activity.getApplicationContext(), LiteTextActivity.class);
      this.activity.startActivityForResult(localIntent1, 3);
      break;
    }
    default:
      break;
    }
    // Placed after the switch so that any index, recognised or not, closes the sheet.
    this.actionSheet.dismiss();
  }
}
