package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.mobileqq.pb.CodedInputStreamMicro;
import com.tencent.mobileqq.pb.CodedOutputStreamMicro;
import com.tribe.async.dispatch.Dispatchers;


/**
 * Reports a video (vid) as abusive for a reason and tells the outcome on the event bus as a
 * ReportEvent. Request: vid (1), reason (2); answer: result code (1), message (2).
 */
public class ReportEvilHandler implements CmdTaskManger$CommandCallback {
	private static final String serviceCommand = StoryApi.getCommand("StorySvc.report_evil");

	private final String vid;
	private final int reason;

	public ReportEvilHandler(String vid, int reason) {
		this.vid = vid;
		this.reason = reason;
	}

	public void report() {
		CmdTaskManger.getInstance().sendRequest(new NetworkRequest() {
			@Override
			public String getCommandName() {
				return serviceCommand;
			}

			@Override
			protected byte[] encodeRequest() {
				String v = vid == null ? "" : vid;
				byte[] data = new byte[CodedOutputStreamMicro.computeStringSize(1, v)
						+ CodedOutputStreamMicro.computeUInt64Size(2, reason)];
				try {
					CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(data);
					out.writeString(1, v);
					out.writeUInt64(2, reason);
				} catch (RuntimeException e) {
					return new byte[0];
				}
				return data;
			}

			@Override
			public BaseResponse decodeResponse(byte[] data) {
				BaseResponse response = new BaseResponse();
				try {
					CodedInputStreamMicro in = CodedInputStreamMicro.newInstance(data);
					for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
						if (tag >>> 3 == 1) response.resultCode = in.readInt32();
						else if (tag >>> 3 == 2) response.errorMsg = in.readString();
						else in.skipField(tag);
					}
					return response;
				} catch (RuntimeException e) {
					return null;
				}
			}
		}, this);
	}

	@Override
	public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
		ReportEvilHandler$ReportEvent event = new ReportEvilHandler$ReportEvent();
		event.response = errorMessage;
		event.errorInfo = errorMessage;
		event.videoId = vid;
		event.reportReason = reason;
		Dispatchers.get().dispatch(event);
	}
}
