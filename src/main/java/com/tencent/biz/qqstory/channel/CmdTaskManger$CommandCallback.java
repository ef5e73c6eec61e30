package com.tencent.biz.qqstory.channel;

import com.tencent.biz.qqstory.base.ErrorMessage;

/** Told the answer to a request sent through CmdTaskManger: response is null when it failed. */
public interface CmdTaskManger$CommandCallback {
	void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage);
}
