package com.tencent.biz.qqstory.playvideo;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.network.request.GetWatcherListRequest;

/** Off the UI thread: asks the story service who watched the dialog's video, then shows them (message 4). */
public class WatcherListLoadTask implements Runnable, CmdTaskManger$CommandCallback {
	private final StoryPlayVideoPrivacyListDialog dialog;

	public WatcherListLoadTask(StoryPlayVideoPrivacyListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		GetWatcherListRequest request = new GetWatcherListRequest();
		request.vid = dialog.videoId;
		CmdTaskManger.getInstance().sendRequest(request, this);
	}

	@Override
	public void onCmdRespond(NetworkRequest req, BaseResponse response, ErrorMessage errorMessage) {
		if (response instanceof GetWatcherListRequest.GetWatcherListResponse && errorMessage.isSuccess())
			dialog.watcherList = ((GetWatcherListRequest.GetWatcherListResponse) response).watchers;
		dialog.handler.sendEmptyMessage(4);
	}
}
