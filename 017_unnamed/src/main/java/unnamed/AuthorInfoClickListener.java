/*
 * Turns taps on two author views into a message sent through a handler taken from the
 * FeedDetailAuthorInfo it was built with. A message is sent only when that component's _access$000
 * value is non-null and its b field is 0 or 1. It then carries what 6 and that value's a field as
 * obj.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.syteria.detail.component.FeedDetailAuthorInfo;

public class AuthorInfoClickListener implements View.OnClickListener {
    final FeedDetailAuthorInfo authorInfo;
    public AuthorInfoClickListener(final FeedDetailAuthorInfo authorInfo) {
        this.authorInfo = authorInfo;
    }
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case 2131297814:
            case 2131297815:
            if (FeedDetailAuthorInfo._access$000(authorInfo) != null) {
                switch (FeedDetailAuthorInfo._access$000(authorInfo).b) {
                    case 0:
                    case 1:
                        final Message message = Message.obtain();
                        message.what = 6;
                        message.obj = FeedDetailAuthorInfo._access$000(authorInfo).a;
                        FeedDetailAuthorInfo._access$100(authorInfo).sendMessage(message);
                    break;
                }
            }
            break;
        }
    }
}
