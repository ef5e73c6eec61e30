/*
 * Downloads a single banner image and refreshes the owning grid activity's banner once the batch
 * completes. It plugs into BatchDownloadable by supplying a list of at most one item, built only
 * when the image is not already in the hash cache.
 */
package com.tencent.qqpicshow.model;

import com.tencent.qqpicshow.cache.storage.HashCacheStorage;
import com.tencent.qqpicshow.mgr.ResourceDownloader;
import com.tencent.qqpicshow.ui.activity.BaseGridLoadPicActivity;
import com.tencent.snslib.statistics.TSLog;

import java.util.LinkedList;
import java.util.List;

public class BannerDownloadable extends BatchDownloadable{
	private Banner mBanner;
	private BaseGridLoadPicActivity mActivity;
	public BannerDownloadable(Banner banner,BaseGridLoadPicActivity activity){
		mBanner=banner;
		mActivity=activity;
	}
	@Override
	public List<ResourceDownloadable> getDownloadableListImpl() {
		// Returns null, meaning nothing to fetch, when there is no banner or its image URL is
		// blank.
		if (mBanner==null||mBanner.bannerImageUrl==null||"".equals(mBanner.bannerImageUrl.trim())) return null;
		List<ResourceDownloadable> mDownloadables = null;
		ResourceDownloadable d;
		mDownloadables = new LinkedList<ResourceDownloadable>();
		ResourceDownloader downloader = ResourceDownloader.getInstance();
		HashCacheStorage storage = new HashCacheStorage(mBanner.bannerImageUrl);
		if (!storage.getFile().exists()) {
			d = downloader.getOrCreateResourceDownloadable(mBanner.bannerImageUrl);
			if (!mDownloadables.contains(d)) {
				mDownloadables.add(d);
			}
		}
		if (null!=mDownloadables&&mDownloadables.size() <= 0)
			mDownloadables = null;
		return mDownloadables;
	}
	@Override
	protected void updateProgress() {
		TSLog.v("updateProgress");
		// Acts only at full completion, when the combined state is 100.
		if (mState==100){
			mActivity.refleshBanner();
		}
	}

}
