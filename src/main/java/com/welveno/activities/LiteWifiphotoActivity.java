package com.welveno.activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import unnamed.WifiPhotoReceiver;

/**
 * The Wi-Fi photo screen of the data line: shows whether the computer has connected. While it is
 * open, WifiPhotoReceiver hears the data line's broadcasts: "connected" shows the computer as
 * connected, "close" stops the Wi-Fi photo session and closes the screen.
 */
public class LiteWifiphotoActivity extends IphoneTitleBarActivity
{
	public static final String ACTION_WIFIPHOTO_CLOSE = "com.tencent.dataline.wifiphoto.ACTION_WIFIPHOTO_CLOSE";
	public static final String ACTION_WIFIPHOTO_CONNECTED = "com.tencent.dataline.wifiphoto.ACTION_WIFIPHOTO_CONNECTED";

	public TextView statusView;
	private WifiPhotoReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qfile_wifiphoto_main);
		setTitle(R.string.wifiphoto_title);
		statusView = (TextView) findViewById(R.id.wifiphoto_status);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_WIFIPHOTO_CLOSE);
		filter.addAction(ACTION_WIFIPHOTO_CONNECTED);
		receiver = new WifiPhotoReceiver(this);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy()
	{
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}
}
