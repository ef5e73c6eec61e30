/*
 * Hands a Uri to an ExtendImageView through ExtendImageView.access$400, then, if an animation was
 * given, passes it to ExtendImageView.access$100 with a null third argument.
 */
package unnamed;

import android.net.Uri;
import android.view.animation.Animation;

import com.syteria.widget.ExtendImageView;

public class UriAnimationRunnable implements Runnable {

    final ExtendImageView imageView;
    final Uri uri;
    final Animation animation;
    
    public UriAnimationRunnable(ExtendImageView view, Uri uri, Animation animation) {
    	this.imageView = view;
    	this.uri = uri;
    	this.animation = animation;
    }

    @Override
    public void run() {
        ExtendImageView.access$400(imageView, uri);
        if (animation != null) {
        	ExtendImageView.access$100(imageView, animation, null);
        }
    }
}
