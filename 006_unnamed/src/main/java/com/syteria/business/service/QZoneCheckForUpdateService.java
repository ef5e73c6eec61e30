/*
 * Asks the server which users' avatars changed since the last check, and removes their cached
 * portraits. scheduleAvatarCheck records the uin and posts an AvatarCheckRunnable with an 8000 ms
 * delay, and checkAvatarUpdate uses that uin both to key its stored check time and to build the
 * request. The response comes back through onTaskResponse, where each returned entry has its
 * normal and full-size portrait URLs removed from the ImageLoader memory and file caches.
 */
package com.syteria.business.service;

import NS_MOBILE_USERLOGO_TIMESTAMP.mobile_userlogo_timestamp_rsp;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessAvatarUpdateData;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.compound.image.ImageLoader;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.QZoneUpdatedAvatarRequest;
import com.syteria.util.ToolUtils;
import com.syteria.util.config.LocalConfig;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.List;

import unnamed.AvatarCheckRunnable;

public class QZoneCheckForUpdateService implements IQZoneServiceListener {
	private static final String TAG = "QZoneCheckForUpdateService";

	private static final int TYPE_CHECK_VERSION = 1;

	private static final int TYPE_CHECK_AVATAR_UPDATE = 2;

	/**
	 * Stays 0 until scheduleAvatarCheck sets it, and checkAvatarUpdate keys its config and request
	 * on it.
	 */
	private long uin;

	public void checkAvatarUpdate() {
		// get last check time
		long last = LocalConfig.getLong4Uin("lastCheckAvatarTime",  0L, uin);
		// refresh the last check time
		LocalConfig.putLong4Uin("lastCheckAvatarTime", System
				.currentTimeMillis() / 1000, uin);
		// never checked before
		if (last == 0)
			return;
		// The current time is stored in seconds before the zero check, so the first call only
		// seeds it; a later call sends the stored time as the lower bound, e.g. a stored 500 asks
		// for changes since 500.
		QZoneUpdatedAvatarRequest request = new QZoneUpdatedAvatarRequest(uin,
				last);
		// A null Handler is passed; the response is handled here in onTaskResponse.
		QZoneTask task = new QZoneTask(request, null, this,
				TYPE_CHECK_AVATAR_UPDATE);
		QZoneBusinessService.getInstance().getTaskManager().submit(task);
	}

	@Override
	public void onTaskResponse(QZoneTask task) {
		switch (task.type) {
		case TYPE_CHECK_VERSION:
			handleVersionCheck(task);
			break;
		case TYPE_CHECK_AVATAR_UPDATE:
			handleAvatarUpdateResult(task);
			break;
		}
	}

	private void handleVersionCheck(QZoneTask task) {

	}

	private void handleAvatarUpdateResult(QZoneTask task) {
		// Failures are logged and dropped, and a null response body is skipped as well.
		if (!task.isSuccess()) {
			QZLog.e(TAG, "onGetFriendReqComplete failed");
			return;
		} else {
			QZoneRequest response = (QZoneRequest) task.request;
			mobile_userlogo_timestamp_rsp rsp = (mobile_userlogo_timestamp_rsp) response.response;
			if (rsp != null)
				refreshAvatars(BusinessAvatarUpdateData
						.createFromResponse(rsp));
		}
	}

	/**
	 * refresh avatar cache
	 */
	private void refreshAvatars(List<BusinessAvatarUpdateData> datas) {
		ImageLoader imageLoader;
		// Each uin gets two URLs, normal and full size; a null URL skips only that size.
		for (BusinessAvatarUpdateData datum : datas) {
			String url = ToolUtils.generatePortraitUrl(datum.uin);
			if (url != null) {
				imageLoader = ImageLoader.getInstance(BaseApplication.getContext());
				imageLoader.removeCache(url);
				imageLoader = ImageLoader.getInstance(BaseApplication.getContext());
				imageLoader.removeFileCache(url);
			}
			url = ToolUtils.generatePortraitUrlFULLSIZE(datum.uin);
			if (url != null) {
				imageLoader = ImageLoader.getInstance(BaseApplication.getContext());
				imageLoader.removeCache(url);
				imageLoader = ImageLoader.getInstance(BaseApplication.getContext());
				imageLoader.removeFileCache(url);
			}
		}
	}

	public void scheduleAvatarCheck(long uin) {
		this.uin = uin;
		CommonTaskThread.postDelayed(new AvatarCheckRunnable(this), 8000);
	}
}
