package com.tencent.mobileqq.shortvideo;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mqq.app.AppRuntime;

/**
 * The templates (face pendants and effects) that the cameras and the video chat put on a picture.
 * A template is a folder under TEMPLATE_DIR named after it: the effect controllers load it from
 * TEMPLATE_DIR + name. The templates found there make the list; one that isn't there yet is
 * downloaded from its resurl (a zip) and unpacked into its folder.
 */
public class PtvTemplateManager
{
	private static final String TAG = "PtvTemplateManager";

	/** Where the templates' folders are. */
	public static final String TEMPLATE_DIR = AppConstants.SDCARD_PATH + "ptv_template/";
	/** The same folder, as the video chat names it. */
	public static final String TEMPLATE_PATH = TEMPLATE_DIR;

	private static PtvTemplateManager sInstance;
	private static volatile boolean sTemplateListLoaded;

	private final ArrayList<PtvTemplateInfo> templates = new ArrayList<PtvTemplateInfo>();

	/** One template: what the lists show of it and whether its files are there. */
	public static class PtvTemplateInfo
	{
		/** A template that gives a red packet. */
		public static final int FUNC_REDBAG_GET = 1;

		public String id;
		public String name;
		public String iconurl;
		public String badgeurl;
		/** Where its zip is downloaded from. */
		public String resurl;
		public String category;
		public int categoryId;
		public int funcType;
		/** Its files are there: it can be put on. */
		public boolean usable;
		public boolean downloading;
		public boolean isshow = true;
		public boolean isSelected;
		public boolean advertisement;
		/** It is drawn before the other effects. */
		public boolean renderfirst = true;
		/** It reacts to the hands' gestures. */
		public boolean gesture;

		public boolean hasGesture()
		{
			return this.gesture;
		}
	}

	/** Told how the download of a template goes. */
	public interface IPtvTemplateDownloadListener
	{
		void onDownloadProgress(PtvTemplateInfo info, int progress);

		void onDownloadFinish(PtvTemplateInfo info, boolean isSuccess);
	}

	public static synchronized PtvTemplateManager getInstance(AppRuntime app)
	{
		if (sInstance == null) {
			sInstance = new PtvTemplateManager();
		}
		return sInstance;
	}

	/** Drops the manager and its list; the next getInstance reads the list again. */
	public static synchronized void release()
	{
		sInstance = null;
		sTemplateListLoaded = false;
	}

	public static boolean isTemplateListLoaded()
	{
		return sTemplateListLoaded;
	}

	/** The templates, read from their folder the first time. */
	public synchronized ArrayList<PtvTemplateInfo> getTemplateList()
	{
		if (!sTemplateListLoaded) {
			this.templates.clear();
			File[] dirs = new File(TEMPLATE_DIR).listFiles();
			if (dirs != null) {
				for (File dir : dirs) {
					if (dir.isDirectory()) {
						PtvTemplateInfo info = new PtvTemplateInfo();
						info.id = dir.getName();
						info.name = dir.getName();
						info.usable = true;
						this.templates.add(info);
					}
				}
			}
			sTemplateListLoaded = true;
		}
		return new ArrayList<PtvTemplateInfo>(this.templates);
	}

	/**
	 * Downloads the template's zip from its resurl and unpacks it into TEMPLATE_DIR + name, off the
	 * calling thread; listener hears the progress (0 to 100) and the end.
	 */
	public void downloadTemplate(AppRuntime app, final PtvTemplateInfo info, final IPtvTemplateDownloadListener listener)
	{
		if (info == null || info.name == null || info.resurl == null || info.downloading) {
			if (listener != null && info != null && !info.downloading) {
				listener.onDownloadFinish(info, false);
			}
			return;
		}
		info.downloading = true;
		new Thread("PtvTemplateDownload") {
			@Override
			public void run()
			{
				boolean ok = false;
				try {
					ok = download(info, listener);
				} catch (IOException e) {
					if (QLog.isColorLevel()) {
						QLog.d(TAG, QLog.CLR, "download " + info.id + " failed", e);
					}
				}
				info.downloading = false;
				info.usable = ok;
				if (ok) {
					synchronized (PtvTemplateManager.this) {
						if (!PtvTemplateManager.this.templates.contains(info)) {
							PtvTemplateManager.this.templates.add(info);
						}
					}
				}
				if (listener != null) {
					listener.onDownloadFinish(info, ok);
				}
			}
		}.start();
	}

	private static boolean download(PtvTemplateInfo info, IPtvTemplateDownloadListener listener) throws IOException
	{
		File dir = new File(TEMPLATE_DIR);
		dir.mkdirs();
		File zip = new File(dir, info.name + ".zip");
		HttpURLConnection conn = (HttpURLConnection) new URL(info.resurl).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			long total = conn.getContentLength();
			InputStream in = new BufferedInputStream(conn.getInputStream());
			OutputStream out = new FileOutputStream(zip);
			try {
				byte[] buf = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					if (listener != null && total > 0) {
						listener.onDownloadProgress(info, (int) (done * 100 / total));
					}
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		try {
			unzip(zip, new File(dir, info.name));
		} finally {
			zip.delete();
		}
		return true;
	}

	private static void unzip(File zip, File target) throws IOException
	{
		target.mkdirs();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			byte[] buf = new byte[8192];
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File f = new File(target, entry.getName());
				if (entry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(f);
				try {
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}
}
