package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.apollo.redPacket.eve.EveRedPacketContainer;

/**
 * The eve grab gesture: on the grab screen an upward fling grabs a red packet
 * (startGotRedPacket), unless a card was shown less than 400 ms ago (nextTouchTime).
 */
public class EveGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final EveRedPacketContainer container;

	public EveGestureListener(EveRedPacketContainer container)
	{
		this.container = container;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		if (e1 == null || e2 == null || e2.getY() >= e1.getY()) {
			return false;
		}
		if (EveRedPacketContainer.getViewState(this.container) != EveRedPacketContainer.VIEW_STATE_RED_PACKET) {
			return false;
		}
		if (System.currentTimeMillis() < EveRedPacketContainer.getNextTouchTime(this.container)) {
			return false;
		}
		this.container.startGotRedPacket();
		return true;
	}
}
