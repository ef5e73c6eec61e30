/*
 * Refresh handler for MentionedActivity. It asks the activity to reload, clears the adapter by
 * replacing its items with null, redraws the empty list and reports a click event.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

public class MentionedRefreshListener implements View.OnClickListener {
   final MentionedActivity activity;

   public MentionedRefreshListener(MentionedActivity mentionedActivity) {
      this.activity = mentionedActivity;
   }

   public void onClick(View view) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrzZZ69pyrJV5X3PbnOuPsnu7jgCkRkHb7kKfzK3TYOwMKyldOg42gnw==");
      MentionedActivity.reloadData(this.activity);
      // Items are cleared after reloadData is called, and the list is redrawn right away.
      this.activity.adapter.replaceItems(null);
      this.activity.adapter.notifyDataSetChanged();
      ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005A05", "0X8005A05", 0, 0, "1", "", "", "");
   }
}
