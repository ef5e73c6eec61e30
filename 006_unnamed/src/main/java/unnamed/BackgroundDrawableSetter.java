/*
 * Applies a discussion face drawable to a loader's image view, but only while the view's tag still
 * carries the loader's uin, so a view rebound to another uin in the meantime keeps its background.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.QQServiceEntry;

class BackgroundDrawableSetter implements Runnable {
    final DiscussionDrawableLoader outer;

    final Drawable drawable;

    BackgroundDrawableSetter(DiscussionDrawableLoader outer, Drawable drawable) {
        this.outer = outer;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (outer.imageView != null) {
            QQServiceEntry.Tag tag = (QQServiceEntry.Tag) outer.imageView.getTag();
            if (tag != null && outer.uin.equals(tag.uin)) {
                outer.imageView.setBackgroundDrawable(drawable);
            }
        }
    }
}
