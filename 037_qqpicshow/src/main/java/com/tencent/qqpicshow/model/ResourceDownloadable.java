/*
 * Downloads a single URL. It is marked done at construction when ResourceManager already has the
 * resource. startDownload reuses a file already in the hash cache, recording it with
 * ResourceManager off the caller's thread and reporting progress locally. Otherwise it hands
 * itself to ResourceDownloader. Download messages go to every registered listener.
 */
package com.tencent.qqpicshow.model;

import android.text.TextUtils;

import com.tencent.qqpicshow.cache.storage.HashCacheStorage;
import com.tencent.qqpicshow.http.ScheduledExecutor;
import com.tencent.qqpicshow.mgr.ResourceDownloader;
import com.tencent.qqpicshow.mgr.ResourceManager;
import com.tencent.qqpicshow.resource.Listener;
import com.tencent.qqpicshow.util.FakeProcessUpdater;
import com.tencent.snslib.statistics.TSLog;

public class ResourceDownloadable extends Downloadable {

	public String url;
			
	public void setDownloadError(int errerNo) {
		TSLog.v("setDownloadError");
		DownloadMsg downloadMsg = DownloadMsg.getErrorMsg(errerNo);
		notifyDownloadMsg(downloadMsg);
	}

	public boolean needDownload() {
		// An empty or null URL never needs a download.
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return !ResourceManager.getInstance(null).existURL(url);
		
	}

	public ResourceDownloadable(String url) {
		this.url = url;
		if(!needDownload()) {
			// Sets state 100 at construction when nothing needs fetching.
			setDownloadState(100);
		}
	}
	
	@Override
	public void startDownload() {
		TSLog.d("DOWNLOADCHAIN:"+url);
		if(!TextUtils.isEmpty(url)){
			// When the cache file for this URL already exists, the network is skipped.
			if(new HashCacheStorage(url).getFile().exists()){	
				// A zero-delay scheduled task records the resource as downloaded away from the
				// calling thread.
				ScheduledExecutor.getInstance().schedule(new Runnable() {
					
					@Override
					public void run() {
						ResourceManager.getInstance(null).setSDCardResourceDownloaded(url, true);
						
					}
				}, 0);
					
				// Sets state 10, then FakeProcessUpdater drives the progress updates for the
				// cached file.
				setDownloadState(10);
				FakeProcessUpdater fpu = new FakeProcessUpdater(this);
				fpu.noNeedDownloadUpdate();
				TSLog.d("no nead downLoad:"+url);
			}else{
				TSLog.d("nead downLoad:"+url);
				ResourceDownloader.getInstance().executeDownload(this);
			}
		}
	}

	@Override
	public void stopDownload() {
		ResourceDownloader.getInstance().cancelDownload(this);
	}

	@Override
	public String toString() {
		return  url;
	}

	@Override
	public void notifyDownloadMsg(DownloadMsg downloadMsg) {
		
		TSLog.d("notifyDownloadMsg");
		if(mStateListener!=null){
			// Locking the listener list keeps it from changing while it is walked from the last
			// index to the first.
			synchronized (mStateListener) {
				
				TSLog.d("mStateListener.size:"+mStateListener.size());
				for (int i=mStateListener.size()-1;i>=0;i--) {
					try {
						Listener<DownloadMsg> o = mStateListener.get(i);
						if (o != null) {
							TSLog.d("notify ui");
							o.onUpdate(downloadMsg);
						}
					} catch (Exception e) {
						TSLog.e("update downloadable error:" + e.toString());
						e.printStackTrace();
					}
				}
				
			}
		}
	}
	
}
