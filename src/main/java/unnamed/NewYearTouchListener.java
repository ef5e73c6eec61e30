package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;

/** The close and rank buttons dim while pressed; the click itself goes to the click listener. */
public class NewYearTouchListener implements View.OnTouchListener
{
	final NewYearContainer container;

	public NewYearTouchListener(NewYearContainer container)
	{
		this.container = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			v.setAlpha(0.5F);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			v.setAlpha(1.0F);
		}
		return false;
	}
}
