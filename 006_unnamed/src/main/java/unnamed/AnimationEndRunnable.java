package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * Stops the frame animation after its summed duration and calls animationListener.onAnimationEnd(null) so
 * the pending step runs.
 */
class AnimationEndRunnable implements Runnable{
	
	final UserguideMessageHandler owner;
	final AnimationDrawable frameAnimation;
    final ImageView imageView ;
	
    AnimationEndRunnable(final UserguideMessageHandler owner,
    		AnimationDrawable frameAnimation, ImageView guideGuide) {
    	this.owner = owner;
    	this.frameAnimation = frameAnimation;
    	this.imageView = guideGuide;
    }
    
	@Override
	public void run() {
		frameAnimation.stop();

		imageView.clearAnimation();
		owner.activity.animationListener.onAnimationEnd(null);
	}
	
	

}
