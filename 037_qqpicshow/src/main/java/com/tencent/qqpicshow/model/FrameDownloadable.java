/*
 * Batch download wrapper for one frame id. It looks the frame up in FrameManager each time the
 * list is requested and yields the downloadable for that frame's match-key-1 URL.
 */
package com.tencent.qqpicshow.model;

import android.text.TextUtils;

import com.tencent.qqpicshow.mgr.ResourceDownloader;
import com.tencent.snslib.statistics.TSLog;

import java.util.LinkedList;
import java.util.List;

public class FrameDownloadable extends BatchDownloadable {

	private int mId;

	public int getId() {
		return mId;
	}

	public FrameDownloadable(int id) {
		super();
		mId = id;
	}

	@Override
	public List<ResourceDownloadable> getDownloadableListImpl() {
		List<ResourceDownloadable> mDownloadables = null;
		Frame frame =FrameManager.getInstance().getFrame(mId);
		// Returns null when the id is unknown and an empty list when the frame has no URL for key
		// 1.
		if (frame == null) {
			mDownloadables = null;
		} else {
			mDownloadables = new LinkedList<ResourceDownloadable>();
			ResourceDownloader downloader = ResourceDownloader.getInstance();
			String url = frame.getUrl(1);
			TSLog.v("url:" + url);
			if(!TextUtils.isEmpty(url)){
				ResourceDownloadable d = downloader.getOrCreateResourceDownloadable(url);
				mDownloadables.add(d);
			}
		}
		return mDownloadables;
	}

	@Override
	public String toString() {
		return "ItemDownloadAble{" + "mItemId=" + mId + '}';
	}

}
