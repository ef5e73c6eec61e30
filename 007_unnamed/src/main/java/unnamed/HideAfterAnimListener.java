/*
 * Makes the activity's message view invisible when the animation it is attached to ends; start and
 * repeat do nothing, and the view keeps its layout space.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.av.activity.VideoChatActivity;

public class HideAfterAnimListener
	   implements Animation.AnimationListener
{
	final VideoChatActivity activity;

	public HideAfterAnimListener(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
	public void onAnimationEnd(Animation animation)
	{
		this.activity.msgView.setVisibility(View.INVISIBLE);
	}

	public void onAnimationRepeat(Animation animation)
	{
		
	}

	public void onAnimationStart(Animation animation)
	{
		
	}
}
