package unnamed;

import android.app.Activity;

import com.tencent.mobileqq.activity.phone.BindNumberFromPcActivity;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.widget.QQToast;

/**
 * Hears the answer to the bind request of the screen that confirms a number bound on the computer:
 * on success the screen closes with RESULT_OK; on failure a toast says so and the button can be
 * pressed again.
 */
public class BindObserver extends ContactBindObserver
{
	private final BindNumberFromPcActivity activity;

	public BindObserver(BindNumberFromPcActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onBindMobile(boolean isSuccess)
	{
		this.activity.dismissProgressDialog();
		if (this.activity.isFinishing()) {
			return;
		}
		if (isSuccess)
		{
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		}
		else
		{
			this.activity.verifyButton.setEnabled(true);
			QQToast.makeText(this.activity, "验证失败，请稍后重试", 0).show(this.activity.getTitleBarHeight());
		}
	}
}
