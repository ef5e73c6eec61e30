/*
 * Click handler for the feeds list header. It reports a click event to ReportController and then
 * starts MentionedActivity from the group's activity; the report is sent before the launch.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.Feeds.FeedsListViewGroup;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

public class FeedsHeaderClickListener implements View.OnClickListener {
   final FeedsListViewGroup group;

   public FeedsHeaderClickListener(FeedsListViewGroup viewGroup) {
      this.group = viewGroup;
   }

   public void onClick(View view) {
      ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005A02", "0X8005A02", 0, 0, "1", "", "", "");
      Intent intent = new Intent(this.group.getActivity(), MentionedActivity.class);
      this.group.getActivity().startActivity(intent);
   }
}
