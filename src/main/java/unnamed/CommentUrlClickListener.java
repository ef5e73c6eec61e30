package unnamed;

import com.syteria.view.feed.CustomUrlSpan$OnCustomUrlClickListener;
import com.syteria.view.feeddetail.component.FeedDetailComment;

/**
 * Custom-link callback of a feed detail comment row, as FeedContentUrlClickListener is for the
 * feed's content: a link click sends no message and changes nothing.
 */
public class CommentUrlClickListener implements CustomUrlSpan$OnCustomUrlClickListener {
    final FeedDetailComment comment;

    public CommentUrlClickListener(FeedDetailComment comment) {
        this.comment = comment;
    }

    @Override
    public void onCustomUrlClick(String text, String url) {
    }
}
