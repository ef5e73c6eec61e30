/*
 * When the watched animation ends, the small window is hidden with View.GONE if the activity is in
 * the foreground; otherwise it continues into slideOutAnim. Nothing happens without a small
 * window.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.av.activity.VideoChatActivity;

public class ViewHideAnimListener
	implements Animation.AnimationListener
{
	final VideoChatActivity activity;
	
	public ViewHideAnimListener(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
	public void onAnimationEnd(Animation animation)
	{
		if (activity.smallWindow != null) {
            if (activity.isForeground) {
                activity.smallWindow.clearAnimation();
                activity.smallWindow.setVisibility(8);
            } else {
                activity.smallWindow.startAnimation(activity.slideOutAnim);
            }
        }
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
		
	}

}
