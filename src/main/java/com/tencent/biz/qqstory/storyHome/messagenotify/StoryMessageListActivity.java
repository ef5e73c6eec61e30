package com.tencent.biz.qqstory.storyHome.messagenotify;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.storyHome.QQStoryBaseActivity;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.pb.CodedInputStreamMicro;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's story messages (who liked or commented on which story), newest first, as
 * the story service hands them out: the answer holds the result code (1), its message (2) and the
 * messages (3: nickname 1, what they did 2). The extra "qqstory_message_list_source" says which
 * screen opened it.
 */
public class StoryMessageListActivity extends QQStoryBaseActivity implements CmdTaskManger$CommandCallback {
	private static final String TAG = "Q.qqstory.message:StoryMessageListActivity";
	ArrayAdapter<String> adapter;
	TextView emptyView;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		emptyView = new TextView(this);
		emptyView.setText("暂无消息");
		list.addFooterView(emptyView);
		super.setContentView(list);
		setTitle("消息列表");
		CmdTaskManger.getInstance().sendRequest(new GetMessageListRequest(), this);
		startTitleProgress();
		return true;
	}

	@Override
	public void onCmdRespond(NetworkRequest request, final BaseResponse response, final ErrorMessage errorMessage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				stopTitleProgress();
				if (response instanceof GetMessageListResponse && errorMessage.isSuccess())
					adapter.addAll(((GetMessageListResponse) response).messages);
				emptyView.setVisibility(adapter.getCount() == 0 ? TextView.VISIBLE : TextView.GONE);
			}
		});
	}

	static class GetMessageListRequest extends NetworkRequest {
		@Override
		public String getCommandName() {
			return StoryApi.getCommand("StorySvc.get_message_list");
		}

		@Override
		protected byte[] encodeRequest() {
			return new byte[0];
		}

		@Override
		public BaseResponse decodeResponse(byte[] data) {
			GetMessageListResponse response = new GetMessageListResponse();
			try {
				CodedInputStreamMicro in = CodedInputStreamMicro.newInstance(data);
				for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
					switch (tag >>> 3) {
					case 1: response.resultCode = in.readInt32(); break;
					case 2: response.errorMsg = in.readString(); break;
					case 3: response.messages.add(readMessage(CodedInputStreamMicro.newInstance(in.readBytes().toByteArray()))); break;
					default: in.skipField(tag);
					}
				}
				return response;
			} catch (Exception e) {
				SLog.error(TAG, getCommandName(), e);
			}
			return null;
		}

		private static String readMessage(CodedInputStreamMicro in) throws Exception {
			String nick = "", content = "";
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				switch (tag >>> 3) {
				case 1: nick = in.readString(); break;
				case 2: content = in.readString(); break;
				default: in.skipField(tag);
				}
			}
			return nick + "：" + content;
		}
	}

	static class GetMessageListResponse extends BaseResponse {
		final List<String> messages = new ArrayList<String>();
	}
}
