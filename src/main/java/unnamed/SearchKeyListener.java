package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Enter on ContactActivity's friend search puts the keyboard away. */
public class SearchKeyListener implements View.OnKeyListener
{
	final ContactActivity activity;

	public SearchKeyListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP)
			return false;
		InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
		if (imm != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		return true;
	}
}
