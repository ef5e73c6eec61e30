package com.tencent.mobileqq.olympic;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The torch activity's pictures and animations: each is fetched once into the resource folder,
 * saved under its md5, and the listeners are told the progress and the end of every download.
 */
public class OlympicResources
{
	final AppInterface app;
	private final ArrayList<OlympicResources$DownloadListener> listeners = new ArrayList<OlympicResources$DownloadListener>();

	public OlympicResources(AppInterface app)
	{
		this.app = app;
	}

	/** The resource folder, ending in a separator. */
	public static String getResDir()
	{
		return BaseApplicationImpl.getContext().getFilesDir().getAbsolutePath() + "/olympic/";
	}

	public void addDownloadListener(OlympicResources$DownloadListener listener)
	{
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeDownloadListener(OlympicResources$DownloadListener listener)
	{
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	private OlympicResources$DownloadListener[] listeners()
	{
		synchronized (listeners) {
			return listeners.toArray(new OlympicResources$DownloadListener[listeners.size()]);
		}
	}

	/**
	 * Fetches url into the resource folder under md5, unless a file is already there (or reload
	 * asks again); param goes back to the listeners. type tells which kind of picture it is.
	 */
	public void download(final String url, final String md5, final Object param, final boolean reload, int type)
	{
		final File file = new File(getResDir() + md5);
		if (file.exists() && !reload) {
			for (OlympicResources$DownloadListener l : listeners()) {
				l.onDownloadFinish(url, md5, param, 0, null);
			}
			return;
		}
		ThreadManager.post(new Runnable() {
			@Override
			public void run()
			{
				int errCode = 0;
				String errMsg = null;
				File tmp = new File(file.getPath() + ".tmp");
				try {
					file.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(tmp);
					byte[] buf = new byte[8192];
					long cur = 0;
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
						cur += n;
						for (OlympicResources$DownloadListener l : listeners()) {
							l.onDownloadProgress(url, md5, param, cur, total);
						}
					}
					out.close();
					in.close();
					if (md5 == null || !md5.equalsIgnoreCase(MD5.getMd5(new FileInputStream(tmp)))) {
						errCode = -2;
						errMsg = "md5 mismatch";
					} else if (!tmp.renameTo(file)) {
						errCode = -3;
						errMsg = "cannot save";
					}
				} catch (Exception e) {
					errCode = -1;
					errMsg = e.toString();
				}
				tmp.delete();
				for (OlympicResources$DownloadListener l : listeners()) {
					l.onDownloadFinish(url, md5, param, errCode, errMsg);
				}
			}
		}, 5, null, true);
	}
}
