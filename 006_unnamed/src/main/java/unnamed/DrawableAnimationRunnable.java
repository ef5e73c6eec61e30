/*
 * Hands a drawable to an ExtendImageView through ExtendImageView.access$200, then, if an animation
 * was given, passes it to ExtendImageView.access$100 with a null third argument.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.syteria.widget.ExtendImageView;

public class DrawableAnimationRunnable implements Runnable {

    final ExtendImageView imageView;
    final Drawable drawable;
    final Animation animation;
    
    public DrawableAnimationRunnable(ExtendImageView view, Drawable drawable, Animation animation) {
    	this.imageView = view;
    	this.drawable = drawable;
    	this.animation = animation;
    }

    @Override
    public void run() {
        // The drawable is applied first, so any animation is handed over only after the new
        // content is set.
        ExtendImageView.access$200(imageView, drawable);
        if (animation != null) {
        	ExtendImageView.access$100(imageView, animation, null);
        }
    }
}
