/*
 * Sends one click report each time the action sheet it is registered on is dismissed;
 * CoverContainerClickListener registers it on the cover sheet.
 */
package unnamed;

import com.syteria.component.network.report.ClickReport;
import com.tencent.widget.ActionSheet;

class ActionSheetDismissListener3
  implements ActionSheet.OnDismissListener
{
  final CoverContainerClickListener owner;

  ActionSheetDismissListener3(CoverContainerClickListener paramCoverContainerClickListener)
  {
    this.owner = paramCoverContainerClickListener;
  }
  
  @Override
  public void onDismiss()
  {
    ClickReport.report(1, "getActiveFeeds", new int[] { 302, 7, 4 });
  }
}
