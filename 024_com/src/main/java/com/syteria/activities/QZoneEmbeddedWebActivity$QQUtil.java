/*
 * Wraps the activity for page JavaScript, where the activity registers it as QQUtil; its helper
 * turns the shared network state into a label: disconnected without a network, otherwise wifi, 3g,
 * 2g, or unknown for any other type.
 */
package com.syteria.activities;

import com.syteria.component.network.NetworkState;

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
		switch (NetworkState.getInstance().getNetworkType())
		{
		case NetworkState.NET_TYPE_WIFI:
			return "wifi";

		case NetworkState.NET_TYPE_3G:
			return "3g";

		case NetworkState.NET_TYPE_2G:
			return "2g";
		}
		return "unknown";
	}
}
