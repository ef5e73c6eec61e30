/*
 * Clickable span for one name in a likes list. A click forwards its stored string to the
 * LikesView's item-select listener and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.richstatus.comment.widget.LikesView;

public class LikeNameClickSpan extends ColorClickSpan {
    final LikesView likesView;
    final String value;

    public LikeNameClickSpan(LikesView likesView, int i, String str) {
        super(i);
        this.likesView = likesView;
        this.value = str;
    }

    @Override
    public void onClick(View view) {
        if (LikesView.getItemSelectListener(this.likesView) != null) {
            LikesView.getItemSelectListener(this.likesView).onSelect(this.value);
        }
    }
}
