package com.tencent.biz.qqstory.troop;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.CodedInputStreamMicro;
import com.tencent.mobileqq.pb.CodedOutputStreamMicro;


import mqq.manager.Manager;

/**
 * App manager 207: the troop stories' requests. deleteStory removes a story from its troops and
 * tells the callback the outcome. Request: story id (1), type (2); answer: result code (1),
 * message (2).
 */
public class TroopStoryManager implements Manager {
	private static final String deleteCommand = StoryApi.getCommand("StorySvc.del_troop_story");

	/** Told whether a story was deleted. */
	public interface DeleteStoryCallback {
		void onDeleteResult(boolean success, String storyId);
	}

	public TroopStoryManager(QQAppInterface app) {
	}

	public void deleteStory(final String storyId, final int type, final DeleteStoryCallback callback) {
		CmdTaskManger.getInstance().sendRequest(new NetworkRequest() {
			@Override
			public String getCommandName() {
				return deleteCommand;
			}

			@Override
			protected byte[] encodeRequest() {
				String id = storyId == null ? "" : storyId;
				byte[] data = new byte[CodedOutputStreamMicro.computeStringSize(1, id) + CodedOutputStreamMicro.computeUInt64Size(2, type)];
				try {
					CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(data);
					out.writeString(1, id);
					out.writeUInt64(2, type);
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
		}, new CmdTaskManger$CommandCallback() {
			@Override
			public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
				if (callback != null)
					callback.onDeleteResult(errorMessage.isSuccess(), storyId);
			}
		});
	}

	@Override
	public void onDestroy() {
	}
}
