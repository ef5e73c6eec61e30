package unnamed;

import android.view.animation.Animation;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** When the vote animation ends, the vote button turns to its "voted" state. */
public class VoteAnimationListener implements Animation.AnimationListener {
	final FriendProfileActivity activity;

	public VoteAnimationListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.disableVote();
	}
}
