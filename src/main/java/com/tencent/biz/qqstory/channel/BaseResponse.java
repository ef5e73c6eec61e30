package com.tencent.biz.qqstory.channel;

import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;

/** A decoded answer of the story service: its result code (0 is success) and message. */
public class BaseResponse {
	public int resultCode;
	public String errorMsg;

	public BaseResponse() {
	}

	public BaseResponse(qqstory_struct$ErrorInfo result) {
		if (result != null) {
			resultCode = result.error_code.get();
			errorMsg = result.error_desc.get().toStringUtf8();
		}
	}

	public boolean isSuccess() {
		return resultCode == 0;
	}
}
