/*
 * Click handler for retry. It calls the activity's onLoadMore with the activity's own list view,
 * running the load-more path again.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

public class MentionedRetryClickListener implements View.OnClickListener {
    final MentionedActivity activity;

    public MentionedRetryClickListener(MentionedActivity paramMentionedActivity)
    {
        this.activity = paramMentionedActivity;
    }

    public void onClick(View paramView) {
        this.activity.onLoadMore(this.activity.listView);
    }
}
