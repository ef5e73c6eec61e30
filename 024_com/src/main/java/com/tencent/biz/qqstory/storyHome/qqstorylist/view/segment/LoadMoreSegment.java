/*
 * Footer row that offers to load more and shows a spinner while loading, starting hidden.
 * loadState 0 is the idle prompt and 1 is loading. Entering 1 through setLoadState also calls
 * onLoadMore on the inherited eventListener. getView resets the state to 0 when offline and moves
 * it from 0 to 1 when online, so binding the footer while online starts a load.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;

import unnamed.LoadMoreClickListener;

/**
 * 《查看更多》item
 * 
 * 
 */
public class LoadMoreSegment extends SegmentView {

	/**
	 * The last holder created; setLoadState updates only this one and does nothing before one
	 * exists.
	 */
	public BaseViewHolder footerHolder;

	public int loadState = 0;

	public LoadMoreSegment(Context context) {
		super(context);
		this.visible = false;
	}

	@Override
	public int getCount() {
		return visible ? 1 : 0;
	}

	@Override
	public String getKey() {
		return "LoadMoreSegment";
	}

	@Override
	public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
		View convertView = LayoutInflater.from(context).inflate(2130970136, parent, false);
		footerHolder = new BaseViewHolder(convertView);
		return footerHolder;
	}

	@Override
	public View getView(int position, BaseViewHolder holder, ViewGroup parent) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline: back to idle. Online and idle: start loading. Any other state is kept, and
			// setLoadState below reapplies it, so rebinding while at 1 calls onLoadMore again.
			loadState = 0;
		} else if (loadState == 0) {
			loadState = 1;
		}
		setLoadState(loadState);
		holder.getItemView().setOnClickListener(holder);

		if (null == holder.itemListener) {
			holder.setItemListener(new LoadMoreClickListener(this));
		}

		return holder.getItemView();
	}

	public void setLoadState(int loadState) {
		this.loadState = loadState;
		if (footerHolder != null) {
			TextView textView = (TextView) footerHolder.findView(2131369251);
			ProgressBar progressBar = (ProgressBar) footerHolder.findView(2131369252);
			switch (loadState) {
			case 0:
				// default状态
				progressBar.setVisibility(View.GONE);
				textView.setText("查看更多");
				break;
			case 1:
				// loading
				progressBar.setVisibility(View.VISIBLE);
				textView.setText("正在加载更多");
				eventListener.onLoadMore();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void setData(Object data) {
		try {
			// A null or non-Integer argument throws before the assignment; the exception is caught
			// and printed, and the state is unchanged.
			loadState = (Integer) data;
			setLoadState(loadState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
