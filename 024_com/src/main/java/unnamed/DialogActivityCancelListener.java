package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.mobileqq.activity.DialogActivity;

/**
 * Back pressed on DialogActivity's dialog: the same as its cancel button.
 */
public class DialogActivityCancelListener implements DialogInterface.OnCancelListener
{
	final DialogActivity activity;

	public DialogActivityCancelListener(DialogActivity activity)
	{
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog)
	{
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}
}
