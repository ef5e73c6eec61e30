package com.syteria.activities;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** OK of a page's script confirm: the script is told yes. */
public class ConfirmOkListener implements DialogInterface.OnClickListener
{
	final QZoneEmbeddedWebActivity$NativeChromeClient client;
	final JsResult result;

	public ConfirmOkListener(QZoneEmbeddedWebActivity$NativeChromeClient client, JsResult result)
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
