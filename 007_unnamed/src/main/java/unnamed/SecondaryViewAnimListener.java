/*
 * Chains animations on the activity's secondary view: when the watched animation ends, the view
 * starts secondaryShowAnim, unless the view is null.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.av.activity.VideoChatActivity;

public class SecondaryViewAnimListener
	implements Animation.AnimationListener
{
	final VideoChatActivity activity;
	
	public SecondaryViewAnimListener(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
	public void onAnimationEnd(Animation animation)
	{
		 if (activity.secondaryView != null) {
	            activity.secondaryView.startAnimation(activity.secondaryShowAnim);
	     }
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
		
	}

}
