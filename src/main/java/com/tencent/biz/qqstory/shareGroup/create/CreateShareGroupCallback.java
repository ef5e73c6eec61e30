package com.tencent.biz.qqstory.shareGroup.create;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;

/** Hands the created group on to the next step, or ends the chain with the service's error. */
public class CreateShareGroupCallback implements CmdTaskManger$CommandCallback {
	final CreateShareGroupJobSegment segment;

	public CreateShareGroupCallback(CreateShareGroupJobSegment segment) {
		this.segment = segment;
	}

	@Override
	public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
		if (response == null || errorMessage.isFail() || ((CreateShareGroupRequest$CreateShareGroupResponse) response).shareGroupItem == null)
			CreateShareGroupJobSegment.dispatchError(segment, errorMessage);
		else
			CreateShareGroupJobSegment.dispatchResult(segment, ((CreateShareGroupRequest$CreateShareGroupResponse) response).shareGroupItem);
	}
}
