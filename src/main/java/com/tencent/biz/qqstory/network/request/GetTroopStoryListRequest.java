package com.tencent.biz.qqstory.network.request;

import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.troop.memories.TroopStoryItemInfo;
import com.tencent.mobileqq.pb.CodedInputStreamMicro;
import com.tencent.mobileqq.pb.CodedOutputStreamMicro;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the story service for one page of a troop's stories: troop id (1), paging cookie (2). The
 * answer holds the result code (1), its message (2), whether it is the last page (3), the next
 * cookie (4) and the rows (5: story id 1, uin 2, publish time 3, feed id 4, thumbnail 5).
 */
public class GetTroopStoryListRequest extends NetworkRequest {
	private static final String serviceCommand = StoryApi.getCommand("StorySvc.get_troop_story_list");

	public long troopId;
	public int loadType;
	public String cookie = "";

	@Override
	public String getCommandName() {
		return serviceCommand;
	}

	@Override
	protected byte[] encodeRequest() {
		byte[] data = new byte[CodedOutputStreamMicro.computeUInt64Size(1, troopId)
				+ CodedOutputStreamMicro.computeStringSize(2, cookie)];
		try {
			CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(data);
			out.writeUInt64(1, troopId);
			out.writeString(2, cookie);
		} catch (RuntimeException e) {
			SLog.error("Q.qqstory.troopmemories:GetTroopStoryListRequest", "encode", e);
		}
		return data;
	}

	@Override
	public BaseResponse decodeResponse(byte[] data) {
		GetTroopStoryListResponse response = new GetTroopStoryListResponse();
		try {
			CodedInputStreamMicro in = CodedInputStreamMicro.newInstance(data);
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				switch (tag >>> 3) {
				case 1: response.resultCode = in.readInt32(); break;
				case 2: response.errorMsg = in.readString(); break;
				case 3: response.isEnd = in.readInt32() != 0; break;
				case 4: response.cookie = in.readString(); break;
				case 5: response.items.add(readItem(CodedInputStreamMicro.newInstance(in.readBytes().toByteArray()))); break;
				default: in.skipField(tag);
				}
			}
			return response;
		} catch (RuntimeException e) {
			SLog.error("Q.qqstory.troopmemories:GetTroopStoryListRequest", getCommandName(), e);
		}
		return null;
	}

	private TroopStoryItemInfo readItem(CodedInputStreamMicro in) {
		TroopStoryItemInfo info = new TroopStoryItemInfo();
		info.itemType = 2;
		info.troopId = troopId;
		for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
			switch (tag >>> 3) {
			case 1: info.storyId = info.vid = in.readString(); break;
			case 2: info.uin = String.valueOf(in.readUInt64()); break;
			case 3: info.publishTime = in.readUInt64(); break;
			case 4: info.feedId = in.readString(); break;
			case 5: info.videoThumbUrl = in.readString(); break;
			default: in.skipField(tag);
			}
		}
		return info;
	}

	/** The decoded page. */
	public static class GetTroopStoryListResponse extends BaseResponse {
		public boolean isEnd = true;
		public String cookie = "";
		public List<TroopStoryItemInfo> items = new ArrayList<TroopStoryItemInfo>();
	}
}
