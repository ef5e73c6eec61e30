package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketActivity;
import com.tencent.util.AnimateUtils;

/**
 * QQSportRedPacketActivity's animation listener: when the screen's slide-out animation ends, the
 * screen closes through finishFromInner (skipping the container and audio cleanup of finish()).
 */
public class RedPacketAnimationListener extends AnimateUtils.AnimationAdapter
{
	private final QQSportRedPacketActivity activity;

	public RedPacketAnimationListener(QQSportRedPacketActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (animation != null && animation == QQSportRedPacketActivity.getTranslateAnimation(this.activity)) {
			QQSportRedPacketActivity.finishFromInner(this.activity);
		}
	}
}
