/*
 * A single worker thread drains integer task codes from a static bounded queue shared by all
 * instances. Code 1 checks whether the downloadable resource zip has expired, then fetches it
 * conditionally and extracts it. Code 2 copies the bundled web assets. Code 7 empties the
 * recent-use list and caches app info for each id in local storage. The static addTask and
 * addToLastPlay methods enqueue from any thread, and appList is guarded by its own monitor. The
 * activity reference is used to copy assets and to tell a web activity to reload after a
 * successful update.
 */
package com.tencent.open.appcenter;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.open.base.APNUtil;
import com.tencent.open.base.FileUtils;
import com.tencent.open.base.LogUtility;
import com.tencent.open.base.Logger;
import com.tencent.open.util.Common;
import com.tencent.open.util.CommonDataAdapter;
import com.tencent.open.util.LocalStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务线程
 */
public class TaskThread extends Thread {
	String version = "";
	private BaseActivity act;

	public static final String GET_APP = "http://app.z.qq.com/html5/v3/appInfo.jsp?pid=1&im_id=";

	String ua;
	String qscreen;

	/**
	 * Capacity 5, and addTask skips codes that are already queued, so only a few distinct codes
	 * can be pending at once.
	 */
	private static ArrayBlockingQueue taskQueue = new ArrayBlockingQueue(5);
	private static LinkedList appList = new LinkedList();

	public TaskThread(BaseActivity act) {
		this.act = act;
	}

	public void setActivity(BaseActivity a) {
		this.act = a;
	}

	/**
	 * On a full queue, add throws IllegalStateException, which is logged, and the task is dropped.
	 */
	public static void addTask(int type) {
		try {
			if (!taskQueue.contains(type)) {
				taskQueue.add(Integer.valueOf(type));
			}
		} catch (IllegalStateException e) {
			Logger.error("Benson", "addTask exception", e);
		}
	}

	/**
	 * 条目添加到最近使用列表
	 * 
	 * @param imID
	 */
	public static void addToLastPlay(String imID) {
		synchronized (appList) {
			appList.addLast(imID);
		}
		// Even if a 7 is already pending, the new id is still handled, because the worker drains
		// the whole list in one pass.
		addTask(7);
	}

