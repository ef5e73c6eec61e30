/*
 * Runs a single background worker that loads images into ImageViews from a queue of requests.
 * Callers enqueue LoadPicData through produce(). run() waits on the queue's monitor, takes one
 * request at a time and hands it to process(). process() reads a local file or downloads it,
 * stores the bitmap in BitmapCache and reports back on the activity's UI thread. finish() empties
 * the queue, clears the running flag and drops the activity, which ends the loop and silences
 * later callbacks.
 */
package com.tencent.qqpicshow.model.thread;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.qqpicshow.cache.mem.BitmapCache;
import com.tencent.qqpicshow.cache.storage.HashCacheStorage;
import com.tencent.qqpicshow.http.FileDownloadResult;
import com.tencent.qqpicshow.http.ReqHelper;
import com.tencent.qqpicshow.model.ResourceHelper;
import com.tencent.qqpicshow.resource.Listener;
import com.tencent.qqpicshow.ui.view.SafeBitmapDrawable;
import com.tencent.qqpicshow.util.BitmapUtil;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.NetworkUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ResLoadPicThread extends Thread {

	private Activity mActivity;
	private BlockingQueue<LoadPicData> queue = new LinkedBlockingQueue<LoadPicData>();
	
	boolean isCanRun = true;
	private int mThreadPriority = android.os.Process.THREAD_PRIORITY_BACKGROUND;
	
	public ResLoadPicThread(Activity activity) {
		mActivity = activity;
	}
	
	/**
	 * Accepts only values strictly between -20 and THREAD_PRIORITY_LOWEST (19), that is -19
	 * through 18; anything else keeps the current value, which defaults to background priority. It
	 * must be called before start(), because run() applies the priority once at its top.
	 */
	public void setThreadPriority(int threadPriority) {
		if(threadPriority > -20 &&
				threadPriority < android.os.Process.THREAD_PRIORITY_LOWEST) {
			mThreadPriority = threadPriority;
		}
	}
	
	@Override
	public void run() {
		final Thread thread = Thread.currentThread();
		thread.setName(this.getClass().getSimpleName());
		
		android.os.Process.setThreadPriority(mThreadPriority);
		
		// An exception from one request is caught below and logged, so the loop goes on serving
		// the next request.
		while(isCanRun) {
			try {
				final BlockingQueue<LoadPicData> q = queue;
				if(q!=null) {
					final LoadPicData data;
					// The worker holds the queue's monitor here so produce() can wake it with
					// notifyAll after a put, and finish() with notifyAll after it clears the queue.
					synchronized(q) {
						while(q.isEmpty() && isCanRun)
							q.wait();
						data=q.poll();
					}
					// A null poll means the wait ended because isCanRun went false while the queue
					// was empty, which happens after finish(). Calling finish() again here only
					// repeats the field resets, since queue is already null.
					if(data==null){
						finish();
						break;
					}
					process(data);
				} else {
					finish();
					break;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Ignores null requests and calls made after finish(), when queue is null. The put does not
	 * block on this unbounded queue, and notifyAll wakes the worker waiting in run().
	 */
	public void produce(LoadPicData data){
		if(data!=null && queue!=null) {
			synchronized (queue) {
				try {
					queue.put(data);
					queue.notifyAll();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 加载图片：优先读取本地文件，否则在有网络时下载
	 */
	private void process(final LoadPicData data) {
		// A request with no url, resurl or view, or with a width or height of zero or less, is
		// dropped without any callback.
		if(data.url!=null && data.resurl!=null && data.view!=null && data.w>0 && data.h>0) {
			// needDownload only records whether the companion resurl is already stored locally. It
			// is passed through to onSuccess and does not decide how url is loaded.
			final boolean needDownload;
			if(!ResourceHelper.existLocalUrl(data.resurl)){
				needDownload=true;
			} else {
				needDownload=false;
			}
			
			if(ResourceHelper.existLocalUrl(data.url)) {
				TSLog.v("yes,exist local url");
				// Decodes the local file scaled to the requested w by h and caches it under url,
				// so later lookups by the same url can reuse it.
				final Bitmap bitmap = BitmapUtil.getBitmapFromLocalWithUrl(data.url, data.w, data.h, true);
				if(bitmap!=null) {
					BitmapCache.put(data.url, bitmap);
				}
				// After finish() mActivity is null, so results that arrive later are discarded and
				// no callback runs. Both the view update and the callback run on the UI thread,
				// since views may only be touched there.
				if(mActivity!=null) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(data.handler!=null&&bitmap!=null){
								data.view.setImageDrawable(new SafeBitmapDrawable(mActivity, bitmap));
								data.handler.onSuccess(needDownload);
							} else if(data.handler!=null) {
								data.handler.onFail();
							}
						}
					});
				}
			} else {
				// Without a network the request fails at once instead of trying a download.
				if(!NetworkUtil.isNetworkAvailable()) {
					if(mActivity!=null){
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(data.handler!=null) {
									data.handler.onFail();
								}
							}
						});
					}
				} else {
					ReqHelper.getInstance().requestResource(data.url,	new Listener<FileDownloadResult>() {
						@Override
						public void onUpdate(FileDownloadResult t) {
							TSLog.d("download file response received, url:"
									+ t.url);
							// The response must be successful and for this request's url; any
							// other response counts as a failure for this request.
							if (t.success && t.url.equals(data.url)) {
								TSLog.d("download file need set picture");
								// The downloaded file is read back through HashCacheStorage keyed
								// by the url, then decoded with Fit resizing to w by h.
								HashCacheStorage hcs = new HashCacheStorage(
										t.url);
								final Bitmap bm = com.tencent.snslib.util.BitmapUtil
										.loadBitmapFromFile(hcs.getFile(),
												data.w, data.h,
												com.tencent.snslib.util.BitmapUtil.ResizeMode.Fit);
								if (bm != null) {
									BitmapCache.put(t.url, bm);
								}
								if (mActivity != null) {
									mActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if(data.handler!=null&&bm!=null){
												data.view.setImageDrawable(new SafeBitmapDrawable(mActivity, bm));
												data.handler.onSuccess(needDownload);
											} else if(data.handler!=null) {
												data.handler.onFail();
											}
										}

									});
								}
							} else {
								if (mActivity != null) {
									mActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if(data.handler!=null) {
												data.handler.onFail();
											}
										}
									});
								}
							}
						}
					});
				}
			}
		}
	}
	
	private boolean inCache(String url) {
		if(url!=null) {
			Bitmap bitmap = BitmapCache.get(url);
			if(bitmap!=null&&!bitmap.isRecycled()) {
				return true;
			}
		}
		
		return false;
	}
	
	public void finish() {
		final BlockingQueue<LoadPicData> q = queue;
		if(q!=null) {
			synchronized(q) {
				q.clear();
				queue = null;
				isCanRun = false;
				q.notifyAll();
			}
		}
		queue = null;
		isCanRun = false;
		mActivity = null;
	}
	
	public static class LoadPicData {
		//图片地址
		public String url;
		//资源地址
		public String resurl;
		//赋值的图片
		public ImageView view;
		//宽、高参数
		public int w;
		public int h;
		//附加信息
		public int type;
		public int count;
		//回调函数
		public CallBack handler;
		
		public interface CallBack {
			/**
			 * 当成功得到图片资源时回调函数
			 * @param needDownload 需要的资源是否需要下载
			 */
			public void onSuccess(boolean needDownload);
			/**
			 * 当没有或者失败得到图片资源时回调函数
			 */
			public void onFail();
		}
	}
}
