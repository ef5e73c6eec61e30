/*
 * Click listener that keeps a reference to one LikesView and performs no action when a click
 * arrives.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.richstatus.comment.widget.LikesView;

public class LikesViewClickListener implements View.OnClickListener {
    final LikesView likesView;

    public LikesViewClickListener(LikesView likesView) {
        this.likesView = likesView;
    }

    @Override
    public void onClick(View view) {
    }
}
