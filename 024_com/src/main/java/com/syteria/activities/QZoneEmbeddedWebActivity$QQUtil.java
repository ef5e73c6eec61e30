/*
 * Registered for page scripts as QQUtil on API 17+; getConnType gives disconnected when offline,
 * maps NetworkState types 1, 2, 3 to wifi, 3g, 2g, else unknown.
 */
package com.syteria.activities;

import com.tencent.component.network.NetworkState;

public class QZoneEmbeddedWebActivity$QQUtil
{
	final QZoneEmbeddedWebActivity activity;

	public QZoneEmbeddedWebActivity$QQUtil(QZoneEmbeddedWebActivity qzoneembeddedwebactivity)
	{
		activity = qzoneembeddedwebactivity;
	}

	private static String getConnType()
	{
		if (!NetworkState.getInstance().isNetworkAvailable())
		{
			return "disconnected";
		}
		NetworkState.getInstance();
		switch (NetworkState.getNetworkType())
		{
		case 1:
			return "wifi";

		case 2:
			return "3g";

		case 3:
			return "2g";
		}
		return "unknown";
	}
}
