/*
 * Models one thumbnail load request keyed by its url, carrying its state, timings, progress, retry
 * count and loaded bitmap. Listeners are held only through weak references, so registering does
 * not keep them alive. Callers add listeners, possibly merge them in from another request, and
 * then call finish once, which records the state, calls onSuccess or onFailure and empties the
 * list. Equality and hashing use only the url.
 */
package com.tencent.huanji.thumbnailCache;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

// 图片加载请求
public class ThumbnailRequest {
	
	
	public static class Request {
		
		public final static int TYPE_SMS = 9;


		// 图片正在下载中
		public static final int STATE_RUNNING = 1;
		// 图片下载成功
		public static final int STATE_SUCCESS = 0;
		// 图片下载失败
		public static final int STATE_FAIL = 2;
		// 图片被取消
		public static final int STATE_CANCELLED = 3;
		
		
		public String url;
		public int type;
		// 请求状态
		public int state;
		/**
		 * Each reference is registered with referenceQueue, so collected listeners show up there
		 * for addListener to purge.
		 */
		protected ArrayList<WeakReference<ThumbnailRequestListener>> listeners;
		protected ReferenceQueue<ThumbnailRequestListener> referenceQueue;
		// 创建时间
		public long createTime;
		/** Milliseconds the request waited before loading started, and then spent loading. */
		public int waitTime, loadTime;
		// 当前进度
		public int progress;
		// 重试次数
		public int retryCount;
		// 取回的Bitmap数据
		public Bitmap bitmap;
		
		public Request(String url, int type)
		{
			super();
			this.url = url;
			this.type = normalizeType(type);
			// -1 marks a request not yet started; setState accepts it alongside the four STATE
			// constants.
			this.state = -1;
			referenceQueue = new ReferenceQueue<ThumbnailRequestListener>();
			this.listeners = new ArrayList<WeakReference<ThumbnailRequestListener>>();
			this.createTime = System.currentTimeMillis();
			this.progress = 0;
			this.retryCount = 0;
			this.bitmap = null;
		}
		
		public void addListener(ThumbnailRequestListener listener) {
			if (listener != null)
			{
				// 移除已被回收的引用
				Reference<? extends ThumbnailRequestListener> ref = null;
				// Queued entries are the same WeakReference objects stored in listeners, so remove
				// finds them by identity.
				while ((ref = referenceQueue.poll()) != null)
				{
					listeners.remove(ref);
				}
				// Compares by identity, so adding the same listener twice keeps a single entry.
				for (WeakReference<ThumbnailRequestListener> weakReference : listeners)
				{
					if (weakReference.get() == listener)
					{
						return;
					}
				}
				WeakReference<ThumbnailRequestListener> weakReference = new WeakReference<ThumbnailRequestListener>(listener, referenceQueue);
				listeners.add(weakReference);
			}
		}
		
		public void removeListener(ThumbnailRequestListener listener) {
			if (listener != null)
			{
				for (WeakReference<ThumbnailRequestListener> weakReference : listeners)
				{
					if (weakReference.get() == listener)
					{
						listeners.remove(weakReference);
						return;
					}
				}
			}
		}
		
		/**
		 * A reference already cleared yields null, which addListener ignores. It returns false
		 * only for a null request.
		 */
		public boolean mergeFrom(Request request) {
			if (request != null)
			{
				for (WeakReference<ThumbnailRequestListener> weakReference : request.getListeners())
				{
					addListener(weakReference.get());
				}
				
				return true;
			}
			return false;
		}
		
		/**
		 * Counts references whose listener may have been collected but not yet purged.
		 */
		public int getListenerCount()
		{
			return listeners.size();
		}
		
		public void clearListeners()
		{
			listeners.clear();
		}
		
		public String getUrl() {
			return url;
		}
		
		public int getType() {
			return type;
		}
		
		public void notifySuccess() {
			for (WeakReference<ThumbnailRequestListener> listenerWeakReference : listeners)
			{
				ThumbnailRequestListener listener = listenerWeakReference.get();
				if (listener != null)
				{
					listener.onSuccess(this);
				}
			}
		}
		
		public void notifyFailure() {
			for (WeakReference<ThumbnailRequestListener> listenerWeakReference : listeners)
			{
				ThumbnailRequestListener listener = listenerWeakReference.get();
				if (listener != null)
				{
					listener.onFailure(this);
				}
			}
		}
		
		/**
		 * Unknown values are stored as STATE_FAIL; for example, setState(7) stores 2.
		 */
		public void setState(int state) {
			switch(state)
			{
				case STATE_RUNNING:
				case STATE_SUCCESS:
				case STATE_FAIL:
				case STATE_CANCELLED:
				case -1: 
				{
					this.state = state;
					break;
				}
				default:
				{
					this.state = STATE_FAIL;
				}
			}
		}
		
		/**
		 * Notification follows the raw argument, not the stored state, so finish(7) stores
		 * STATE_FAIL but notifies nobody. Listeners are cleared in every case, so a later finish
		 * reaches no one.
		 */
		public void finish(int state) {
			setState(state);
			switch (state)
			{
				case STATE_SUCCESS:
				{
					notifySuccess();
					break;
				}
				case STATE_FAIL:
				{
					notifyFailure();
					break;
				}
				default:
				{
					break;
				}
			}
			clearListeners();
		}
		
		/**
		 * Matches on url alone, so two requests of different types for one url are equal.
		 */
		@Override
		public boolean equals(Object object) {
			if (object == null)
			{
				return false;
			}
			Request request = (Request) object;
			return url.equals(request.url);
		}
		
		@Override
		public int hashCode() {
			return this.url.hashCode();
		}
		
		/**
		 * Keeps 2 through 10 unchanged and maps any other value, including 0 and negatives, to 1;
		 * for example, 11 becomes 1.
		 */
		public static int normalizeType(int type)
		{
			switch (type)
			{
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				{
					return type;
				}
				default: 
				{
					return 1;
				}
			}
		}

		public ArrayList<WeakReference<ThumbnailRequestListener>> getListeners() {
			return listeners;
		}
	}
}
