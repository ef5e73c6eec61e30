package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.mobileqq.activity.DialogActivity;

/**
 * The cancel button of DialogActivity's dialog: the caller gets RESULT_CANCELED and the screen
 * closes.
 */
public class DialogNegativeButtonListener implements DialogInterface.OnClickListener
{
	final DialogActivity activity;

	public DialogNegativeButtonListener(DialogActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}
}
