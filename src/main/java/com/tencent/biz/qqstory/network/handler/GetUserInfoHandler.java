package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.QQUserUIItem$UserID;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.pb.CodedInputStreamMicro;
import com.tencent.mobileqq.pb.CodedOutputStreamMicro;
import com.tribe.async.dispatch.Dispatchers;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the story service about one user: uin (1), union id (2), source (3). The answer holds the
 * result code (1), its message (2) and the users (3: union id 1, uin 2, nickname 3, VIP 4, followed
 * 5). The users are kept in the UserManager and told as an UpdateUserInfoEvent, as is a failure.
 */
public class GetUserInfoHandler implements CmdTaskManger$CommandCallback {
	private static final String TAG = "Q.qqstory.user:GetUserInfoHandler";

	public void requestUserInfo(int source, QQUserUIItem$UserID userId) {
		GetUserInfoRequest request = new GetUserInfoRequest();
		request.source = source;
		request.userId = userId;
		CmdTaskManger.getInstance().sendRequest(request, this);
	}

	@Override
	public void onCmdRespond(NetworkRequest request, BaseResponse response, ErrorMessage errorMessage) {
		GetUserInfoHandler$UpdateUserInfoEvent event = new GetUserInfoHandler$UpdateUserInfoEvent();
		event.response = errorMessage;
		if (response instanceof GetUserInfoResponse && errorMessage.isSuccess()) {
			UserManager userManager = (UserManager) SuperManager.getManager(2);
			for (QQUserUIItem user : ((GetUserInfoResponse) response).users) {
				userManager.saveUserInfo(user);
				event.userUIItems.add(user);
			}
		}
		Dispatchers.get().dispatch(event);
	}

	static class GetUserInfoRequest extends NetworkRequest {
		int source;
		QQUserUIItem$UserID userId;

		@Override
		public String getCommandName() {
			return StoryApi.getCommand("StorySvc.get_user_base_info");
		}

		@Override
		protected byte[] encodeRequest() {
			String unionId = userId.unionId == null ? "" : userId.unionId;
			byte[] data = new byte[CodedOutputStreamMicro.computeUInt64Size(1, userId.uin)
					+ CodedOutputStreamMicro.computeStringSize(2, unionId) + CodedOutputStreamMicro.computeInt32Size(3, source)];
			CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(data);
			try {
				out.writeUInt64(1, userId.uin);
				out.writeString(2, unionId);
				out.writeInt32(3, source);
			} catch (Exception e) {
				SLog.error(TAG, "encode", e);
			}
			return data;
		}

		@Override
		public BaseResponse decodeResponse(byte[] data) {
			GetUserInfoResponse response = new GetUserInfoResponse();
			try {
				CodedInputStreamMicro in = CodedInputStreamMicro.newInstance(data);
				for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
					switch (tag >>> 3) {
					case 1: response.resultCode = in.readInt32(); break;
					case 2: response.errorMsg = in.readString(); break;
					case 3: response.users.add(readUser(CodedInputStreamMicro.newInstance(in.readBytes().toByteArray()))); break;
					default: in.skipField(tag);
					}
				}
				return response;
			} catch (Exception e) {
				SLog.error(TAG, getCommandName(), e);
			}
			return null;
		}

		private static QQUserUIItem readUser(CodedInputStreamMicro in) throws Exception {
			QQUserUIItem user = new QQUserUIItem();
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				switch (tag >>> 3) {
				case 1: user.uid = user.unionId = in.readString(); break;
				case 2: user.qq = String.valueOf(in.readUInt64()); break;
				case 3: user.nickName = in.readString(); break;
				case 4: user.isVip = in.readInt32() != 0; break;
				case 5: user.isSubscribe = in.readInt32(); break;
				default: in.skipField(tag);
				}
			}
			return user;
		}
	}

	static class GetUserInfoResponse extends BaseResponse {
		final List<QQUserUIItem> users = new ArrayList<QQUserUIItem>();
	}
}
