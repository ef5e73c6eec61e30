package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

/** OK of a page's script alert: the script goes on. */
public class AlertOkListener implements DialogInterface.OnClickListener
{
	final WebChromeClient client;
	final JsResult result;

	public AlertOkListener(WebChromeClient client, JsResult result)
	{
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.result.confirm();
	}
}
