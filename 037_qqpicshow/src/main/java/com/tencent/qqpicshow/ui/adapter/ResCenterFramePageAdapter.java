/*
 * Shows frame choices as a ViewPager with one grid page for each (ItemStyle, frame list) pair in
 * mData. instantiateItem only inflates an empty grid layout and tags it with a
 * ResCenterSuitPageGridHolder. The page's grid adapter is attached later in setPrimaryItem, on a
 * Handler task posted 150 ms after the page first becomes primary. destroyItem releases the cell
 * holders and the page holder and then clears their tags.
 */
package com.tencent.qqpicshow.ui.adapter;

import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import android.support.v4.view.PagerAdapter;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.ItemStyle;
import com.tencent.qqpicshow.ui.activity.BaseGridLoadPicActivity;
import com.tencent.qqpicshow.ui.viewholder.ResCenterSuitPageGridHolder;
import com.tencent.qqpicshow.ui.viewholder.ResCenterSuitePageGridItemHolder;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.ArrayUtil;

import java.util.List;

public class ResCenterFramePageAdapter extends PagerAdapter {
	private BaseGridLoadPicActivity mContext;
	private List<Pair<ItemStyle, List<Frame>>> mData ;
	/**
	 * Position of the page whose grid was last refreshed; starting at -1 makes the first primary
	 * page that has an adapter always refresh.
	 */
	private int lastpostition = -1;

	public ResCenterFramePageAdapter(BaseGridLoadPicActivity context,
			List<Pair<ItemStyle, List<Frame>>> data) {
		mContext = context;
		mData = data;
	}

	/**
	 * The page view itself is returned as the page key, which is why isViewFromObject can compare
	 * by identity.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TSLog.d("instantiate item:" + position);
		View v = getListViewAt(position); //creates
		
		container.addView(v);
		TSLog.d("child count:" + container.getChildCount());
		return v;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, final int position,
			Object object) {
		TSLog.d("setPrimaryItem, pos:" + position);
		final View curPage = (View) object;
		if (curPage == null)return;
		Object tag = curPage.getTag();
		if (tag == null)return;
		
		final ResCenterSuitPageGridHolder viewHolder = (ResCenterSuitPageGridHolder) curPage
				.getTag();
		final ResCenterFrameGridAdapter adapter = (ResCenterFrameGridAdapter) viewHolder
				.getGridViewAdapter();
		if (adapter != null) {
			TSLog.d("has content");
			// ViewPager calls setPrimaryItem again and again for the same page, so this guard
			// notifies only when the page changes; e.g. -1→0 notifies, more calls at 0 skip, then
			// 0→1 notifies again.
			if(lastpostition != position){
			adapter.notifyDataSetChanged();
			lastpostition = position;}
		} else {
			// A Handler built with no arguments runs its task on the calling thread's Looper, here
			// the UI thread.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Checked again at run time because an earlier delayed task for this page may
					// already have attached an adapter.
					if (viewHolder.getGridViewAdapter() != null) {
						TSLog.d("has content");
					}
					else {
						// mData can be nulled by clearData before the task runs, so the task
						// checks it before indexing.
						if(mData!=null && mData.size()>0){
						ResCenterFrameGridAdapter adapter = new ResCenterFrameGridAdapter(
								mContext,
								mData.get(position).second,
								mData.get(position).first.id,
								mData.get(position).first.name);
						
						viewHolder.setGridViewAdapter(adapter);
						}
					}

				}

			}, 150);
		}

	}

	/**
	 * idx is only logged; every page gets the same layout and a new holder.
	 */
	private View getListViewAt(int idx) {
		TSLog.d("get view at" + idx);
		View layout = LayoutInflater.from(mContext).inflate(
				R.layout.qb_photoedit_resource_center_grid, null);
		
		ResCenterSuitPageGridHolder viewHolder = new ResCenterSuitPageGridHolder(
				layout);
		layout.setTag(viewHolder);
		return layout;
	}

	@Override
	public int getCount() {
		return ArrayUtil.len(mData);
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	/**
	 * POSITION_NONE makes every page be destroyed and rebuilt whenever the pager's dataset is
	 * notified, so new data never shows on an old page.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;

	}

	public void clearData() {
		mData = null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		TSLog.d("destroyItem:" + position);
		if (object instanceof View) {
			View v = (View) object;
			container.removeView(v);
			GridView gridView = (GridView) (v
					.findViewById(R.id.id_grid_view));

			for (int i = 0; i < gridView.getChildCount(); i++) {
				View gridItem = (View) gridView.getChildAt(i);
				if (gridItem != null && gridItem.getTag() != null) {
					if (gridItem.getTag() instanceof ResCenterSuitePageGridItemHolder) {
						ResCenterSuitePageGridItemHolder itemViewHolder = (ResCenterSuitePageGridItemHolder) gridItem
								.getTag();
						itemViewHolder.release();
					}
					// The tag is cleared even when it is not a cell holder, so a later pass never
					// finds it.
					gridItem.setTag(null);
				}
			}

			if (v.getTag() != null) {
				if (v.getTag() instanceof ResCenterSuitPageGridHolder) {
					ResCenterSuitPageGridHolder holder = (ResCenterSuitPageGridHolder) v
							.getTag();
					holder.release();
				}
				v.setTag(null);
			} else {
				TSLog.w("holder is nullll");
			}
		}
	}
}
