package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;
import com.tencent.util.AnimateUtils;

/**
 * The state layout fades out when the activity's state changes (onActiveLotteryEnd); when it has
 * faded it is hidden, the tips of the new state are set and it fades in again.
 */
public class NewYearFadeOutListener extends AnimateUtils.AnimationAdapter
{
	final NewYearContainer container;

	public NewYearFadeOutListener(NewYearContainer container)
	{
		this.container = container;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		this.container.fadeLayout.setVisibility(View.INVISIBLE);
		if (this.container.isActivityFinished()) {
			return;
		}
		this.container.refreshTipsByState();
		this.container.fadeInLayout();
	}
}
