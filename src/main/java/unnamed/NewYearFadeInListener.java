package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;
import com.tencent.util.AnimateUtils;

/** The state layout is shown as its fade-in starts. */
public class NewYearFadeInListener extends AnimateUtils.AnimationAdapter
{
	final NewYearContainer container;

	public NewYearFadeInListener(NewYearContainer container)
	{
		this.container = container;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		this.container.fadeLayout.setVisibility(View.VISIBLE);
	}
}
