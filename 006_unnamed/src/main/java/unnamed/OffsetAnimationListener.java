/*
 * After an animation ends, clears it from the activity's content layout, then moves the layout by
 * offset and requests a new layout so the moved position stays.
 */
package unnamed;

import android.view.animation.Animation;

class OffsetAnimationListener implements android.view.animation.Animation.AnimationListener
{

	OffsetAnimationListener(OnlineFriendsPanelClickListener panel, int offset) {
		
		this.panel=panel;
		this.offset=offset;
	}
	final OnlineFriendsPanelClickListener panel;
	final int offset;

	public void onAnimationEnd(Animation animation)
	{
		panel.activity.contentLayout.setAnimation(null);
		panel.activity.contentLayout.offsetTopAndBottom(offset);
		panel.activity.contentLayout.requestLayout();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
