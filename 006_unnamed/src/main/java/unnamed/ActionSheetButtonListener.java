/*
 * Handles taps on the two-button sheet built by CoverContainerClickListener. Index 0 opens the
 * cover-setting screen with the activity's current cover data, and index 1 opens the
 * widget-setting screen. Both screens are started for a result on the owner's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.component.network.report.ClickReport;
import com.syteria.ui.cover.QZoneCoverSettingActivity;
import com.syteria.ui.cover.QZoneWidgetSettingActivity;
import com.tencent.widget.ActionSheet;

class ActionSheetButtonListener
  implements ActionSheet.OnButtonClickListener
{
  /**
   * Used both to start the screens and to read the coverData sent to the cover-setting screen.
   */
  final CoverContainerClickListener owner;
  final ActionSheet sheet;

  ActionSheetButtonListener(CoverContainerClickListener containerClickListener, ActionSheet actionSheet)
  {
    this.owner = containerClickListener;
    this.sheet = actionSheet;
  }
  
  @Override
  public void OnClick(View view, int which)
  {
    // Indices follow the order in which CoverContainerClickListener adds its buttons, starting at
    // 0 for the first.
    switch (which)
    {
    case 0:
    {
      ClickReport.report(1, "getActiveFeeds", new int[] { 302, 7, 3 });
      Intent intent = new Intent();
      intent.setClass(this.owner.activity, QZoneCoverSettingActivity.class);
      intent.putExtra("key_from", 1);
      intent.putExtra("CurrentCover", this.owner.activity.coverData);
      // Android hands this request code back with the result, so the activity can tell which of
      // the two screens returned.
      this.owner.activity.startActivityForResult(intent, 90330);
      break;
    }
    case 1:
    {
      ClickReport.report(1, "getActiveFeeds", new int[] { 302, 7, 2 });
      Intent intent = new Intent();
      intent.setClass(this.owner.activity, QZoneWidgetSettingActivity.class);
      this.owner.activity.startActivityForResult(intent, 90333);
      break;
    }
    default:
      break;
    }
    // The sheet is dismissed for every index, including ones the switch does not handle.
    this.sheet.dismissSheet();
  }
}
