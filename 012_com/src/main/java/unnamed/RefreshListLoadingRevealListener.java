/*
 * When its animation ends, clears the loading view's arrow animations and assigns a new set. The
 * up-left, up and down arrows get the looping-down animation, and the two right-hand arrows get
 * the up animation.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.huanji.component.txscrollview.RefreshListLoading;

public class RefreshListLoadingRevealListener implements Animation.AnimationListener
{
	final RefreshListLoading loading;
	
	public RefreshListLoadingRevealListener(RefreshListLoading loadingIn)
	{
		loading = loadingIn;
	}
	
	public void onAnimationStart(Animation arg0)
	{
		
	}
	
	public void onAnimationEnd(Animation arg0)
	{
		// Clearing first removes whatever animations the arrows still hold before the new ones are
		// started.
		loading.clearArrowAnimations();
		loading.arrowViewUpLeft.startAnimation(loading.yAnimationLoopDown);
		loading.arrowViewUp.startAnimation(loading.yAnimationLoopDown);
		
		loading.arrowViewRight.startAnimation(loading.yAnimationUp);
		loading.arrowViewUpRight.startAnimation(loading.yAnimationUp);
		
		// The down arrow shares the looping-down animation object with the up-left and up arrows.
		loading.arrowViewDown.startAnimation(loading.yAnimationLoopDown);
	}
	
	public void onAnimationRepeat(Animation arg0)
	{
	}
}
