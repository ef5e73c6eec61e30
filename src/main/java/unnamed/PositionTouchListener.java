package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.biz.troop.org.TroopOrgEditPositionActivity;

/**
 * A touch on the position editor's tips area closes the soft keyboard, so the tips show whole.
 */
public class PositionTouchListener implements View.OnTouchListener
{
	private final TroopOrgEditPositionActivity activity;

	public PositionTouchListener(TroopOrgEditPositionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (this.activity.inputMethodManager != null) {
			this.activity.inputMethodManager.hideSoftInputFromWindow(TroopOrgEditPositionActivity.getEditText(this.activity).getWindowToken(), 0);
		}
		return false;
	}
}
