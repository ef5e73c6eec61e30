package com.tencent.component.network;

import android.content.Context;

import com.tencent.component.network.downloader.Downloader;

/** The component layer's network services: one shared downloader for pictures. */
public class NetworkManager {
	private static Downloader sImageDownloader;

	public static synchronized Downloader getImageDownloader(Context context) {
		if (sImageDownloader == null) {
			sImageDownloader = new Downloader();
		}
		return sImageDownloader;
	}
}
