/*
 * Click handler that asks MentionedActivity to reload its list, clears the adapter's data and
 * redraws so the old rows disappear, then logs a click report.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

public class MentionedRefreshClickListener implements View.OnClickListener {
    final MentionedActivity activity;

    public MentionedRefreshClickListener(MentionedActivity paramMentionedActivity)
    {
        this.activity = paramMentionedActivity;
    }

    public void onClick(View paramView) {
        MentionedActivity.reloadList(this.activity);
        this.activity.listAdapter.setData(null);
        this.activity.listAdapter.notifyDataSetChanged();
        ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005A05", "0X8005A05", 0, 0, "1", "", "", "");
    }
}
