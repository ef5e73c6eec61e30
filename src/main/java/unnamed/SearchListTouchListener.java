package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Scrolling the results of ContactActivity's friend search puts the keyboard away. */
public class SearchListTouchListener implements View.OnTouchListener
{
	final ContactActivity activity;
	final InputMethodManager imm;

	public SearchListTouchListener(ContactActivity activity, InputMethodManager imm)
	{
		this.activity = activity;
		this.imm = imm;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			this.imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		return false;
	}
}
