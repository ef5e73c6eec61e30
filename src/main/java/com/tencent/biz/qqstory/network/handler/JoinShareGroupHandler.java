package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.BasePageLoaderEvent;
import com.tencent.biz.qqstory.network.request.JoinOrExitShareGroupRequest;
import com.tribe.async.dispatch.Dispatchers;

import java.util.List;

/**
 * Joins or leaves a share group (operType, from source), for oneself or the listed members, and
 * tells the outcome on the event bus as a JoinOrExitShareGroupEvent.
 */
public class JoinShareGroupHandler implements CmdTaskManger$CommandCallback {
	private final String shareGroupId;
	private final List memberIds;
	private final int operType;
	private final int source;

	public JoinShareGroupHandler(String shareGroupId, List memberIds, int operType, int source) {
		this.shareGroupId = shareGroupId;
		this.memberIds = memberIds;
		this.operType = operType;
		this.source = source;
	}

	public void execute() {
		JoinOrExitShareGroupRequest request = new JoinOrExitShareGroupRequest();
		request.groupId = shareGroupId;
		request.memberIds = memberIds;
		request.operType = operType;
		request.source = source;
		CmdTaskManger.getInstance().sendRequest(request, this);
	}

	public void send() {
		execute();
	}

	@Override
	public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
		JoinShareGroupHandler$JoinOrExitShareGroupEvent event = new JoinShareGroupHandler$JoinOrExitShareGroupEvent();
		event.errorInfo = errorMessage;
		event.shareGroupId = shareGroupId;
		event.action = operType;
		event.loaderEvent = new BasePageLoaderEvent(errorMessage);
		Dispatchers.get().dispatch(event);
	}
}
