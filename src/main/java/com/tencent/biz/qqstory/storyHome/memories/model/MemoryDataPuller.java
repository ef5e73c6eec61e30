package com.tencent.biz.qqstory.storyHome.memories.model;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.database.MemoryInfoEntry;
import com.tencent.biz.qqstory.model.MemoryManager;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem$FakeVideoUIItem;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.pb.CodedInputStreamMicro;
import com.tencent.mobileqq.pb.CodedOutputStreamMicro;
import com.tribe.async.dispatch.Dispatchers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one user's memories rows page by page, between start and stop, and tells each page as a
 * MemoryDataPuller$GetCollectionListEvent. The request holds the uin (1) and the paging cookie (2);
 * the answer the result code (1), its message (2), whether it is the last page (3), the next
 * cookie (4), whether the user is a friend (5) and the rows (6: id 1, type 2, time in ms 3, video
 * count 4, view count 5, key 6, address 7, label 8, videos 9: vid 1, url 2, thumbnail 3, time 4).
 */
public class MemoryDataPuller implements CmdTaskManger$CommandCallback {
	private static final String TAG = "Q.qqstory.memories:MemoryDataPuller";

	public final long uin;
	public final String sessionId;
	private String cookie = "";
	private boolean started;

	public MemoryDataPuller(long uin, String sessionId) {
		this.uin = uin;
		this.sessionId = sessionId;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/** Loads the first page if none came yet, else the page after the last one told. */
	public void load() {
		send(cookie.length() == 0);
	}

	/** Loads the first page again. */
	public void refresh() {
		send(true);
	}

	private void send(boolean first) {
		GetCollectionListRequest request = new GetCollectionListRequest();
		request.uin = uin;
		request.isRefresh = first;
		request.cookie = first ? "" : cookie;
		CmdTaskManger.getInstance().sendRequest(request, this);
	}

	@Override
	public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
		if (!started)
			return;
		MemoryDataPuller$GetCollectionListEvent event = new MemoryDataPuller$GetCollectionListEvent();
		event.uin = uin;
		event.sessionId = sessionId;
		event.isRefresh = ((GetCollectionListRequest) request).isRefresh;
		event.errorInfo = errorMessage;
		if (response instanceof GetCollectionListResponse && errorMessage.isSuccess()) {
			GetCollectionListResponse rsp = (GetCollectionListResponse) response;
			cookie = rsp.cookie;
			event.isEnd = rsp.isEnd;
			event.collectionList.addAll(rsp.collections);
			MemoryInfoEntry info = new MemoryInfoEntry();
			info.uin = uin;
			info.isFriend = rsp.isFriend;
			((MemoryManager) SuperManager.getManager(20)).saveMemoryInfo(info);
		}
		Dispatchers.get().dispatch(event);
	}

	static class GetCollectionListRequest extends NetworkRequest {
		long uin;
		boolean isRefresh;
		String cookie = "";

		@Override
		public String getCommandName() {
			return StoryApi.getCommand("StorySvc.get_date_collection_list");
		}

		@Override
		protected byte[] encodeRequest() {
			byte[] data = new byte[CodedOutputStreamMicro.computeUInt64Size(1, uin) + CodedOutputStreamMicro.computeStringSize(2, cookie)];
			CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(data);
			try {
				out.writeUInt64(1, uin);
				out.writeString(2, cookie);
			} catch (Exception e) {
				SLog.error(TAG, "encode", e);
			}
			return data;
		}

		@Override
		public BaseResponse decodeResponse(byte[] data) {
			GetCollectionListResponse response = new GetCollectionListResponse();
			try {
				CodedInputStreamMicro in = CodedInputStreamMicro.newInstance(data);
				for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
					switch (tag >>> 3) {
					case 1: response.resultCode = in.readInt32(); break;
					case 2: response.errorMsg = in.readString(); break;
					case 3: response.isEnd = in.readInt32() != 0; break;
					case 4: response.cookie = in.readString(); break;
					case 5: response.isFriend = in.readInt32(); break;
					case 6: response.collections.add(readCollection(CodedInputStreamMicro.newInstance(in.readBytes().toByteArray()))); break;
					default: in.skipField(tag);
					}
				}
				return response;
			} catch (Exception e) {
				SLog.error(TAG, getCommandName(), e);
			}
			return null;
		}

		private static VideoCollectionItem readCollection(CodedInputStreamMicro in) throws Exception {
			VideoCollectionItem item = new VideoCollectionItem();
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				switch (tag >>> 3) {
				case 1: item.collectionId = in.readInt32(); break;
				case 2: item.collectionType = in.readInt32(); break;
				case 3: item.collectionTime = in.readUInt64(); break;
				case 4: item.collectionCount = in.readInt32(); break;
				case 5: item.viewCount = in.readInt32(); break;
				case 6: item.key = in.readString(); break;
				case 7: item.address = in.readString(); break;
				case 8: item.label = in.readString(); break;
				case 9:
					VideoCollectionItem$FakeVideoUIItem slot = new VideoCollectionItem$FakeVideoUIItem();
					slot.videoItem = readVideo(CodedInputStreamMicro.newInstance(in.readBytes().toByteArray()));
					item.collectionVideoUIItemList.add(slot);
					item.videoVidList.add(slot.videoItem.mVid);
					break;
				default: in.skipField(tag);
				}
			}
			return item;
		}

		private static StoryVideoItem readVideo(CodedInputStreamMicro in) throws Exception {
			StoryVideoItem video = new StoryVideoItem();
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				switch (tag >>> 3) {
				case 1: video.mVid = in.readString(); break;
				case 2: video.mVideoUrl = in.readString(); break;
				case 3: video.mVideoThumbnailUrl = in.readString(); break;
				case 4: video.mCreateTime = in.readUInt64(); break;
				default: in.skipField(tag);
				}
			}
			// kept for the player, which finds a day's videos by id
			((StoryManager) SuperManager.getManager(5)).saveVideoItem(video);
			return video;
		}
	}

	static class GetCollectionListResponse extends BaseResponse {
		boolean isEnd = true;
		String cookie = "";
		int isFriend;
		final List<VideoCollectionItem> collections = new ArrayList<VideoCollectionItem>();
	}
}
