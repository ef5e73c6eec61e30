package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tencent.mobileqq.apollo.redPacket.eve.EveRedPacketContainer;
import com.tencent.util.AnimateUtils;

/**
 * The splash's first fade (hideSplashViews): when the opening or closing page has faded, it is
 * hidden and the whole splash fades out after it.
 */
public class EveFadeOutBeginListener extends AnimateUtils.AnimationAdapter
{
	final EveRedPacketContainer container;

	public EveFadeOutBeginListener(EveRedPacketContainer container)
	{
		this.container = container;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		EveRedPacketContainer.getBeginLayout(this.container).setVisibility(View.GONE);
		EveRedPacketContainer.getEndLayout(this.container).setVisibility(View.GONE);
		AlphaAnimation after = EveRedPacketContainer.getFadeOutAfterAnim(this.container);
		after.reset();
		EveRedPacketContainer.getSplashLayout(this.container).startAnimation(after);
	}
}
