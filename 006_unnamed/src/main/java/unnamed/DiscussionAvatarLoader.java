/*
 * Applies a discussion avatar as a view's background. When no drawable is given, it uses the
 * default discussion icon instead. A null view is ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.util.ImageLoader;

class DiscussionAvatarLoader implements ImageLoader {
    DiscussionAvatarLoader(DiscussionListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void applyBackground(View view, Drawable bitmap) {
        if (view == null) {
            return;
        }
        if (bitmap != null) {
            view.setBackgroundDrawable(bitmap);
        } else {
            // A missing drawable still gives the row a visible background instead of leaving a
            // recycled view's old avatar.
            view.setBackgroundResource(R.drawable.icon_disscussion);
        }
    }

    final DiscussionListAdapter2 adapter;
}
