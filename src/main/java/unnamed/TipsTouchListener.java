package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.biz.troop.org.TroopOrgEditInfoActivity;

/**
 * A touch on the troop member editor's tips area closes the soft keyboard, so the tips show whole.
 */
public class TipsTouchListener implements View.OnTouchListener
{
	private final TroopOrgEditInfoActivity activity;

	public TipsTouchListener(TroopOrgEditInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (this.activity.inputMethodManager != null) {
			this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.editText.getWindowToken(), 0);
		}
		return false;
	}
}