	@Override
	public void run() {
		int type = -1;
		while (true) {
			try {
				// 阻塞到有任务添加进来
				type = ((Integer) (taskQueue.take())).intValue();
			} catch (InterruptedException e) {
				Logger.error("Benson", "runTask exception", e);
				// 线程进入沉睡状态10秒
				try {
					Thread.sleep(10000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}

			// Codes other than 1, 2 and 7 fall through and are ignored.
			switch (type) {
			case 1:
				try {
					doCheckUpdate();
				} catch (Exception e) {
					Logger.error("Benson", "runTask exception", e);
				}
				break;
			case 2:
				try {
					FileUtils.copyAssets(act, "openSdk/web",
							Common.getSystemFolderPath());
				} catch (Exception e) {
					Logger.error("Benson", "runTask exception", e);
				}
				break;
			case 7:
				try {
					// The lock is held only for each poll, so the network calls in addPlay run
					// without blocking addToLastPlay.
					while (true) {
						String imId;
						synchronized (appList) {
							imId = (String) appList.poll();
						}
						if (imId == null) {
							break;
						}
						addPlay(imId);
					}

				} catch (Exception e) {
					Logger.error("Benson", "runTask exception", e);
				}
				break;
			}
		}
	}

	/**
	 * Fetches app info for one id over HTTP, with a 15-second connect timeout and an APN proxy
	 * when one is set. Only a 200 response with a non-empty body that has an "app" field is
	 * cached. Every failure is swallowed after printing the stack trace.
	 */
	public void addPlay(String imId) {
		String url = GET_APP + imId;
		BufferedReader rd = null;
		HttpClient client = null;
		try {
			client = new DefaultHttpClient();
			HttpConnectionParams
					.setConnectionTimeout(client.getParams(), 15000);
			if (APNUtil.hasProxy(Common.mContext)) {
				String proxyIp = APNUtil.getApnProxy(Common.mContext);
				int proxyPort = APNUtil.getApnPortInt(Common.mContext);
				if (proxyIp != null) {
					HttpHost proxy = new HttpHost(proxyIp, proxyPort);
					client.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			}

			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				rd = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				String line;
				String result = "";
				while ((line = rd.readLine()) != null) {
					result += line;
				}
				rd.close();

				if (result.length() > 0) {
					JSONObject json = new JSONObject(result);
					// The id is added to the object, which is then appended to a per-uin JSON
					// array without checking for an earlier entry with the same id. For example,
					// stored [a] plus new b gives [a,b].
					if (json.has("app")) {// 不缓存没有下载信息的数据
						json.put("imId", imId);
						String key = "_client_add_play_"
								+ CommonDataAdapter.getInstance().getUin();
						String v = LocalStorage.getItem(key);
						JSONArray ja;
						if (v != null && v.length() > 0)
							ja = new JSONArray(v);
						else
							ja = new JSONArray();

						ja.put(json);

						String res = ja.toString();
						LocalStorage.setItem(key, res);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rd != null) {
				try {
					rd.close();
				} catch (Exception ex) {
				}
			}
			// Shutting down the connection manager releases the per-call client's connections.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Wipes and recreates the system folder, then extracts every zip entry into it. Returns false
	 * if any entry fails, leaving the folder partly filled.
	 */
	private boolean doUnzip() {
		boolean result = false;
		final File ds = new File(Common.getSystemFolderPath());
		if (ds.exists())
			Common.deleteDir(ds);
		ds.mkdir();
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(new File(Common.getUpdateZipFilePath()));
			final Enumeration<? extends ZipEntry> enumeration = zipFile
					.entries();
			while (enumeration.hasMoreElements()) {
				ZipEntry zipEntry = enumeration.nextElement();
				String zipEntryName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// 声明目录
					File newCreateDir = resolveEntry(ds, zipEntryName);
					if (!newCreateDir.exists()) {
						newCreateDir.mkdirs();
					}
				} else {
					// 生成文件
					File file = resolveEntry(ds, zipEntryName);
					if (file.exists()) {
						file.delete();
					}

					InputStream in = zipFile.getInputStream(zipEntry);
					FileOutputStream os = null;
					try {
						os = new FileOutputStream(file);

						byte[] buf = new byte[1024];
						int len;
						while ((len = in.read(buf)) != -1) {
							os.write(buf, 0, len);
						}

						os.flush();
					} finally {
						try {
							in.close();
						} catch (IOException e) {
						}
						if (os != null) {
							os.close();
						}
					}
				}
			}

			LogUtility.i("AppCenter", "extract success");
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
		// The downloaded zip is deleted whether or not extraction succeeded.
		Common.deleteFile(Common.getUpdateZipFilePath());
		return result;

	}

	/**
	 * Builds the target path and rejects any entry whose canonical path leaves the base folder.
	 * With base /x/sys, the entry "../other/f" resolves to /x/other/f and throws, which aborts the
	 * whole extraction. Appending the separator stops /x/sysfoo from passing the prefix test.
	 */
	private static File resolveEntry(File base, String entryName) throws IOException {
		File target = new File(base.getAbsolutePath() + File.separator + entryName);
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
			throw new IOException("zip entry outside target folder: " + entryName);
		}
		return target;
	}

	/**
	 * 检查资源更新
	 */
	private void doCheckUpdate() {
		// Skips all network work until the stored expiration time has passed. An expiration of 0
		// always counts as expired.
		long expireValue = Common.getExpirationTime();
		long current = System.currentTimeMillis();
		LogUtility.i("current=" + current + " expireValue=" + expireValue);
		if (current < expireValue) {
			LogUtility.i("AppCenter", "no expire,don't update");
		} else {
			HttpClient client = null;
			try {
				client = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(client.getParams(),
						15 * 1000);
				if (APNUtil.hasProxy(Common.mContext)) {
					String proxyIp = APNUtil.getApnProxy(Common.mContext);
					int proxyPort = APNUtil.getApnPortInt(Common.mContext);
					if (proxyIp != null) {
						HttpHost proxy = new HttpHost(proxyIp, proxyPort);
						client.getParams().setParameter(
								ConnRoutePNames.DEFAULT_PROXY, proxy);
					}
				}
				HttpGet get = new HttpGet("https://qzonestyle.gtimg.cn/open/mobile/qz/resources_qq.zip");
				String updateTime = Common.getUpdateTime();
				// Without a stored update time, a fixed If-Modified-Since is sent. Either way, the
				// stored ETag is added as If-None-Match when one exists.
				if (updateTime == null || updateTime.equals("")) {
					get.addHeader("If-Modified-Since", "Mon, 10 Dec 2012 09:08:59 GMT");
					String eTag = Common.getETag();
					if (eTag != null && !eTag.equals(""))
						get.addHeader("If-None-Match", eTag);
				} else {
					get.addHeader("If-Modified-Since", updateTime);
					String eTag = Common.getETag();
					if (eTag != null && !eTag.equals(""))
						get.addHeader("If-None-Match", eTag);
				}
				HttpResponse response = client.execute(get);
				int code = response.getStatusLine().getStatusCode();
				// A 200 response replaces the zip file, writes the body and extracts it. Any other
				// code leaves the current resources in place.
				if (code == 200) {
					InputStream is = response.getEntity().getContent();
					final File file = new File(Common.getUpdateZipFilePath());
					if (file.exists())
						file.delete();
					file.createNewFile();
					Common.writeFile(is, file);
					LogUtility.i("AppCenter", "should update");
					boolean result = doUnzip();
					// Clearing the expiration and the validators makes the next check download
					// unconditionally. The early return also skips storing this response's
					// headers.
					if (!result) {
						Common.setExpiration(0);
						Common.setUpdateTIme("");
						Common.setETag("");
						return;
					} else {
						// update webview
						if (act instanceof QZoneAppCenterActivity) {
							LogUtility.i("TaskThread ((QZoneAppCenterActivity) act).doUpdateAsset()");
							((QZoneAppCenterActivity) act).doUpdateAsset();
						} else if (act instanceof QZoneAppDetailWebActivity) {
							LogUtility.i("TaskThread ((QZoneAppDetailWebActivity) act).doUpdateAsset()");
							((QZoneAppDetailWebActivity) act).doUpdateAsset();
						}
					}
				} else if (code == HttpStatus.SC_NOT_MODIFIED) {
					LogUtility.i("AppCenter", "return 304,not modified");
				} else {
					LogUtility.i("AppCenter", "network error");
				}
				// Validators are saved for any status, including 304 and errors, so later requests
				// stay conditional.
				Header daHeader = response.getFirstHeader("last-modified");
				if (daHeader != null)
					Common.setUpdateTIme(daHeader.getValue());
				Header etagHeader = response.getFirstHeader("ETag");
				if (etagHeader != null) {
					String etag = etagHeader.getValue();
					Common.setETag(etag);
				}

				// For example, "public, max-age=300" splits into parts, "max-age=300" gives 300,
				// and that becomes now + 300000 ms. Only the first max-age part found is used.
				Header maxAgeHeader = response.getFirstHeader("Cache-Control");
				if (maxAgeHeader != null) {
					String maxAge = maxAgeHeader.getValue();
					String array[] = maxAge.split(",");

					for (String tmp : array) {
						tmp = tmp.trim();
						if (tmp.startsWith("max-age=")) {
							tmp = tmp.substring(tmp.indexOf("max-age=")
									+ "max-age=".length()).trim();
							try {
								long expire = Long.parseLong(tmp);
								// A max-age of 0 is replaced with 600 seconds, so checks are never
								// scheduled for immediate expiry.
								if (expire == 0) {
									expire = 600;
								}
								expire *= 1000;
								Common.setExpiration(System.currentTimeMillis()
										+ expire);
								// The static force flag is cleared only when a valid max-age has
								// been stored.
								QZoneAppCenterActivity.checkUpdateForce = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
	}
}
