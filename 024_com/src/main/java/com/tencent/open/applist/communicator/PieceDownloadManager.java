/*
 * Keeps Downloader objects keyed by appid in one instance created on the first getInstance call.
 * Building that instance starts a PhonyProgressUpdate thread that walks the same map.
 * getOrCreateDownloader returns the registered downloader or a new one wired to
 * WebViewDownloadListener; a new one is not put into the map there, so callers register it with
 * addDownloader.
 */
package com.tencent.open.applist.communicator;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PieceDownloadManager {
	private static PieceDownloadManager downloader;
	final ConcurrentHashMap downloaders;

	private PieceDownloadManager() {
		this.downloaders = new ConcurrentHashMap();
		new Thread(new PhonyProgressUpdate(this),"PieceDownloadManager thread update").start();
	}

	public static PieceDownloadManager getInstance() {
		if(downloader == null)
		{
			downloader = new PieceDownloadManager();
		}
		return downloader;
	}

	/**
	 * 根据文件标识来获取下载器
	 */
	public Downloader getDownloader(String appid) {
		// ConcurrentHashMap throws NullPointerException on a null key, so a null appid returns
		// null instead.
		if (appid == null ) {
			return null;
		}
		return (Downloader) downloaders.get(appid);
	}

	public Map getDownloaders() {
		return this.downloaders;
	}

	public void addDownloader(String appid, Downloader downloader) {
		downloaders.put(appid, downloader);
	}

	public void removeDownloader(String appid) {
		downloaders.remove(appid);
	}

	/**
	 * @param appid
	 *            下载的appid
	 * @param urlStr
	 *            下载的url地址
	 * @param localfilePath
	 *            下载的保存路径
	 * @param jsNo
	 *            下载的来源，为 2 时检查下载地址是否改变
	 */
	public Downloader getOrCreateDownloader(String appid, String urlStr,
			String localfilePath, int jsNo) {
		DownloadDBHelper downloadDBHelper = WebViewDownloadListener
				.getInstance().getDownloadDBHelper();

		Downloader downloader1 = getInstance().getDownloader(appid);
		if (downloader1 == null) {
			downloader1 = new Downloader(appid, urlStr, localfilePath,
					downloadDBHelper);
			downloader1.setDownloadListener(WebViewDownloadListener
					.getInstance());
		}

		List list = downloadDBHelper.getInfosByAppId(appid);
		// Only source 2 with a stored record is checked: if the first record's URL differs from
		// urlStr, the downloader is paused and state -4 is reported, which also deletes the stored
		// records and unregisters the appid, yet the paused downloader is still returned.
		if (jsNo == 2 && list.size() > 0) {
			PieceDownloadInfo downloadInfo0 = (PieceDownloadInfo) list.get(0);

			if (!urlStr.equals(downloadInfo0.getUrlStr())) {
				downloader1.pause();
				WebViewDownloadListener.getInstance()
						.downloadUrlChangeError(appid);

			}

		}
		return downloader1;
	}
	
	
}
