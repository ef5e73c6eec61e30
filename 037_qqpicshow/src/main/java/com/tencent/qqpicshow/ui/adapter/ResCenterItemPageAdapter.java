/*
 * Supplies a ViewPager with one page per subcategory and item-list pair in the data list, each
 * page an inflated grid layout whose holder is stored as the view's tag. Pages are built empty in
 * instantiateItem and tracked by position, and the grid adapter is attached later: when a page
 * becomes primary, its own adapter is attached after a 150 ms delay if missing, and adjacent live
 * pages get theirs at once. destroyItem detaches a page, drops it from the position map and
 * releases its item and page holders.
 */
package com.tencent.qqpicshow.ui.adapter;

import android.os.Handler;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import android.support.v4.view.PagerAdapter;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.model.Item;
import com.tencent.qqpicshow.model.ItemManager.ItemSubcategory;
import com.tencent.qqpicshow.ui.activity.BaseGridLoadPicActivity;
import com.tencent.qqpicshow.ui.viewholder.ResCenterSuitPageGridHolder;
import com.tencent.qqpicshow.ui.viewholder.ResCenterSuitePageGridItemHolder;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.ArrayUtil;

import java.util.List;

public class ResCenterItemPageAdapter extends PagerAdapter {

	private BaseGridLoadPicActivity mContext;
	private List<Pair<ItemSubcategory, List<Item>>> mData ;
	/**
	 * Last primary position, so the grid's notifyDataSetChanged runs once per page switch rather
	 * than on every setPrimaryItem call.
	 */
	private int lastpostition = -1;
	/**
	 * Live pages by position, filled in instantiateItem and cleared in destroyItem, so preloadView
	 * only touches pages still attached.
	 */
	private SparseArray<View> mPages = new SparseArray<View>();

	public ResCenterItemPageAdapter(BaseGridLoadPicActivity context,
			List<Pair<ItemSubcategory, List<Item>>> data) {
		TSLog.d("ResCenterItemPageAdapter constructor");
		mContext = context;
		mData = data;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TSLog.d("instantiateItem,position:" + position);
		// The page starts with no grid adapter; it is filled by setPrimaryItem or preloadView.
		View v = getListViewAt(position); // creates
		container.addView(v);
		mPages.put(position, v);
		return v;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, final int position,
			Object object) {
		TSLog.d("setPrimaryItem, pos:" + position);
		final View curPage = (View) object;
		if (curPage == null)
			return;
		Object tag = curPage.getTag();
		if (tag == null)
			return;

		final ResCenterSuitPageGridHolder viewHolder = (ResCenterSuitPageGridHolder) curPage
				.getTag();
		final ResCenterItemGridAdapter adapter = (ResCenterItemGridAdapter) viewHolder
				.getGridViewAdapter();
		if (adapter != null) {
			TSLog.d("has content1+" + position);

			if (lastpostition != position) {
				adapter.notifyDataSetChanged();
				lastpostition = position;
			}
			preloadView(container,position);
		} else {
			// The delayed task rechecks the holder because loadView may have attached an adapter
			// in the meantime, and it skips creation once clearData has nulled mData.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (viewHolder.getGridViewAdapter() != null) {
						TSLog.d("has content2+" + position);
					} else {
						if(mData!=null && mData.size()>0){
						ResCenterItemGridAdapter adapter = new ResCenterItemGridAdapter(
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
	 * For primary position 3, pages 2 and 4 get adapters if they are in mPages; a position at
	 * either end simply finds no neighbour on that side.
	 */
	private void preloadView(ViewGroup container,int position){
		// Looks up pages by pager position; a position without a live page gives null.
		View leftView = mPages.get(position-1);
		View rightView = mPages.get(position+1);
		if (leftView!=null ){
			loadView(leftView,position-1);
		}
		if (rightView!=null ) {	
			loadView(rightView,position+1);
		}
		
		
	}
	
	private void loadView(View view,final int pos){
		final ResCenterSuitPageGridHolder viewHolder = (ResCenterSuitPageGridHolder) view
				.getTag();
		ResCenterItemGridAdapter adapter = (ResCenterItemGridAdapter) viewHolder
				.getGridViewAdapter();
		if (adapter != null) {
			TSLog.d("has content3+" + pos);
		} else {
		
			// Skips creation after clearData, leaving the page with an empty grid.
			if(mData!=null && mData.size()>0){
			adapter = new ResCenterItemGridAdapter(
					mContext,
					mData.get(pos).second,
					mData.get(pos).first.id,
					mData.get(pos).first.name);
			viewHolder.setGridViewAdapter(adapter);
			}
		}
	}
	
	private View getListViewAt(int idx) {
		TSLog.d("get item tab:" + idx);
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

	@Override
	public int getItemPosition(Object object) {
		// Marks every page as changed, so a notifyDataSetChanged on this adapter destroys and
		// rebuilds all pages.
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
			// Removes the entry only if it still maps to this view, so a newer page already stored
			// at the same position is kept.
			if (mPages.get(position) == v) {
				mPages.remove(position);
			}
			GridView gridView = (GridView) (v
					.findViewById(R.id.id_grid_view));

			// Releases the holder of each grid child and clears its tag before the page is
			// dropped.
			for (int i = 0; i < gridView.getChildCount(); i++) {
				View gridItem = (View) gridView.getChildAt(i);
				if (gridItem != null && gridItem.getTag() != null) {
					if (gridItem.getTag() instanceof ResCenterSuitePageGridItemHolder) {
						ResCenterSuitePageGridItemHolder itemViewHolder = (ResCenterSuitePageGridItemHolder) gridItem
								.getTag();
						itemViewHolder.release();
					}
					gridItem.setTag(null);
				}
			}

			// The page holder is released last, after its grid children, and the tag is cleared.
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
