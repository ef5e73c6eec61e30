package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;

/** The search box of ForwardSelectionActivity: a touch opens the search over the current tab. */
public class SearchBoxTouchListener implements View.OnTouchListener
{
	final ForwardSelectionActivity activity;

	public SearchBoxTouchListener(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP
				&& (activity.popupDialog == null || !activity.popupDialog.isShowing()))
			activity.showSlideDialog(activity.workspace.getCurrentScreen());
		return true;
	}
}
