package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;
import com.tencent.util.AnimateUtils;

/** When the new-year banner has slid in, the rest of the screen is set up (initUiAfterTitleAnimation). */
public class NewYearSlideInListener extends AnimateUtils.AnimationAdapter
{
	final NewYearContainer container;

	public NewYearSlideInListener(NewYearContainer container)
	{
		this.container = container;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (!this.container.isActivityFinished()) {
			this.container.initUiAfterTitleAnimation();
		}
	}
}
