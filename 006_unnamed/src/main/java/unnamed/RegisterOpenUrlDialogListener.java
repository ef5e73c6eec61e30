package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.activity.RegisterActivity;

/**
 * On click, opens url with an ACTION_VIEW intent, dismisses the dialog and sends message 1, which
 * RegisterHandler handles by counting an attempt and retrying.
 */
public class RegisterOpenUrlDialogListener implements DialogInterface.OnClickListener{
	final RegisterActivity activity;
	final String url;
	public RegisterOpenUrlDialogListener(RegisterActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		   Uri uri = Uri.parse(url);
		   Intent it = new Intent(Intent.ACTION_VIEW, uri);
		   activity.startActivity(it);
		   dialog.dismiss();
		   activity.handler.sendEmptyMessage(1);
	}
}
