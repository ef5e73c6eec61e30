/*
 * Finds which users' avatars changed since the last check and removes their cached portrait
 * images. The last check time is kept per uin in LocalConfig, in seconds. setUin stores the uin
 * and runs the check 8 seconds later on CommonTaskThread, while requestAvatarUpdateCheck runs it
 * at once. The request goes to the business looper as a QZoneTask with this object as listener.
 * onTaskResponse then routes it by task type to the handler that builds avatar records and clears
 * their cache entries.
 */
package com.syteria.business.service;

import NS_MOBILE_USERLOGO_TIMESTAMP.mobile_userlogo_timestamp_rsp;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.BusinessAvatarUpdateData;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneUpdatedAvatarRequest;
import com.syteria.util.ToolUtils;
import com.syteria.util.config.LocalConfig;
import com.tencent.common.app.BaseApplicationImpl;
import com.syteria.business.image.ImageLoader;
import com.syteria.component.util.QZLog;

import java.util.List;

public class QZoneCheckForUpdateService implements IQZoneServiceListener
{
	
	private static final String TAG = "QZoneCheckForUpdateService";
	
	private static final int TYPE_CHECK_VERSION = 1;
	private static final int TYPE_CHECK_AVATAR_UPDATE = 2;
	
	
	
	/**
	 * Read by both check paths, so it must be set before requestAvatarUpdateCheck runs.
	 */
	public long uin;
	
	private static void checkForUpdate(){
		
	}
	
	private static void onCheckVersionResponse(){
	}
	
	private static void clearOutdateAvatar(List<BusinessAvatarUpdateData> avatars){
		for(BusinessAvatarUpdateData a : avatars){
			// The cache key is the portrait URL built from each record's uin; records with no URL
			// are skipped.
			String url = ToolUtils.generatePortraitUrl(a.uin);
			if(url!=null){
				// The QZone avatars load through this loader; its removeCache drops both copies.
				ImageLoader.getInstance().removeCache(BaseApplicationImpl.getContext(), url);
			}
		}
	}
	
	public final void requestAvatarUpdateCheck(){
		// The stored time is replaced with now before any request is sent. The first check, which
		// finds 0, only records the time. Example: stored 1000, now 1600 asks for changes since
		// 1000 and leaves 1600 for the next check.
		long lastCheckTime = LocalConfig.getLong4Uin("lastCheckAvatarTime", 0, uin);
		LocalConfig.putLong4Uin("lastCheckAvatarTime", System.currentTimeMillis()/ 1000, uin);
		
		if(lastCheckTime!=0){
			QZoneUpdatedAvatarRequest f = new QZoneUpdatedAvatarRequest(uin, lastCheckTime);
			QZoneTask t = new QZoneTask(f,null,this, TYPE_CHECK_AVATAR_UPDATE);
			QZoneBusinessService.getInstance().getBusinessLooper().addTask(t);
		}
		
	}
	
	private static void onCheckAvatarUpdate(QZoneTask task){
		// A failed task is only logged; no cache entry is removed.
		if(!task.succeeded()){
			QZLog.e(QZoneCheckForUpdateService.TAG, "onGetFriendReqComplete failed");
			return;
		}
		
		// A null response body clears nothing.
		mobile_userlogo_timestamp_rsp busiRsp = (mobile_userlogo_timestamp_rsp)task.request.response;
		if(busiRsp!=null){
			List<BusinessAvatarUpdateData> datas = BusinessAvatarUpdateData.createFromResponse(busiRsp);
			clearOutdateAvatar(datas);
		}
	}

	@Override
	public final void onTaskResponse(QZoneTask task)
	{
		// Task types other than the two constants are ignored.
		switch(task.taskType){
			case TYPE_CHECK_VERSION:
				onCheckVersionResponse();
				break;
			case TYPE_CHECK_AVATAR_UPDATE:
				onCheckAvatarUpdate(task);
				break;
		}
	}

	
	public final void setUin(long l)
	{
		uin = l;
		// 延迟8秒后检查头像更新
		CommonTaskThread.postDelayed(new Runnable()
		{
			public void run()
			{
				long lastCheckTime = LocalConfig.getLong4Uin("lastCheckAvatarTime", 0, uin);
				LocalConfig.putLong4Uin("lastCheckAvatarTime", System.currentTimeMillis()/ 1000, uin);
				
				if(lastCheckTime!=0){
					QZoneUpdatedAvatarRequest f = new QZoneUpdatedAvatarRequest(uin, lastCheckTime);
					// QZoneCheckForUpdateService.this is needed because a plain this here would be
					// the anonymous Runnable.
					QZoneTask t = new QZoneTask(f,null,QZoneCheckForUpdateService.this, TYPE_CHECK_AVATAR_UPDATE);
					QZoneBusinessService.getInstance().getBusinessLooper().addTask(t);
				}
			}
		}
		, 8000L);
	}
}
