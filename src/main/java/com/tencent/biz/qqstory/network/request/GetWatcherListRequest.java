package com.tencent.biz.qqstory.network.request;

import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.pb.CodedInputStreamMicro;
import com.tencent.mobileqq.pb.CodedOutputStreamMicro;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the story service for one page of a video's watchers: video id (1), paging cookie (2). The
 * answer holds the result code (1), its message (2), whether it is the last page (3), the next
 * cookie (4) and the watchers (5: union id 1, uin 2, nickname 3).
 */
public class GetWatcherListRequest extends NetworkRequest {
	private static final String serviceCommand = StoryApi.getCommand("StorySvc.get_video_watcher_list");

	public String vid = "";
	public String cookie = "";

	@Override
	public String getCommandName() {
		return serviceCommand;
	}

	@Override
	protected byte[] encodeRequest() {
		byte[] data = new byte[CodedOutputStreamMicro.computeStringSize(1, vid) + CodedOutputStreamMicro.computeStringSize(2, cookie)];
		try {
			CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(data);
			out.writeString(1, vid);
			out.writeString(2, cookie);
		} catch (RuntimeException e) {
			SLog.error("Q.qqstory.player:GetWatcherListRequest", "encode", e);
		}
		return data;
	}

	@Override
	public BaseResponse decodeResponse(byte[] data) {
		GetWatcherListResponse response = new GetWatcherListResponse();
		try {
			CodedInputStreamMicro in = CodedInputStreamMicro.newInstance(data);
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				switch (tag >>> 3) {
				case 1: response.resultCode = in.readInt32(); break;
				case 2: response.errorMsg = in.readString(); break;
				case 3: response.isEnd = in.readInt32() != 0; break;
				case 4: response.cookie = in.readString(); break;
				case 5: response.watchers.add(readUser(CodedInputStreamMicro.newInstance(in.readBytes().toByteArray()))); break;
				default: in.skipField(tag);
				}
			}
			return response;
		} catch (RuntimeException e) {
			SLog.error("Q.qqstory.player:GetWatcherListRequest", getCommandName(), e);
		}
		return null;
	}

	private QQUserUIItem readUser(CodedInputStreamMicro in) {
		QQUserUIItem user = new QQUserUIItem();
		for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
			switch (tag >>> 3) {
			case 1: user.uid = user.unionId = in.readString(); break;
			case 2: user.qq = String.valueOf(in.readUInt64()); break;
			case 3: user.nickName = in.readString(); break;
			default: in.skipField(tag);
			}
		}
		return user;
	}

	/** The decoded page. */
	public static class GetWatcherListResponse extends BaseResponse {
		public boolean isEnd = true;
		public String cookie = "";
		public List<QQUserUIItem> watchers = new ArrayList<QQUserUIItem>();
	}
}
