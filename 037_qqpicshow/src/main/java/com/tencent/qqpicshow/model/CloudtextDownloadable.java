/*
 * Fetches the tile images behind cloud text nodes, one item per node whose CDN file is not yet
 * cached, and refreshes the dressing activity when the batch reaches 100. A counter limits
 * startDownload to three runs over this object's life.
 */
package com.tencent.qqpicshow.model;

import android.util.SparseArray;

import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.cache.storage.HashCacheStorage;
import com.tencent.qqpicshow.mgr.CloudDrawManager;
import com.tencent.qqpicshow.mgr.ResourceDownloader;
import com.tencent.qqpicshow.ui.activity.DressCloudTextActivity;
import com.tencent.snslib.statistics.TSLog;

import java.util.LinkedList;
import java.util.List;

public class CloudtextDownloadable extends BatchDownloadable {
	private SparseArray<CloudDrawManager.Node> mNodes;
	private DressCloudTextActivity mActivity;
	public CloudtextDownloadable(SparseArray<CloudDrawManager.Node> nodes,DressCloudTextActivity activity){
		mNodes=nodes;
		mActivity=activity;
	}
	@Override
	public List<ResourceDownloadable> getDownloadableListImpl() {
		List<ResourceDownloadable> mDownloadables = null;
		if (mNodes==null||mNodes.size()<=0) return mDownloadables;
		ResourceDownloadable d;
		mDownloadables = new LinkedList<ResourceDownloadable>();
		ResourceDownloader downloader = ResourceDownloader.getInstance();
		for (int i = 0; i < mNodes.size(); i++) {
			CloudDrawManager.Node n = mNodes.get(mNodes.keyAt(i));
			String url = Constants.CDNSTRING + n.url;
			HashCacheStorage storage = new HashCacheStorage(url);
			if (!storage.getFile().exists()) {
				d = downloader.getOrCreateResourceDownloadable(url);
				// Several nodes may point to one URL, so each item is added only once.
				if (!mDownloadables.contains(d)) {
					mDownloadables.add(d);
				}
			}
		}
		// Null tells BatchDownloadable that there is nothing to fetch.
		if (mDownloadables.size() <= 0)
			mDownloadables = null;
		return mDownloadables;
	}
	@Override
	protected void updateProgress() {
		TSLog.v("updateProgress");
		if (mState==100){
			mActivity.reflesh();
		}
	}

	private int retryCount=0;
	@Override
	public void startDownload(){
		// Calls after the third are ignored, since only retryCount values 0, 1 and 2 pass.
		if (retryCount<=2){
			retryCount++;
			super.startDownload();
		}
	}
}
