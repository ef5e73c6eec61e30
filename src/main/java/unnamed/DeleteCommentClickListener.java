package unnamed;

import android.view.View;

import com.syteria.activities.QzoneDetailActivity;

/**
 * The delete button of the detail screen's comment sheet: deletes the comment or reply that
 * getCommentActionSheet recorded (operationType 0 a comment, 1 a reply).
 */
public class DeleteCommentClickListener implements View.OnClickListener {
    final QzoneDetailActivity activity;

    public DeleteCommentClickListener(QzoneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.replyActionSheet.dismiss();
        if (this.activity.operationType == 0)
            this.activity.writeService.deleteComment(this.activity.getHandler(), this.activity.detailService.getFeedData(), this.activity.selectedComment);
        else
            this.activity.writeService.deleteReply(this.activity.getHandler(), this.activity.detailService.getFeedData(), this.activity.selectedReply, this.activity.selectedComment);
    }
}
