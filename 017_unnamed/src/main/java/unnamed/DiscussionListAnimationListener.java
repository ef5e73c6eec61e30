/*
 * Animation listener that, when an animation ends, moves the activity's content view vertically by
 * the stored offset and asks for a new layout; start and repeat do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.contact.DiscussionListActivity;

public class DiscussionListAnimationListener implements Animation.AnimationListener {
	final DiscussionListActivity activity;
	final int offset;

	public DiscussionListAnimationListener(DiscussionListActivity _activity, int _offset) {
		activity = _activity;
		offset = _offset;
	}

	public void onAnimationStart(Animation animation) {}

	public void onAnimationEnd(Animation animation) {
        // The animation is cleared first, so the content is no longer drawn through it when the
        // offset is applied.
        activity.contentView.setAnimation(null);
        activity.contentView.offsetTopAndBottom(offset);
        activity.contentView.requestLayout();
	}

	public void onAnimationRepeat(Animation animation) {}
}
