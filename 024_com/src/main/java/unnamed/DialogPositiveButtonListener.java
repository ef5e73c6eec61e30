package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.mobileqq.activity.DialogActivity;

/**
 * The confirm button of DialogActivity's dialog: the caller gets RESULT_OK and the screen closes.
 */
public class DialogPositiveButtonListener implements DialogInterface.OnClickListener
{
	final DialogActivity activity;

	public DialogPositiveButtonListener(DialogActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}
