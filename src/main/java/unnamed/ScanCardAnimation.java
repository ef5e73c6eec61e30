package unnamed;

import android.view.animation.TranslateAnimation;
import android.view.animation.Transformation;

import com.tencent.mobileqq.apollo.redPacket.widget.QQSportRedPacketCardView;

/** The card's opening scan: a move down the card whose every frame tells the card where the scan line is. */
public class ScanCardAnimation extends TranslateAnimation
{
	final QQSportRedPacketCardView cardView;

	public ScanCardAnimation(QQSportRedPacketCardView cardView, int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue)
	{
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		this.cardView = cardView;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		super.applyTransformation(interpolatedTime, t);
		this.cardView.onScanCard(interpolatedTime, t);
	}
}
