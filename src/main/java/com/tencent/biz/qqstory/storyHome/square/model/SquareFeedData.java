package com.tencent.biz.qqstory.storyHome.square.model;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.network.BasePageLoaderEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the square: its feeds, whether it replaces what is shown (refresh), and the banner,
 * which a first page waits for (needBanner).
 */
public class SquareFeedData extends BasePageLoaderEvent {
	public List feeds = new ArrayList();
	public List banner;
	public boolean refresh;
	public boolean needBanner;

	public SquareFeedData(ErrorMessage errorMessage) {
		super(errorMessage);
	}

	@Override
	public String toString() {
		return "SquareFeedData{" + errorMessage + ", feeds=" + feeds + ", refresh=" + refresh + ", end=" + isEnd + "}";
	}
}
