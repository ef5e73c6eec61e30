package unnamed;

import android.content.DialogInterface;

import com.syteria.activities.QZoneEmbeddedWebActivity;

/** Retry of the "could not open in the browser" dialog: opens the current page there again. */
public class RetryDialogListener implements DialogInterface.OnClickListener
{
	final QZoneEmbeddedWebActivity activity;

	public RetryDialogListener(QZoneEmbeddedWebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		String url = this.activity.currentUrl != null ? this.activity.currentUrl : this.activity.url;
		this.activity.loadInMttBrowser(url, true);
	}
}
