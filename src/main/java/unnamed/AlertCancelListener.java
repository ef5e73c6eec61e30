package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

/** Cancel of a page's script confirm: the script is told no. */
public class AlertCancelListener implements DialogInterface.OnClickListener
{
	final WebChromeClient client;
	final JsResult result;

	public AlertCancelListener(WebChromeClient client, JsResult result)
	{
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.result.cancel();
	}
}
