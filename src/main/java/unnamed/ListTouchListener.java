package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

/** A touch on the people-nearby list closes the filter popup; the list still gets the touch. */
public class ListTouchListener implements View.OnTouchListener
{
	final NearPeopleActivity activity;

	public ListTouchListener(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			this.activity.dismissMenu();
		return false;
	}
}
