/*
 * Animation listener that, once an animation ends, starts the loop-up animation on both right
 * arrow views, but only if the refresh list reports its result ready; start and repeat events are
 * ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.huanji.component.txscrollview.RefreshListLoading;

public class RefreshListLoadingHideListener implements Animation.AnimationListener
{
	final RefreshListLoading loading;
	
	public RefreshListLoadingHideListener(RefreshListLoading loadingIn)
	{
		loading = loadingIn;
	}
	
	public void onAnimationStart(Animation arg0)
	{
	}
	
	public void onAnimationEnd(Animation arg0)
	{
		if(RefreshListLoading.isResultReady(loading))
		{
			loading.arrowViewRight.startAnimation(loading.yAnimationLoopUp);
			loading.arrowViewUpRight.startAnimation(loading.yAnimationLoopUp);
			
		}
	}
	
	public void onAnimationRepeat(Animation arg0)
	{
	}
}
