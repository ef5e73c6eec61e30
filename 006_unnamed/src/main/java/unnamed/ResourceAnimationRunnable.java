/*
 * Hands a resource id to an ExtendImageView through ExtendImageView.access$300, then, if an
 * animation was given, passes it to ExtendImageView.access$100 with a null third argument.
 */
package unnamed;

import android.view.animation.Animation;

import com.syteria.widget.ExtendImageView;

public class ResourceAnimationRunnable implements Runnable {

    final ExtendImageView imageView;
    final int resId;
    final Animation animation;
    
    public ResourceAnimationRunnable(ExtendImageView view, int resId, Animation animation) {
    	this.imageView = view;
    	this.resId = resId;
    	this.animation = animation;
    }

    @Override
    public void run() {
        ExtendImageView.access$300(imageView, resId);
        if (animation != null) {
        	ExtendImageView.access$100(imageView, animation, null);
        }
    }
}
