/*
 * Chains the small window's animations: once the watched animation ends, the window starts the
 * activity's slideInAnim; nothing happens when the window is null.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.av.activity.VideoChatActivity;

public class SlideOutEndListener
	implements Animation.AnimationListener
{
	final VideoChatActivity activity;
	
	public SlideOutEndListener(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
	public void onAnimationEnd(Animation animation)
	{
		if (activity.smallWindow != null) {
            activity.smallWindow.startAnimation(activity.slideInAnim);
        }
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
		
	}

}
