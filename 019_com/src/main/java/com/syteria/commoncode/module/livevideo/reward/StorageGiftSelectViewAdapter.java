/*
 * Binds one page of stored gifts to grid cells, each showing the gift picture and a "×" stock
 * count. Views are recycled through a holder kept in the view's tag. A cell gets the selected
 * background only when its position equals the stored selection and this adapter's page index
 * equals RewardGiftUtil.getlastClickStoragePage(). Callers set the selection with setSelection and
 * then call notifyDataSetChanged so the cells redraw.
 */
package com.syteria.commoncode.module.livevideo.reward;

import EVBEBEX.Gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;

import java.util.List;

public class StorageGiftSelectViewAdapter extends BaseAdapter {
	
	private List<Gift> mStoragetList;
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	/**
	 * -1 matches no position, since positions start at 0, so no cell is highlighted until
	 * setSelection is called.
	 */
	private int mSelection = -1;
	/**
	 * Index of the pager page this list belongs to. Each page's adapter keeps its own mSelection,
	 * so this index is compared with the last-click page to stop more than one page showing a
	 * highlight.
	 */
	private int mStorageViewInPage;
	
	public StorageGiftSelectViewAdapter(Context context, int grideViewInPage, List<Gift> giftList) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mStorageViewInPage = grideViewInPage;
		mStoragetList = giftList;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells instead of throwing.
		return mStoragetList != null ? mStoragetList.size() : 0;
	}

	@Override
	public Gift getItem(int position) {
		return mStoragetList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder mViewHolder = null;
		// Only new cells are inflated and given a holder; a recycled view already carries its
		// holder in its tag.
		if(convertView == null){
			// Logs context and package details for diagnosis; any exception is caught and logged
			// so inflation still runs.
			try {
				FLog.d("StorageGiftSelectViewAdapter", "mContext=" + mContext + ", LayoutInflater.context=" + mLayoutInflater.getContext());
				FLog.d("StorageGiftSelectViewAdapter", "PackageName=" + mContext.getPackageName() + ", " + mLayoutInflater.getContext().getPackageName());
				FLog.d("StorageGiftSelectViewAdapter", "PackageCodePath=" + mContext.getPackageCodePath() + ", " + mLayoutInflater.getContext().getPackageCodePath());
				FLog.d("StorageGiftSelectViewAdapter", "PackageResourcePath=" + mContext.getPackageResourcePath() + ", " + mLayoutInflater.getContext().getPackageResourcePath());
			} catch (Exception e) {
				FLog.w("StorageGiftSelectViewAdapter", "", e);
			}
			convertView = mLayoutInflater.inflate(R.layout.qz_live_video_reward_storage_gift_view, null);
			View bgView = convertView.findViewById(R.id.reward_storage_bg_view);
			AsyncImageView storageImageView = (AsyncImageView) convertView.findViewById(R.id.reward_storage_image);
			TextView storageCount = (TextView) convertView.findViewById(R.id.reward_storage_count);
			mViewHolder = new viewHolder();
			mViewHolder.bgView = bgView;
			mViewHolder.storageImageView = storageImageView;
			mViewHolder.storageCount = storageCount;
			convertView.setTag(mViewHolder);
		}
		
		mViewHolder = (viewHolder) convertView.getTag();
		// Both tests must pass: for example, with selection 2 on page 0 and a last-click page of
		// 1, cell 2 stays plain.
		if(mSelection == position && mStorageViewInPage == RewardGiftUtil.getlastClickStoragePage()){
			mViewHolder.bgView.setBackgroundResource(R.drawable.qz_bg_lv_reward_gift_selected);
		}
		else{
			// The background must be cleared because a recycled view may still carry the highlight
			// from the position it showed before.
			mViewHolder.bgView.setBackgroundDrawable(null);
		}
		mViewHolder.storageImageView.setAsyncImage(mStoragetList.get(position).picture);
		String coutText = getCountText(mStoragetList.get(position));
		// getCountText returns null only for a null gift, which leaves the count blank.
		if(coutText != null){
			mViewHolder.storageCount.setText(coutText);
		}else{
			mViewHolder.storageCount.setText("");
		}
		return convertView;
	}
	
	private class viewHolder {
		public View bgView;
		public AsyncImageView storageImageView;
		public TextView storageCount;
	}

	/**
	 * For a gift with stocknum 3 this returns "×3".
	 */
	private String getCountText(Gift mGift) {
		if(null == mGift){
			return null;
		}
		return "×" + mGift.stocknum;
	}
	
	public void setSelection(int selection){
		mSelection = selection;
	}
}
