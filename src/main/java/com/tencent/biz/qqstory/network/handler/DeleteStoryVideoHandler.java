package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.model.DeleteStoryVideoEvent;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.mobileqq.pb.CodedInputStreamMicro;
import com.tencent.mobileqq.pb.CodedOutputStreamMicro;
import com.tribe.async.dispatch.Dispatchers;

/**
 * Deletes one of the user's story videos: the request holds its vid (1); the answer the result
 * code (1) and its message (2). A deleted video leaves the story manager; either way a
 * DeleteStoryVideoEvent tells how it went.
 */
public class DeleteStoryVideoHandler implements CmdTaskManger$CommandCallback {
	public void requestDelete(String vid) {
		DeleteVideoRequest request = new DeleteVideoRequest();
		request.vid = vid;
		CmdTaskManger.getInstance().sendRequest(request, this);
	}

	@Override
	public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
		DeleteStoryVideoEvent event = new DeleteStoryVideoEvent();
		event.videoId = ((DeleteVideoRequest) request).vid;
		event.result = errorMessage;
		if (errorMessage.isSuccess())
			((StoryManager) SuperManager.getManager(5)).removeVideo(event.videoId);
		Dispatchers.get().dispatch(event);
	}

	static class DeleteVideoRequest extends NetworkRequest {
		String vid;

		@Override
		public String getCommandName() {
			return StoryApi.getCommand("StorySvc.del_video");
		}

		@Override
		protected byte[] encodeRequest() {
			byte[] data = new byte[CodedOutputStreamMicro.computeStringSize(1, vid)];
			try {
				CodedOutputStreamMicro.newInstance(data).writeString(1, vid);
			} catch (Exception e) {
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
					switch (tag >>> 3) {
					case 1: response.resultCode = in.readInt32(); break;
					case 2: response.errorMsg = in.readString(); break;
					default: in.skipField(tag);
					}
				}
			} catch (Exception e) {
				return null;
			}
			return response;
		}
	}
}
