package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.apollo.redPacket.eve.EveRedPacketContainer;
import com.tencent.util.AnimateUtils;

/**
 * When the splash has faded out it is hidden, the screen becomes the grab screen and its content
 * enters (MSG_CODE_CONTENTVIEW_ENTER).
 */
public class EveFadeOutEndListener extends AnimateUtils.AnimationAdapter
{
	final EveRedPacketContainer container;

	public EveFadeOutEndListener(EveRedPacketContainer container)
	{
		this.container = container;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		EveRedPacketContainer.getSplashLayout(this.container).setVisibility(View.GONE);
		EveRedPacketContainer.setViewState(this.container, EveRedPacketContainer.VIEW_STATE_RED_PACKET);
		EveRedPacketContainer.getHandler(this.container).sendEmptyMessage(EveRedPacketContainer.MSG_CODE_CONTENTVIEW_ENTER);
	}
}
