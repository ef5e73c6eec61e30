package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.tencent.mobileqq.apollo.redPacket.widget.QQSportRedPacketCardView;
import com.tencent.util.AnimateUtils;

/**
 * A card already on screen fades to half first (enterAnimation); when the fade ends the card plays
 * the drop-in again, with its landing listener attached.
 */
public class AlphaAnimationListener extends AnimateUtils.AnimationAdapter
{
	final QQSportRedPacketCardView cardView;

	public AlphaAnimationListener(QQSportRedPacketCardView cardView)
	{
		this.cardView = cardView;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		AnimationSet enter = QQSportRedPacketCardView.accessEnterAnimations(this.cardView);
		if (enter == null) {
			return;
		}
		ScaleAnimation scale = QQSportRedPacketCardView.accessScaleAnimation(this.cardView);
		if (scale != null) {
			scale.setAnimationListener(QQSportRedPacketCardView.accessScaleAnimationListener(this.cardView));
		}
		this.cardView.setDrawState(0);
		enter.reset();
		this.cardView.startAnimation(enter);
	}
}
