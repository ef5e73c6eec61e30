/*
 * Chains two animations on the activity's small window: when the animation this listener watches
 * ends, the window starts the activity's showAnim.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.av.activity.VideoChatActivity;

public class AnimationEndListener
	implements Animation.AnimationListener
{
	final VideoChatActivity activity;
	
	public AnimationEndListener(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
	public void onAnimationEnd(Animation animation)
	{
		// The chained animation is skipped when there is no small window.
		if (activity.smallWindow != null) {
            activity.smallWindow.startAnimation(activity.showAnim);
        }
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
		
	}

}
