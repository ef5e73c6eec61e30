package com.tencent.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.tencent.download.broadcastreceiver.NetworkMonitorReceiver;

/**
 * Stands in for the maker's download SDK (com.tencent.download's DownloadSDK facade, which no
 * registry serves; the game centre's downloads go through it). It fetches each url over HTTP on its
 * own threads into the app's download folder, resuming a paused file with a Range request, keeps
 * each task in a DownloadProcess keyed by its url, and tells its listeners of every change;
 * install hands a finished file to the package installer. start answers 0 when the task is under
 * way, 2 without a network, -1 for a url that is not http(s).
 */
public class DownloadSDK {
	public static final int START_OK = 0;
	public static final int START_NO_NETWORK = 2;
	public static final int START_BAD_URL = -1;

	private static Context context;
	private static final Map<String, DownloadProcess> processes = new ConcurrentHashMap<String, DownloadProcess>();
	private static final Map<String, Future<?>> running = new ConcurrentHashMap<String, Future<?>>();
	private static final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
	private static volatile DownloadErrorListener errorListener;
	private static volatile DownloadReportListener reportListener;
	private static final DownloadSetting setting = new DownloadSetting();
	private static ThreadPoolExecutor executor;

	public static synchronized void register(Context ctx) {
		if (ctx != null) {
			Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
			if (app != context) {
				context = app;
				// the SDK watches connectivity from the app's context it was given
				NetworkMonitorReceiver.getInstance().register();
			}
		}
	}

	public static Context getContext() {
		return context;
	}

