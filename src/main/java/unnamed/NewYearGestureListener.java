package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;

/** On the new-year screen an upward fling opens a lottery (openLottery checks whether one may open). */
public class NewYearGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final NewYearContainer container;

	public NewYearGestureListener(NewYearContainer container)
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
		this.container.openLottery();
		return true;
	}
}
