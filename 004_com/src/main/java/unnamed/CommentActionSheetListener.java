/*
 * Handles a button press on the action sheet shown for one feed comment. Index 0 passes the
 * activity's recommend uin, the given uin and the content to the engine's updateFeedContent, then
 * removes the comment from the detail adapter and refreshes it. Presses at any index end by
 * dismissing the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.FeedComment;
import com.tencent.widget.ActionSheet;

public class CommentActionSheetListener implements ActionSheet.OnButtonClickListener {
    final FeedDetailActivity activity;
    final Long uin;
    final String content;
    final FeedComment comment;
    final ActionSheet sheet;

    public CommentActionSheetListener(FeedDetailActivity activity, Long uin, String content, FeedComment comment, ActionSheet sheet) {
        this.activity = activity;
        this.uin = uin;
        this.content = content;
        this.comment = comment;
        this.sheet = sheet;
    }

    public void OnClick(View clickedView, int which) {
        switch (which) {
            default:
                break;
            // Deletes the comment through the engine, then drops it locally and redraws the
            // list without waiting for a reply.
            case 0:
                // Unboxing a null uin throws here, so the comment stays listed and the sheet stays
                // open.
                ReadInJoyLogicEngine.getInstance().updateFeedContent(FeedDetailActivity.getRecommendUin(this.activity), this.uin.longValue(), this.content);
                FeedDetailActivity.getAdapter(this.activity).removeComment(this.comment);
                FeedDetailActivity.getAdapter(this.activity).notifyDataSetChanged();
        }
        // Dismissal sits outside the switch so it runs for every button index.
        this.sheet.dismiss();
    }
}
