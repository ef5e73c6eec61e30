package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.view.MotionEvent;
import android.view.View;

/** The search field at the top of ContactActivity's friend list (it takes no input itself): a tap opens the friend search. */
public class SearchEditTouchListener2 implements View.OnTouchListener
{
	final ContactActivity activity;

	public SearchEditTouchListener2(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
			this.activity.showSearchDialog();
		return true;
	}
}
