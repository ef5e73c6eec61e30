/*
 * Carries out the delete that was chosen from the reply action sheet. operationType 0 deletes the
 * selected comment; 1 deletes the selected reply together with the comment it belongs to. Both go
 * through the write service, using the activity's handler and current feed data. The sheet is
 * dismissed afterwards, and it is also dismissed with nothing sent when the network is down.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QzoneDetailActivity;

public class CommentSubmitClickListener implements View.OnClickListener {

    final QzoneDetailActivity activity;

    public CommentSubmitClickListener(QzoneDetailActivity activity){
        this.activity = activity;
    }

    public void onClick(View v){
        if (this.activity.isNetworkDown()) {
            if(activity.replyActionSheet != null)
                activity.replyActionSheet.dismiss();
            return;
        }
        switch (activity.operationType){
            case 0:
                // A null selection leads to a toast saying the item is gone instead of a request.
                if (activity.selectedComment != null)
                    this.activity.writeService.deleteComment(this.activity.handler, this.activity.detailService.getFeedData(), this.activity.selectedComment);
                else
                    QzoneDetailActivity.toast("该条评论不存在或已被删除");
                break;
            case 1:
                if (this.activity.selectedReply != null)
                    this.activity.writeService.deleteReply(this.activity.handler, this.activity.detailService.getFeedData(), this.activity.selectedReply, this.activity.selectedComment);
                else
                    QzoneDetailActivity.toast("该条回复不存在或已被删除");
                break;
        }
        // Any other operationType value skips both cases and only dismisses the sheet.
        if(activity.replyActionSheet != null)
            activity.replyActionSheet.dismiss();
    }
}
