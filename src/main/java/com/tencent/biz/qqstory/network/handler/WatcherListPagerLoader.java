package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.request.GetWatcherListRequest;
import com.tribe.async.dispatch.Dispatchers;

/**
 * Loads a video's watchers page by page from the story service; each page goes out as a
 * GetWatcherListEvent.
 */
public class WatcherListPagerLoader implements CmdTaskManger$CommandCallback {
	public final String vid;
	public String nextCookie = "";

	public WatcherListPagerLoader(String vid) {
		this.vid = vid;
	}

	/** Loads the first page (cookie null or empty) or the page that cookie names; from is not used. */
	public void load(String cookie, int from) {
		GetWatcherListRequest request = new GetWatcherListRequest();
		request.vid = vid;
		request.cookie = cookie == null ? "" : cookie;
		CmdTaskManger.getInstance().sendRequest(request, this);
	}

	/** Loads the page after the last one delivered. */
	public void loadNext() {
		load(nextCookie, 0);
	}

	@Override
	public void onCmdRespond(NetworkRequest req, BaseResponse response, ErrorMessage errorMessage) {
		GetWatcherListRequest request = (GetWatcherListRequest) req;
		WatcherListPagerLoader$GetWatcherListEvent event = new WatcherListPagerLoader$GetWatcherListEvent();
		event.response = errorMessage;
		event.vid = vid;
		event.isRefresh = request.cookie.length() == 0;
		if (response instanceof GetWatcherListRequest.GetWatcherListResponse && errorMessage.isSuccess()) {
			GetWatcherListRequest.GetWatcherListResponse page = (GetWatcherListRequest.GetWatcherListResponse) response;
			event.watcherList = page.watchers;
			event.isEnd = page.isEnd;
			nextCookie = page.cookie;
		} else {
			event.isEnd = true;
		}
		Dispatchers.get().dispatch(event);
	}
}
