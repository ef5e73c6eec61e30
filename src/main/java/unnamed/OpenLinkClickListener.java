package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.activity.RegisterActivity;

/**
 * The confirm button of the dialog RegisterActivity shows when the sign-up has to go on in a web
 * page: opens that page in a viewing activity and closes the dialog.
 */
public class OpenLinkClickListener implements DialogInterface.OnClickListener
{
	final RegisterActivity activity;
	final String url;

	public OpenLinkClickListener(RegisterActivity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		dialog.dismiss();
	}
}
