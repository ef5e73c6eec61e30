package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.apollo.redPacket.widget.MoreRedPacketTipsView;
import com.tencent.util.AnimateUtils;

/** When the tips card has dropped in, it starts bobbing (the view's endless card animation). */
public class CardEnterAnimationListener extends AnimateUtils.AnimationAdapter
{
	final MoreRedPacketTipsView view;

	public CardEnterAnimationListener(MoreRedPacketTipsView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		View card = MoreRedPacketTipsView.getCardView(this.view);
		Animation bob = MoreRedPacketTipsView.getCardAnimation(this.view);
		if (card != null && bob != null) {
			bob.reset();
			card.startAnimation(bob);
		}
	}
}
