/*
 * Hands a bitmap to an ExtendImageView through ExtendImageView.access$000, then, if an animation
 * was given, passes it to ExtendImageView.access$100 with a null third argument.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.animation.Animation;

import com.syteria.widget.ExtendImageView;

public class BitmapAnimationRunnable implements Runnable {
	
    final ExtendImageView imageView;
    final Bitmap bitmap;
    final Animation animation;
    
    public BitmapAnimationRunnable(ExtendImageView view, Bitmap bitmap, Animation animation) {
    	this.imageView = view;
    	this.bitmap = bitmap;
    	this.animation = animation;
    }

    @Override
    public void run() {
        // The bitmap goes first, so the animation is handed over only after the new content is
        // set.
        ExtendImageView.access$000(imageView, bitmap);
        if (animation != null) {
        	ExtendImageView.access$100(imageView, animation, null);
        	return;
        }
    }
}
