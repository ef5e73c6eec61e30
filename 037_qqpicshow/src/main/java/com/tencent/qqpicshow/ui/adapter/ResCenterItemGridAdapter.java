/*
 * Supplies the grid of downloadable Items for one subcategory. A cell view is inflated only when
 * the grid passes no view to reuse, and each inflated cell keeps a
 * ResCenterSuitePageGridItemHolder as its tag. setItemHoler binds the holder to the item's
 * BatchDownloadable from ResourceDownloader and loads the thumbnail on the activity's
 * ResLoadPicThread. As a moving-state listener, it picks setBitmapWithLocalUrl when the grid is
 * still and setBitmapWithCacheUrl while it moves, and refreshes every cell once movement stops.
 */
package com.tencent.qqpicshow.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.mgr.ResourceDownloader;
import com.tencent.qqpicshow.model.BatchDownloadable;
import com.tencent.qqpicshow.model.Item;
import com.tencent.qqpicshow.model.thread.ResLoadPicThread;
import com.tencent.qqpicshow.ui.activity.BaseGridLoadPicActivity;
import com.tencent.qqpicshow.ui.view.GridViewExt.MovingState;
import com.tencent.qqpicshow.ui.view.GridViewExt.OnMovingStateChangedListener;
import com.tencent.qqpicshow.ui.viewholder.ResCenterSuitePageGridItemHolder;
import com.tencent.snslib.statistics.TSLog;

import java.util.List;

public class ResCenterItemGridAdapter extends BaseAdapter implements
		OnMovingStateChangedListener {
	private BaseGridLoadPicActivity mContext;
	/**
	 * Taken from the activity, so the priority changes in setItemHoler act on that activity's
	 * thread.
	 */
	private ResLoadPicThread mThread;
	private MovingState movingState = MovingState.STOP_MOVING;
	private int mSubcategory;
	private String mSubcategoryName;
	private List<Item> mItems = null;

	public ResCenterItemGridAdapter(BaseGridLoadPicActivity c,
			List<Item> items, int subCategory, String subcategoryName) {
		mContext = c;
		mSubcategory = subCategory;
		mSubcategoryName = subcategoryName;
		mItems = items;
		mThread = mContext.getLoadPicThread();
	}

	/**
	 * After this, getCount returns 0 and the grid shows no cells.
	 */
	public void cleanUpData() {
		mItems = null;
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}

	public int getSubcategory() {
		return mSubcategory;
	}

	@Override
	public Object getItem(int position) {
		if (position >= 0 && position < mItems.size()) {
			return mItems.get(position);
		}

		// A plain Object fails the Item check in setItemHoler, which logs it and leaves the reused
		// holder as it was.
		return new Object();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object decoObj = getItem(position);

		ResCenterSuitePageGridItemHolder holder;
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.qb_photoedit_resource_center_biggriditem, null);
			holder = new ResCenterSuitePageGridItemHolder(mContext, convertView);
			convertView.setTag(holder);
			// Set once, when the holder is created; reused holders keep it.
			holder.setType("download_key_item");
		} else {
			holder = (ResCenterSuitePageGridItemHolder) convertView.getTag();
		}

		setItemHoler(decoObj, holder, position);

		TSLog.i("func getView ends");
		return convertView;
	}

	private void setItemHoler(Object decoObj,
			ResCenterSuitePageGridItemHolder holder, int position) {
		ResourceDownloader downloader = ResourceDownloader.getInstance();
		if (decoObj instanceof Item) {
			Item item = (Item) decoObj;
			if (item != null) {
				holder.initView();
				BatchDownloadable batchDownloadable = downloader
						.getOrCreateItemDownloadable(item.id);
				holder.bindToDownloadAble(batchDownloadable);
				holder.setItemId(item.id, position, mSubcategoryName);
				// When still, the loader thread runs at Thread.MAX_PRIORITY and takes the
				// local-url path; while moving it is set to -4 and takes the cache-url path.
				if (movingState == MovingState.STOP_MOVING) {
					mThread.setThreadPriority(Thread.MAX_PRIORITY);
					holder.setBitmapWithLocalUrl(item.thumb, item.getUrl(),
							mThread);
				} else {
					mThread.setThreadPriority(-4);
					holder.setBitmapWithCacheUrl(item.thumb, item.getUrl(),
							mThread);
				}
			}
		} else {
			TSLog.w("decoObj type unknown");
		}
	}

	@Override
	public void onMovingStateChanged(MovingState movingState) {
		this.movingState = movingState;
		if (movingState == MovingState.STOP_MOVING) {
			this.notifyDataSetChanged();
		}
	}
}
