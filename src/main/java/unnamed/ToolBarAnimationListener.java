package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.syteria.activities.QZoneFriendFeedActivity;

/**
 * Set on the toolbar's two closing animations (the bar and the dimmed area behind it): when they
 * end, the toolbar's container is taken off the screen.
 */
public class ToolBarAnimationListener implements Animation.AnimationListener {
	final QZoneFriendFeedActivity activity;

	public ToolBarAnimationListener(QZoneFriendFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.toolBarContainer.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
