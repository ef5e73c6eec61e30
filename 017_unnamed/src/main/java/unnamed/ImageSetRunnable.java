/*
 * Holds a drawable and an image view; when run, it makes the view visible and shows the drawable
 * in it. A null drawable makes run do nothing, so the view keeps its previous visibility and
 * image.
 */
package unnamed;

import android.view.View;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;

public class ImageSetRunnable implements Runnable {
    final FriendProfileCardActivity activity;
    final Drawable drawable;
    final ImageView imageView;

    public ImageSetRunnable(FriendProfileCardActivity friendProfileCardActivity, Drawable drawable, ImageView imageView) {
        activity = friendProfileCardActivity;
        this.drawable = drawable;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (drawable != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(drawable);
        }
    }
}
