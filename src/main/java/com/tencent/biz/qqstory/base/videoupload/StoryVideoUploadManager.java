package com.tencent.biz.qqstory.base.videoupload;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.mobileqq.pb.CodedInputStreamMicro;
import com.tencent.mobileqq.pb.CodedOutputStreamMicro;
import com.tribe.async.dispatch.Dispatchers;


/**
 * Publishes the user's local story videos. triggerUpload sends every video waiting (upload status
 * 0) or failed (2, 5) to the story service; each change of status is told on the event bus as a
 * StoryVideoPublishStatusEvent: 1 while it is sent, 3 with the published video, 5 when it failed.
 * Request: local vid (1), video address (2); answer: result code (1), message (2), new vid (3).
 */
public class StoryVideoUploadManager {
	private static final String serviceCommand = StoryApi.getCommand("StorySvc.publish_video");
	private static final String addToShareGroupCommand = StoryApi.getCommand("StorySvc.add_video_to_share_group");

	public static void triggerUpload() {
		StoryManager storyManager = (StoryManager) SuperManager.getManager(5);
		for (StoryVideoItem item : storyManager.getStoryVideoItems()) {
			if (item.mUploadStatus == 0 || item.mUploadStatus == 2 || item.mUploadStatus == 5)
				publish(item);
		}
	}

	static void publish(final StoryVideoItem item) {
		item.mUploadStatus = 1;
		tell(item, null);
		CmdTaskManger.getInstance().sendRequest(new PublishRequest(item), new CmdTaskManger$CommandCallback() {
			@Override
			public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
				if (response instanceof PublishResponse && errorMessage.isSuccess()) {
					StoryVideoItem published = new StoryVideoItem(((PublishResponse) response).vid, item.mVideoUrl);
					published.mCreateTime = item.mCreateTime;
					published.mBanType = item.mBanType;
					published.mVideoSpreadGroupList = item.mVideoSpreadGroupList;
					published.mVideoThumbnailUrl = item.mVideoThumbnailUrl;
					published.mUploadStatus = 3;
					item.mUploadStatus = 3;
					StoryManager storyManager = (StoryManager) SuperManager.getManager(5);
					storyManager.removeFakeStory(item.mVid);
					storyManager.saveVideoItem(published);
					tell(item, published);
				} else {
					item.mUploadStatus = 5;
					tell(item, null);
				}
			}
		});
	}

	/** Asks the story service to add each of the user's videos vids to the share group (uploadType is where the add comes from). */
	public static void addVideosToShareGroup(String shareGroupId, java.util.ArrayList vids, int uploadType) {
		for (Object vid : vids)
			CmdTaskManger.getInstance().sendRequest(new AddToShareGroupRequest(shareGroupId, (String) vid, uploadType), new CmdTaskManger$CommandCallback() {
				@Override
				public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
				}
			});
	}

	private static void tell(StoryVideoItem item, StoryVideoItem published) {
		StoryVideoUploadManager$StoryVideoPublishStatusEvent event = new StoryVideoUploadManager$StoryVideoPublishStatusEvent();
		event.item = item;
		event.publishedItem = published;
		Dispatchers.get().dispatch(event);
	}

	static class PublishResponse extends BaseResponse {
		String vid;
	}

	/** Request: share group id (1), vid (2), upload type (3); answer: result code (1), message (2). */
	static class AddToShareGroupRequest extends NetworkRequest {
		private final String shareGroupId;
		private final String vid;
		private final int uploadType;

		AddToShareGroupRequest(String shareGroupId, String vid, int uploadType) {
			this.shareGroupId = shareGroupId;
			this.vid = vid;
			this.uploadType = uploadType;
		}

		@Override
		public String getCommandName() {
			return addToShareGroupCommand;
		}

		@Override
		protected byte[] encodeRequest() {
			byte[] data = new byte[CodedOutputStreamMicro.computeStringSize(1, shareGroupId) + CodedOutputStreamMicro.computeStringSize(2, vid)
					+ CodedOutputStreamMicro.computeInt32Size(3, uploadType)];
			CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(data);
			out.writeString(1, shareGroupId);
			out.writeString(2, vid);
			out.writeInt32(3, uploadType);
			return data;
		}

		@Override
		public BaseResponse decodeResponse(byte[] data) {
			BaseResponse response = new BaseResponse();
			CodedInputStreamMicro in = CodedInputStreamMicro.newInstance(data);
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				if (tag >>> 3 == 1) response.resultCode = in.readInt32();
				else if (tag >>> 3 == 2) response.errorMsg = in.readString();
				else in.skipField(tag);
			}
			return response;
		}
	}

	static class PublishRequest extends NetworkRequest {
		private final StoryVideoItem item;

		PublishRequest(StoryVideoItem item) {
			this.item = item;
		}

		@Override
		public String getCommandName() {
			return serviceCommand;
		}

		@Override
		protected byte[] encodeRequest() {
			String vid = item.mVid == null ? "" : item.mVid;
			String url = item.mVideoUrl == null ? "" : item.mVideoUrl;
			byte[] data = new byte[CodedOutputStreamMicro.computeStringSize(1, vid) + CodedOutputStreamMicro.computeStringSize(2, url)];
			try {
				CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(data);
				out.writeString(1, vid);
				out.writeString(2, url);
			} catch (RuntimeException e) {
				return new byte[0];
			}
			return data;
		}

		@Override
		public BaseResponse decodeResponse(byte[] data) {
			PublishResponse response = new PublishResponse();
			try {
				CodedInputStreamMicro in = CodedInputStreamMicro.newInstance(data);
				for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
					if (tag >>> 3 == 1) response.resultCode = in.readInt32();
					else if (tag >>> 3 == 2) response.errorMsg = in.readString();
					else if (tag >>> 3 == 3) response.vid = in.readString();
					else in.skipField(tag);
				}
				return response.vid == null && response.isSuccess() ? null : response;
			} catch (RuntimeException e) {
				return null;
			}
		}
	}
}
