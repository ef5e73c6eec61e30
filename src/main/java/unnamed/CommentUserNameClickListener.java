package unnamed;

import com.syteria.view.feed.UserNameSapn$OnUserNameClickListener;
import com.syteria.view.feeddetail.component.FeedDetailComment;

/**
 * User-name span callback of a feed detail comment row, as FeedContentUserNameClickListener is for
 * the feed's content: a name click sends no message and changes nothing.
 */
public class CommentUserNameClickListener implements UserNameSapn$OnUserNameClickListener {
    final FeedDetailComment comment;

    public CommentUserNameClickListener(FeedDetailComment comment) {
        this.comment = comment;
    }

    @Override
    public void onUserNameClick() {
    }
}
