/*
 * Turns clicks inside a feed-detail comment view into Message objects sent to the comment's
 * handler, picking the message code by the clicked view's id. The reply view and the nick view
 * send the comment position in arg1, and the avatar view sends the author's uin in obj with code
 * 6. Any other id is read as a generated reply view, whose reply index goes into a Bundle. The
 * comment's position, user and handler are read at click time, not copied at construction.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.syteria.business.datamodel.LoginData;
import com.syteria.R;
import com.syteria.view.feeddetail.component.FeedDetailComment;

public class CommentClickListener implements View.OnClickListener {
    final FeedDetailComment comment;
    public CommentClickListener(final FeedDetailComment comment) {
        this.comment = comment;
    }
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.feed_detail_comment_reply_view:
            final Message message = Message.obtain();
            message.what = 152;
            message.arg1 = comment.position;
            comment.handler.sendMessage(message);
            break;
            case R.id.feed_detail_comment_avatar_view:
            // With no user attached, an avatar click sends nothing.
            if (comment.user != null) {
                int type = comment.user.userType;
                final Message message2 = Message.obtain();
                message2.what = 6;
                message2.obj = comment.user.uin;
                comment.handler.sendMessage(message2);
            }
            break;
            case R.id.feed_detail_comment_nick_view:
            if (comment.user != null) {
                final Message message3 = Message.obtain();
                int what;
                // what is 153 when the comment's author is the logged-in user, and 152 otherwise.
                if (comment.user.uin == LoginData.getInstance().getUin()) {
                    what = 153;
                } else {
                    what = 152;
                }
                message3.what = what;
                message3.arg1 = comment.position;
                comment.handler.sendMessage(message3);
            }
            break;
            default:
            // reply views carry ids of the form (commentPosition + 1) * 10000 + replyPosition + 1
            if (view.getId() / 10000 - 1 == comment.position) {
                final int n = view.getId() - (comment.position + 1) * 10000 - 1;
                // An id of exactly (position + 1) * 10000 gives n = -1 and is ignored.
                if (n >= 0) {
                    final Message message4 = Message.obtain();
                    message4.what = 152;
                    message4.arg1 = comment.position;
                    // arg2 is set to 1 here, while the other 152 messages leave it at the 0 a
                    // freshly obtained Message starts with.
                    message4.arg2 = 1;
                    final Bundle data = new Bundle();
                    data.putInt("REPLY_POS", n);
                    message4.setData(data);
                    comment.handler.sendMessage(message4);
                }
            }
            break;
        }
    }
}
