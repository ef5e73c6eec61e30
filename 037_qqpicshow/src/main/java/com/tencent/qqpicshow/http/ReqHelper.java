/*
 * Queues file downloads by URL, runs at most MAX_DOWNLOADING_COUNT of them at once on
 * ScheduledExecutor, saves each response body to a HashCacheStorage file and tells the listeners
 * registered for that URL whether it worked. requestResource records the URL and its listener,
 * then calls tryAddToExcutor, which takes a semaphore permit for each URL it hands to a
 * FileReqContext whose handler is this object. When the executor calls handleFile, the stream is
 * written to disk and traffic is reported. notifyRequestResult then calls the listeners, returns
 * the permit and starts the next queued URL. urlList holds every URL that is queued or in flight;
 * downloadList holds only those not yet started.
 */
package com.tencent.qqpicshow.http;

import android.text.TextUtils;

import com.photoedit.app.ReportTraffic;
import com.tencent.qqpicshow.cache.storage.HashCacheStorage;
import com.tencent.qqpicshow.resource.Listener;
import com.tencent.qqpicshow.task.DownloadFileTask;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.Checker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class ReqHelper implements FileReqContext.FileReqHandler {
	/**
	 * With one permit, downloads run strictly one after another: if three URLs are requested
	 * together, the first takes the permit and the other two wait in downloadList until
	 * notifyRequestResult releases it.
	 */
	public static final int MAX_DOWNLOADING_COUNT = 1;
	private static ReqHelper _instance = null;
	/**
	 * Callbacks per URL; the map is created lazily by the first requestResource, and a URL's list
	 * is emptied, not removed, once its result is delivered.
	 */
	private Map<String, List<Listener<FileDownloadResult>>> listeners = null;
	Semaphore mDownloadingCount = new Semaphore(MAX_DOWNLOADING_COUNT);
	/**
	 * URLs waiting for a permit, in start order; tryAddToExcutor always takes index 0.
	 */
	public List<String> downloadList = Collections
			.synchronizedList(new LinkedList<String>());
	/**
	 * Used to skip duplicate requests; entries leave on completion or cancel, so the same URL can
	 * be fetched again later.
	 */
	public List<String> urlList = Collections
			.synchronizedList(new LinkedList<String>());

	/**
	 * Fixed asset URLs read only by the two test methods below.
	 */
	public String urls[] = {

	"http://static.example/picitem/50x50_v_1.png",
			"http://static.example/picitem/bicideai0314_v_1.svg",
			"http://static.example/picitem/chuangkoutie0314_v_1.svg",
			"http://static.example/picitem/fenhongjiaren20130313_v_1.svg",
			"http://static.example/picitem/fenhongjiaren20130313fang_v_1.svg",
			"http://static.example/picitem/fenhongjiaren20130313heng_v_1.svg",
			"http://static.example/picitem/fenhongjiaren20130313slt_v_1.png",
			"http://static.example/picitem/geilimeiyitian0314_v_1.svg",
			"http://static.example/picitem/goodluck0314_v_1.svg",
			"http://static.example/picitem/hongbizi0313_v_1.png",
			"http://static.example/picitem/hongbizi0313_v_1.svg",
			"http://static.example/picitem/ieat0314_v_1.svg",
			"http://static.example/picitem/jiandanniuzai0313_v_1.png",
			"http://static.example/picitem/jiandanniuzai0313fang_v_1.png",
			"http://static.example/picitem/jiandanniuzai0313heng_v_1.png",
			"http://static.example/picitem/jiandanniuzai0314slt_v_1.png",
			"http://static.example/picitem/jiangzhuang0314_v_1.svg",
			"http://static.example/picitem/jianjiandandan0313_v_2.png",
			"http://static.example/picitem/jianjiandandan0313fang_v_1.png",
			"http://static.example/picitem/jianjiandandan0313heng_v_1.png",
			"http://static.example/picitem/jianjiandandan0313slt_v_1.png",
			"http://static.example/picitem/jingzhiluguo0314_v_1.svg",
			"http://static.example/picitem/lansediaopai0313_v_1.png",
			"http://static.example/picitem/lansediaopai0313_v_1.svg",
			"http://static.example/picitem/lomohuaijiu20130313_v_1.png",
			"http://static.example/picitem/lomohuaijiu20130313fang_v_1.png",
			"http://static.example/picitem/lomohuaijiu20130313heng_v_1.png",
			"http://static.example/picitem/lomohuaijiu20130313slt_v_1.png",
			"http://static.example/picitem/love0314_v_1.svg",
			"http://static.example/picitem/maorongrong0314slt_v_3.png",
			"http://static.example/picitem/maorongrong20130314_v_1.svg",
			"http://static.example/picitem/munaiyi_v_1.svg",
			"http://static.example/picitem/munaiyi0313_v_1.png",
			"http://static.example/picitem/niub0314_v_1.svg",
			"http://static.example/picitem/qiegexiaoguo20130313_v_1.png",
			"http://static.example/picitem/qiegexiaoguo20130313fang_v_1.png",
			"http://static.example/picitem/qiegexiaoguo20130313heng_v_1.png",
			"http://static.example/picitem/qiegexiaoguo20130313slt_v_1.png",
			"http://static.example/picitem/qingrenjie0314_v_1.svg",
			"http://static.example/picitem/qingshuangxinqing0313_v_2.png",
			"http://static.example/picitem/qingshuangxinqing0313fang_v_1.png",
			"http://static.example/picitem/qingshuangxinqing0313heng_v_1.png",
			"http://static.example/picitem/qingshuangxinqing0313slt_v_1.png",
			"http://static.example/picitem/qingxinhuaduo0313_v_2.png",
			"http://static.example/picitem/qingxinhuaduo0313fang_v_1.png",
			"http://static.example/picitem/qingxinhuaduo0313heng_v_1.png",
			"http://static.example/picitem/qingxinhuaduo0313slt_v_1.png",
			"http://static.example/picitem/sale0314_v_1.svg",
			"http://static.example/picitem/spring0314_v_1.svg",
			"http://static.example/picitem/tianmi0314_v_1.svg",
			"http://static.example/picitem/tianxinreyin0314_v_1.svg",
			"http://static.example/picitem/weixiao0314_v_1.svg",
			"http://static.example/picitem/wenhao0314_v_1.svg",
			"http://static.example/picitem/xiangrikui0313_v_1.png",
			"http://static.example/picitem/xiangrikui0313_v_1.svg",
			"http://static.example/picitem/xiaobianqian0314_v_1.svg",
			"http://static.example/picitem/xiaorenbinggan0314_v_1.svg",
			"http://static.example/picitem/xingxingyun0314slt_v_1.png",
			"http://static.example/picitem/xingxingyun20130314_v_1.svg",
			"http://static.example/picitem/xinqingrizhi0313_v_1.png",
			"http://static.example/picitem/xinqingrizhi0313fang_v_1.png",
			"http://static.example/picitem/xinqingrizhi0313heng_v_1.png",
			"http://static.example/picitem/xinqingrizhi0313slt_v_1.png",
			"http://static.example/picitem/xiongmaomao0314slt_v_1.png",
			"http://static.example/picitem/xiongmaomao20130314_v_1.svg",
			"http://static.example/picitem/xiongmaoxiangkuang0314sltnew_v_1.png",
			"http://static.example/picitem/xiongmaoxiangkuang20130314_v_1.svg",
			"http://static.example/picitem/xiongmaoxiangkuang20130314fang_v_1.svg",
			"http://static.example/picitem/xiongmaoxiangkuang20130314heng_v_1.svg",
			"http://static.example/picitem/yangguangcanlan20130313_v_1.png",
			"http://static.example/picitem/yangguangcanlan20130313_v_1.svg",
			"http://static.example/picitem/yangguangcanlan20130313fang_v_1.svg",
			"http://static.example/picitem/yangguangcanlan20130313heng_v_1.svg",
			"http://static.example/picitem/yishengyishi0314_v_1.svg",
			"http://static.example/picitem/youtaidude0314_v_1.svg",
			"http://static.example/picsuit/xiongmaotaozhuang20130314slt_v_1.png",
			"http://static.example/picsuit/yangguangtaozhuang0313_v_1.png",
			"http://static.example/suitstyle/icon_v_3.png",
			"http://static.example/suitstyle/theme_v_3.png" };

	private ReqHelper() {
		init();
	}

	private void init() {

	}

	/**
	 * Synchronized on the class so concurrent first calls create just one instance.
	 */
	public synchronized static ReqHelper getInstance() {
		if (_instance == null) {
			_instance = new ReqHelper();
		}
		return _instance;
	}

	public void requestResource(String url, Listener<FileDownloadResult> callback) {		
		requestResource(url, callback, false);
	}

	/**
	 * A URL already in urlList is not queued a second time, but the callback is still added, so it
	 * receives the result of the pending or running download. With insetToFIrst the URL goes to
	 * the head of downloadList and starts next; a download that already holds the permit is not
	 * interrupted.
	 */
	public synchronized void requestResource(String url,
			Listener<FileDownloadResult> callback, boolean insetToFIrst) {
		if (!urlList.contains(url)) {
			urlList.add(url);
			TSLog.d("requestResource:not contains:" + url + " not contains ");
			if (insetToFIrst) {
				downloadList.add(0, url);
			} else {
				downloadList.add(url);
			}
		}
		TSLog.d("requestResource:" + url);
		if (listeners == null) {
			listeners = new HashMap<String, List<Listener<FileDownloadResult>>>();
		}
		if (!listeners.containsKey(url)) {
			listeners.put(url,
					new ArrayList<Listener<FileDownloadResult>>());
		}
		listeners.get(url).add(callback);
		// Runs on every request so a new URL starts at once when the permit is free.
		tryAddToExcutor();
	}

	public void tryAddToExcutor() {
		TSLog.d("try add excutor");
		// Collections.synchronizedList locks on the list itself, so holding it here keeps the size
		// check and remove(0) together while other threads add or cancel.
		synchronized (downloadList) {
			TSLog.d("download list sync");
			while (downloadList.size() > 0) {
				 // tryAcquire does not block: when no permit is free the loop stops and the URL
				 // stays queued until a release calls this method again.
				 boolean canDownload =mDownloadingCount.tryAcquire();
				TSLog.d("canDownload:" +canDownload);
				if (!canDownload) {
					break;
				} else {
					String url = downloadList.remove(0);
					TSLog.d("mDownloadingCount acquire,utl=" + url);
					FileReqContext req = new FileReqContext(url);
					// Routes the finished response back to handleFile on this instance.
					req.fileHandler = this;
					ScheduledExecutor.getInstance().requestAsync(req);
				}

			}
		}
	
	}

	/**
	 * Only a URL still waiting in downloadList can be cancelled; once started it is gone from that
	 * list and the call does nothing. Listeners are told of failure, and release is false because
	 * a queued URL never took a permit.
	 */
	public synchronized void cancelRequest(String url) {
		if(!TextUtils.isEmpty(url) && downloadList.contains(url)){
			downloadList.remove(url);
			urlList.remove(url);
			notifyRequestResult(url, false, false);
		
		}
	
	}

	public void testGetHttpFile() {

		// Each URL goes through the normal queue with a listener that only logs the outcome.
		for (int i = 0; i < urls.length; i++) {
			requestResource(urls[i],
					new Listener<FileDownloadResult>() {
						@Override
						public void onUpdate(FileDownloadResult d) {
							if (d.success) {
								TSLog.d("download succ:" + d.url);
							} else {
								TSLog.d("download fail:" + d.url);
							}
						}
					});
		}
	}

	public void testGetHttpFileUseDownloadTask() {

		// Starts one DownloadFileTask per URL without calling requestResource, so these bypass
		// this class's queue, listeners and permit.
		for (int i = 0; i < urls.length; i++) {
			DownloadFileTask task = new DownloadFileTask(urls[i]);
			task.execute();
		}

	}

	/**
	 * Called by the request context with the response stream. Every path ends in
	 * notifyRequestResult with release true, which returns the permit taken in tryAddToExcutor;
	 * without it the single permit would never come back and the queue would stall.
	 */
	@Override
	public void handleFile(String url, InputStream stream) {
		if (Checker.isEmpty(url)) {
			urlList.remove(url);
			notifyRequestResult(url, false, true);
			TSLog.e("url is null");
			return;
		}

		if (stream == null) {
			urlList.remove(url);
			notifyRequestResult(url, false, true);
			TSLog.e("input stream is null");
			return;
		}
		// The cache file location is derived from the URL; missing parent directories are created
		// before writing.
		HashCacheStorage storage = new HashCacheStorage(url);
		File targetFile = storage.getFile();
		boolean succss = false;
		try {
			if (!targetFile.getParentFile().exists()) {
				targetFile.getParentFile().mkdirs();
			}
			// If store or the traffic report throws, the catch leaves succss false and listeners
			// are told of failure.
			int totalsize = store(targetFile, stream);

			ReportTraffic.reportPhotoEditFlow(url, totalsize);

			if (targetFile != null) {
				succss = true;
			} else {
				succss = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			TSLog.d("error:" + e);			
			urlList.remove(url);
		}
		// Removed before notifying so a request made during the callback is queued again.
		urlList.remove(url);
		notifyRequestResult(url, succss, true);
		
	}

	/**
	 * Copies the stream to f in reads of up to 4096 bytes and returns the byte count, for example
	 * reads of 4096, 4096 and 1808 give 10000. The loop ends when read returns -1 at end of
	 * stream. An IOException while copying is rethrown to handleFile; an error while closing in
	 * finally is only printed. totalsize is an int, so it would wrap for streams over
	 * Integer.MAX_VALUE bytes.
	 */
	public int store(File f, InputStream is) throws IOException {
		InputStream in = new BufferedInputStream(is);
		OutputStream out = null;
		int totalsize = 0;
		try {
			out = new FileOutputStream(f);
			byte[] b = new byte[4096];
			int count;
			while ((count = in.read(b)) > 0) {
				out.write(b, 0, count);
				totalsize += count;
			}
			return totalsize;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Drops all listeners for the url, then notifies each of them
	private void notifyRequestResult(String url, boolean suc,boolean release) {
		List<Listener<FileDownloadResult>> resourceListeners = null;
		// Copies and clears the list under the same lock requestResource takes, so a listener
		// added after this point stays for the next download instead of receiving this result. The
		// callbacks then run with the lock released.
		synchronized (this) {
			List<Listener<FileDownloadResult>> current = listeners.get(url);
			if (current != null) {
				resourceListeners = new ArrayList<Listener<FileDownloadResult>>(current);
				current.clear();
			}
		}
		if (resourceListeners != null) {
			synchronized (resourceListeners) {

				for (Listener<FileDownloadResult> rl : resourceListeners) {
					try {
						// Each listener gets its own FileDownloadResult, and an exception from one
						// is logged so the remaining listeners are still called.
						FileDownloadResult d = new FileDownloadResult(suc);
						d.url = url;
						rl.onUpdate(d);

					} catch (Exception e) {
						e.printStackTrace();
						TSLog.d(e.getMessage());
					}
				}

			}

		}
		// Only handleFile passes true; cancelRequest passes false because a queued URL never held
		// a permit.
		if(release){
			TSLog.d("mDownloadingCount release");
			mDownloadingCount.release();
			}
		 
		// Starts the next queued URL with the permit just returned, or does nothing if the queue
		// is empty.
		tryAddToExcutor();
	}

}
