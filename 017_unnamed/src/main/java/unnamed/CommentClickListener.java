/*
 * Translates taps inside a comment row of FeedDetailComment into handler messages, using
 * _access$100 as the handler and _access$200 as the comment position. Three fixed view ids map to
 * the what codes 152, 6, or 152 or 153. Any other id is decoded as a reply view and sent as what
 * 152, with arg2 set to 1 and the reply index in the bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.syteria.business.datamodel.LoginData;
import com.syteria.detail.component.FeedDetailComment;

public class CommentClickListener implements View.OnClickListener {
    final FeedDetailComment comment;
    public CommentClickListener(final FeedDetailComment comment) {
        this.comment = comment;
    }
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case 2131297821:
            final Message message = Message.obtain();
            message.what = 152;
            message.arg1 = FeedDetailComment._access$200(comment);
            FeedDetailComment._access$100(comment).sendMessage(message);
            break;
            case 2131297818:
            if (FeedDetailComment._access$000(comment) != null) {
                int type = FeedDetailComment._access$000(comment).b;
                final Message message2 = Message.obtain();
                message2.what = 6;
                message2.obj = FeedDetailComment._access$000(comment).a;
                FeedDetailComment._access$100(comment).sendMessage(message2);
            }
            break;
            case 2131297823:
            if (FeedDetailComment._access$000(comment) != null) {
                final Message message3 = Message.obtain();
                int what;
                // The code is 153 when the value's a field equals LoginData.getInstance().a() and
                // 152 otherwise, and arg1 carries the comment position in both cases.
                if (FeedDetailComment._access$000(comment).a == LoginData.getInstance().a()) {
                    what = 153;
                } else {
                    what = 152;
                }
                message3.what = what;
                message3.arg1 = FeedDetailComment._access$200(comment);
                FeedDetailComment._access$100(comment).sendMessage(message3);
            }
            break;
            default:
            // reply views carry ids of the form (commentPosition + 1) * 10000 + replyPosition + 1
            if (view.getId() / 10000 - 1 == FeedDetailComment._access$200(comment)) {
                final int n = view.getId() - (FeedDetailComment._access$200(comment) + 1) * 10000 - 1;
                // Id 30000 passes the division check but yields n = -1, so it is skipped.
                if (n >= 0) {
                    final Message message4 = Message.obtain();
                    message4.what = 152;
                    message4.arg1 = FeedDetailComment._access$200(comment);
                    message4.arg2 = 1;
                    final Bundle data = new Bundle();
                    data.putInt("REPLY_POS", n);
                    message4.setData(data);
                    FeedDetailComment._access$100(comment).sendMessage(message4);
                }
            }
            break;
        }
    }
}
