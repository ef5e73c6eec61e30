package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.app.Dialog;
import android.view.View;

/** The close button of ContactActivity's friend search. */
public class SearchCloseListener implements View.OnClickListener
{
	final ContactActivity activity;
	final Dialog dialog;

	public SearchCloseListener(ContactActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
	}
}
