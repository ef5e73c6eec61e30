package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the slide that makes room for OnlineFriendsActivity's search: once the content has moved up by
 * the title bar's height, the title bar is hidden and the search dialog shows. DismissRestoreListener
 * undoes it when the dialog closes.
 */
class OnlineFriendsSlideOutListener implements Animation.AnimationListener
{
	final OnlineFriendsPanelClickListener panel;

	OnlineFriendsSlideOutListener(OnlineFriendsPanelClickListener panel)
	{
		this.panel = panel;
	}

	public void onAnimationEnd(Animation animation)
	{
		panel.activity.contentLayout.setAnimation(null);
		panel.activity.titleBar.setVisibility(View.GONE);
		panel.activity.searchDialog.show();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
