package unnamed;

import com.tencent.mobileqq.activity.DialogActivity;
import com.tencent.mobileqq.utils.QQCustomDialog;

/**
 * Shows DialogActivity's dialog again once its window has a token (posted when the first show
 * was refused), unless the screen is closing by then.
 */
public class DialogActivityShowRunnable implements Runnable
{
	final DialogActivity activity;
	final QQCustomDialog dialog;

	public DialogActivityShowRunnable(DialogActivity activity, QQCustomDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public void run()
	{
		if (!this.activity.isFinishing()) {
			this.dialog.show();
		}
	}
}
