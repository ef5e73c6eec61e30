/*
 * Animation listener that shows the image view when an animation starts, hides it (View.GONE) when
 * the animation ends, and then starts the held animation set on the same view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

public final class ViewAnimationChainListener implements Animation.AnimationListener {
	
	final ImageView imageView;
	
	final AnimationSet animationSet;
	
	public ViewAnimationChainListener(final ImageView imageView
			,final AnimationSet animationSet) {
		this.imageView = imageView;
		this.animationSet = animationSet;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		imageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		imageView.setVisibility(View.GONE);
		// The view is set to GONE before the next set starts; if this listener is also attached to
		// that set, onAnimationStart makes the view visible again.
		imageView.startAnimation(animationSet);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
