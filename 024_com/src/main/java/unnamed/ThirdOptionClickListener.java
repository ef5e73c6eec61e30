package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.biz.qrcode.activity.ScannerActivity;
import com.tencent.mobileqq.activity.AddContactActivity;

/**
 * The scan row of AddContactActivity: opens the QR code scanner.
 */
public class ThirdOptionClickListener implements View.OnClickListener
{
	final AddContactActivity activity;

	public ThirdOptionClickListener(AddContactActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, ScannerActivity.class));
	}
}
