package com.tencent.biz.qqstory.storyHome.qqstorylist.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.mobileqq.util.DisplayUtil;

/**
 * The footer of a story list: state 1 loading, 3 more can be loaded, 4 nothing more (hidden),
 * 5 the last load failed (a tap tries again).
 */
public class StoryListLoadMoreView extends TextView {
	private int state;

	public StoryListLoadMoreView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setHeight(DisplayUtil.dip2px(context, 48.0F));
		setTextColor(0xff777777);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		setVisibility(state == 4 ? GONE : VISIBLE);
		setText(state == 1 ? "正在加载…" : state == 5 ? "加载失败，点击重试" : "加载更多");
	}
}
