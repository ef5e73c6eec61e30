package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.request.GetTroopStoryListRequest;
import com.tribe.async.dispatch.Dispatchers;

/**
 * Loads a troop's story rows page by page and tells each page on the event bus as a
 * GetTroopStoryListEvent. contextKey names where the paging cookie is kept between pages; a first
 * page starts again from the beginning.
 */
public class GetTroopStoryListHandler implements CmdTaskManger$CommandCallback {
	public final String contextKey;
	private String cookie = "";

	public GetTroopStoryListHandler(String contextKey) {
		this.contextKey = contextKey;
	}

	/** loadType 0 asks for the first page, 1 for the page after the last one told. */
	public void requestTroopStoryList(long troopId, int loadType) {
		GetTroopStoryListRequest request = new GetTroopStoryListRequest();
		request.troopId = troopId;
		request.loadType = loadType;
		request.cookie = loadType == 0 ? "" : cookie;
		CmdTaskManger.getInstance().sendRequest(request, this);
	}

	@Override
	public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
		GetTroopStoryListRequest req = (GetTroopStoryListRequest) request;
		GetTroopStoryListHandler$GetTroopStoryListEvent event = new GetTroopStoryListHandler$GetTroopStoryListEvent();
		event.groupId = String.valueOf(req.troopId);
		event.loadType = req.loadType;
		event.isStart = req.loadType == 0;
		event.errorInfo = errorMessage;
		if (response instanceof GetTroopStoryListRequest.GetTroopStoryListResponse && errorMessage.isSuccess()) {
			GetTroopStoryListRequest.GetTroopStoryListResponse rsp = (GetTroopStoryListRequest.GetTroopStoryListResponse) response;
			cookie = rsp.cookie;
			event.isEnd = rsp.isEnd;
			event.troopStoryItemInfoList.addAll(rsp.items);
		}
		Dispatchers.get().dispatch(event);
	}
}
