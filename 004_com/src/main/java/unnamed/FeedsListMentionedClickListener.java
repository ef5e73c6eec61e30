/*
 * Click handler that logs a click report through ReportController and then starts
 * MentionedActivity with an explicit intent. The group's activity serves both as the intent's
 * context and as the activity that launches it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.Feeds.FeedsListViewGroup;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

/**
 * 阅读新评论跳转MentionedActivity
 */
public class FeedsListMentionedClickListener implements View.OnClickListener {
    final FeedsListViewGroup group;

    public FeedsListMentionedClickListener(FeedsListViewGroup paramFeedsListViewGroup)
    {
        this.group = paramFeedsListViewGroup;
    }

    public void onClick(View paramView) {
        ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005A02", "0X8005A02", 0, 0, "1", "", "", "");
        Intent localIntent = new Intent(this.group.getActivity(), MentionedActivity.class);
        this.group.getActivity().startActivity(localIntent);
    }
}
