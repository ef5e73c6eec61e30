/*
 * Title row that adds one row while visible and none otherwise, starting hidden. getView sets a
 * fixed title text on the row's text view.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.support.logging.SLog;

/**
 * 《好友的日迹》标题
 * 
 * 
 */
public class FriendTitleSegment extends SegmentView {

	private String title;

	public FriendTitleSegment(Context context) {
		super(context);
		// Starts hidden, so getCount is 0 until visible is set.
		this.visible = false;
	}

	@Override
	public int getCount() {
		return visible ? 1 : 0;
	}

	@Override
	public String getKey() {
		return "friends_story_title";
	}

	@Override
	public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
		View convertView = LayoutInflater.from(context).inflate(2130970190, parent, false);
		return new BaseViewHolder(convertView);
	}

	@Override
	public View getView(int position, BaseViewHolder holder, ViewGroup parent) {
		TextView tv = (TextView) holder.findView(2131369409);
		tv.setText("好 友 的 日 迹");
		return holder.getItemView();
	}

	@Override
	public void setData(Object data) {
		try {
			// A non-String argument throws ClassCastException, which is caught: title becomes null
			// and a warning is logged.
			title = (String) data;
		} catch (Exception e) {
			title = null;
			SLog.w("Q.qqstory.home.friendfriends_story_title", "setData error:%s", e);
		}
	}
}
