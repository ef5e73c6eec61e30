package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.apollo.redPacket.eve.EveRedPacketContainer;

/** Touches on the close button are ignored until 400 ms after a card was shown (nextTouchTime). */
public class EveTouchListener implements View.OnTouchListener
{
	final EveRedPacketContainer container;

	public EveTouchListener(EveRedPacketContainer container)
	{
		this.container = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return System.currentTimeMillis() < EveRedPacketContainer.getNextTouchTime(this.container);
	}
}
