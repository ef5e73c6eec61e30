package unnamed;

import android.view.View;
import android.view.animation.Animation;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.data.Card;

/** A vote for someone else's profile: the vote button plays its animation, the vote goes to the
 * card handler and the count shown goes up by one; once voted, voting is disabled. */
public class VoteWithAnimationListener implements View.OnClickListener {
	final FriendProfileActivity activity;
	final Animation animation;
	final Card card;

	public VoteWithAnimationListener(FriendProfileActivity activity, Animation animation, Card card) {
		this.activity = activity;
		this.animation = animation;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		if (activity.voteButton != null && animation != null)
			activity.voteButton.startAnimation(animation);
		if (card != null) {
			card.bVoted = 1;
			card.lVoteCount++;
			if (activity.voteCountView != null)
				activity.voteCountView.setText(String.valueOf(card.lVoteCount));
			activity.cardHandler.requestVote(activity.app.getCurrentAccountUin(), activity.profileData.uin);
		}
		activity.voteView.setOnClickListener(null);
	}
}
