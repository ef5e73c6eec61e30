/*
 * Caches one feedback row's thumbnail, nickname and reviewed label so getView need not look them
 * up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class FeedbackViewHolder {
    ImageView thumbnail;
    TextView nicknameView;
    TextView commentedView;
    final FeedbackListAdapter adapter;

    FeedbackViewHolder(FeedbackListAdapter adapter) {
        this.adapter = adapter;
    }
}
