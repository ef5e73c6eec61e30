/*
 * Runs an optional end action when the animation ends; start and repeat events do nothing, and the
 * stored image view is not read by these callbacks.
 */
package unnamed;

import android.view.animation.Animation;

import com.syteria.widget.ExtendImageView;

public class AnimationEndListener implements Animation.AnimationListener {

	final ExtendImageView imageView;
	final Runnable endAction;
	
	public AnimationEndListener(ExtendImageView view, Runnable runnable) {
		this.imageView = view;
		this.endAction = runnable;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (endAction != null)
			endAction.run();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
