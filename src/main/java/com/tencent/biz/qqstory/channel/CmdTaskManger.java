package com.tencent.biz.qqstory.channel;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * The story channel: sends each request to the story service through the app's message service
 * and tells the caller the decoded answer, or the failure (a failed answer, or one that can't be read).
 */
public class CmdTaskManger {
	private static final String TAG = "Q.qqstory.net:CmdTaskManger";
	private static final CmdTaskManger INSTANCE = new CmdTaskManger();

	public static CmdTaskManger getInstance() {
		return INSTANCE;
	}

	public void sendRequest(final NetworkRequest request, final CmdTaskManger$CommandCallback callback) {
		ToServiceMsg msg = new ToServiceMsg(MsfServiceSdk.get().getMsfServiceName(), null, request.getCommandName());
		msg.putWupBuffer(request.encodeRequest());
		msg.setActionListener(new IBaseActionListener.Stub() {
			@Override
			public void onActionResult(FromServiceMsg res) {
				onAnswer(request, res, callback);
			}

			@Override
			public void onRecvFromMsg(FromServiceMsg res) {
				onAnswer(request, res, callback);
			}
		});
		MsfServiceSdk.get().sendMsg(msg);
	}

	void onAnswer(NetworkRequest request, FromServiceMsg res, CmdTaskManger$CommandCallback callback) {
		if (res == null || !res.isSuccess()) {
			ErrorMessage error = res == null ? new ErrorMessage(-1, "no answer")
					: new ErrorMessage(res.getResultCode(), res.getBusinessFailMsg());
			SLog.error(TAG, request.getCommandName() + " failed: " + error);
			callback.onCmdRespond(request, null, error);
			return;
		}
		BaseResponse response = request.decodeResponse(res.getWupBuffer());
		if (response == null)
			callback.onCmdRespond(request, null, new ErrorMessage(-1, "bad answer"));
		else
			callback.onCmdRespond(request, response, new ErrorMessage(response.resultCode, response.errorMsg));
	}
}