	/** The core's network-change event: one user-action report for each task not finished (url in B1, A46 = 0). */
	public static void reportNetworkChange() {
		DownloadReportListener l = reportListener;
		if (l == null) {
			return;
		}
		for (DownloadProcess p : processes.values()) {
			if (p.state != DownloadProcess.FINISHED) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("B1", p.url);
				params.put("A46", "0");
				l.onReportUserAction("send_network_change_event", true, 0, 0, params, true);
			}
		}
	}

	public static void addListener(DownloadListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void setDownloadErrorListener(DownloadErrorListener listener) {
		errorListener = listener;
	}

	/** Told the SDK's user-action reports (the network-change event). */
	public static void setDownloadReportListener(DownloadReportListener listener) {
		reportListener = listener;
	}

	public static DownloadSetting getSetting() {
		return setting;
	}

	public static DownloadProcess getDownloadProcess(String url) {
		return url == null ? null : processes.get(url);
	}

	public static int start(String url) {
		if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
			DownloadErrorListener l = errorListener;
			if (l != null) {
				l.onUrlInvalid(url);
			}
			return START_BAD_URL;
		}
		if (!networkAvailable()) {
			return START_NO_NETWORK;
		}
		DownloadProcess process = processes.get(url);
		if (process == null) {
			process = new DownloadProcess(url, fileFor(url).getAbsolutePath());
			processes.put(url, process);
		}
		if (running.containsKey(url)) {
			return START_OK;
		}
		process.state = DownloadProcess.WAITING;
		notifyState(process);
		running.put(url, executor().submit(new Task(process)));
		return START_OK;
	}

	public static void pause(String url) {
		DownloadProcess process = getDownloadProcess(url);
		if (process == null || process.state == DownloadProcess.FINISHED) {
			return;
		}
		process.state = DownloadProcess.PAUSED;
		Future<?> f = running.remove(url);
		if (f != null) {
			f.cancel(true);
		}
		notifyState(process);
	}

	/** Drops the task and its file. */
	public static void cancel(String url) {
		if (url == null) {
			return;
		}
		Future<?> f = running.remove(url);
		if (f != null) {
			f.cancel(true);
		}
		DownloadProcess process = processes.remove(url);
		if (process != null) {
			new File(process.localFilePath).delete();
		}
	}

	/** Opens the package installer on a finished task's file. */
	public static void install(String url) {
		DownloadProcess process = getDownloadProcess(url);
		if (context == null || process == null || process.state != DownloadProcess.FINISHED) {
			return;
		}
		File file = new File(process.localFilePath);
		if (!file.exists()) {
			DownloadErrorListener l = errorListener;
			if (l != null) {
				l.onFileNotExist(url, process.localFilePath);
			}
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	static synchronized void onMaxTaskChanged(int maxTask) {
		if (executor != null) {
			if (maxTask >= executor.getCorePoolSize()) {
				executor.setMaximumPoolSize(maxTask);
				executor.setCorePoolSize(maxTask);
			} else {
				executor.setCorePoolSize(maxTask);
				executor.setMaximumPoolSize(maxTask);
			}
		}
	}

	private static synchronized ThreadPoolExecutor executor() {
		if (executor == null) {
			int n = setting.getDownloadMaxTask();
			executor = new ThreadPoolExecutor(n, n, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "DownloadSDK");
					t.setDaemon(true);
					return t;
				}
			});
			executor.allowCoreThreadTimeOut(true);
		}
		return executor;
	}

	private static boolean networkAvailable() {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static File fileFor(String url) {
		File dir = context.getExternalFilesDir("download");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "download");
		}
		dir.mkdirs();
		return new File(dir, Integer.toHexString(url.hashCode()) + ".apk");
	}

	private static void notifyState(DownloadProcess p) {
		for (DownloadListener l : listeners) {
			l.onStateChanged(p.url, p.state);
		}
	}

	private static void notifyProgress(DownloadProcess p) {
		for (DownloadListener l : listeners) {
			l.onProcessChanged(p.url, (int) p.hasDownSize, (int) p.totalSize);
		}
	}

	/** One download: from the bytes already in the file on, to the end. */
	private static class Task implements Runnable {
		private final DownloadProcess p;

		Task(DownloadProcess p) {
			this.p = p;
		}

		public void run() {
			File file = new File(p.localFilePath);
			long have = file.exists() ? file.length() : 0;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(p.url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (have > 0) {
					conn.setRequestProperty("Range", "bytes=" + have + "-");
				}
				int code = conn.getResponseCode();
				boolean append = code == HttpURLConnection.HTTP_PARTIAL;
				if (code != HttpURLConnection.HTTP_OK && !append) {
					fail(code, null);
					return;
				}
				if (!append) {
					have = 0;
				}
				long length = conn.getContentLength();
				p.totalSize = length < 0 ? -1 : have + length;
				File dir = file.getParentFile();
				if (length > 0 && dir != null && dir.getUsableSpace() < length) {
					p.state = DownloadProcess.FAILED;
					done();
					DownloadErrorListener l = errorListener;
					if (l != null) {
						l.onStorageNotEnough(dir.getUsableSpace());
					}
					return;
				}
				p.hasDownSize = have;
				p.state = DownloadProcess.DOWNLOADING;
				notifyState(p);
				InputStream in = conn.getInputStream();
				FileOutputStream out;
				try {
					out = new FileOutputStream(file, append);
				} catch (IOException e) {
					in.close();
					fail(-1, e.getMessage());
					return;
				}
				try {
					byte[] buf = new byte[16384];
					int n;
					long lastTold = 0;
					while ((n = in.read(buf)) > 0) {
						if (Thread.currentThread().isInterrupted() || p.state != DownloadProcess.DOWNLOADING) {
							return;
						}
						out.write(buf, 0, n);
						p.hasDownSize += n;
						if (p.hasDownSize - lastTold >= 65536) {
							lastTold = p.hasDownSize;
							notifyProgress(p);
						}
					}
				} finally {
					out.close();
					in.close();
				}
				if (p.totalSize < 0) {
					p.totalSize = p.hasDownSize;
				}
				p.state = DownloadProcess.FINISHED;
				done();
				notifyProgress(p);
				notifyState(p);
			} catch (IOException e) {
				if (p.state == DownloadProcess.DOWNLOADING || p.state == DownloadProcess.WAITING) {
					p.state = DownloadProcess.FAILED;
					done();
					notifyState(p);
					DownloadErrorListener l = errorListener;
					if (l != null) {
						l.onNetWorkException(p.url, p.url, -1);
					}
				}
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		private void fail(int code, String writeError) {
			p.state = DownloadProcess.FAILED;
			done();
			notifyState(p);
			DownloadErrorListener l = errorListener;
			if (l == null) {
				return;
			}
			if (writeError != null) {
				l.onWriteFileFail(p.url, p.url, writeError);
			} else {
				l.onNetWorkException(p.url, p.url, code);
			}
		}

		private void done() {
			running.remove(p.url);
		}
	}
}
