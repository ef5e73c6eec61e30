package com.tencent.biz.qqstory.network.response;

import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspJoinShareGroup;

/** The story service's answer to a join or leave of a share group. */
public class JoinOrExitShareGroupResponse extends BaseResponse {
	public JoinOrExitShareGroupResponse(qqstory_service$RspJoinShareGroup response) {
		super(response.result);
	}
}
