/*
 * Keeps one process-wide object that owns a service helper and a push helper, both built with the
 * app id and MsfListener. Requests such as profile info, avatar lookup, message fetch and message
 * deletion are built as ToServiceMsg objects and sent through serviceHelper; replies come back
 * through dispatchResult, which passes each to weakly held listeners. refreshSid writes the
 * session id into AccountInfo.sid. Group and notification pushes are registered through
 * pushHelper, and a wake-up alarm can be scheduled and cancelled. getMessage shares a static retry
 * counter with resetGetMsgRetry.
 */
package com.tencent.sc.app;

import MessageSvcPack.SvcDelMsgInfo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.log.ReportLog;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.qphone.base.util.PushHelper;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.AccountInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.KeepPushReceiver;

public class MsfManager {
	
	public static final String CMD_LOGIN_ACCOUNTS_UI = "baseSdk.accounts.ui";
	public static final String CMD_LOGIN_AUTH_UI = "login.auth.ui";
	
	
	
	public static final String MESSAGE_SVC = "MessageSvc.PushNotify";
	
	public static final String INTENT_LOGOUT = "com.tencent.msf.intent.logout";
	public static final String INTENT_LOGIN = "com.tencent.msf.intent.login";
	public static final String INTENT_USER_RELOGIN = "com.tencent.msf.intent.user.relogin";
	public static final String INTENT_MAIN_USER_CHANGED = "com.tencent.msf.intent.main_user.changed";
	public static final String INTENT_USER_DEL = "com.tencent.msf.intent.user.del";

	/**
	 * Created when the class loads, so the helpers are built in the constructor on first use of
	 * MsfManager.
	 */
	private static MsfManager instance = new MsfManager();
	
	public static MsfManager get(){
		return instance;
	}

	final String tag = this.getClass().getSimpleName();
	private boolean registered = false;
	
	private boolean groupPushRegistered = false;
	/**
	 * Stores WeakReference entries, so a listener held nowhere else can be collected; cleared
	 * entries are skipped when read.
	 */
	private ArrayList actionListeners = new ArrayList();
	
	private BaseServiceHelper serviceHelper;
	
	private PushHelper pushHelper;
	
	private MsfManager() {
		serviceHelper = MsfHelper.getBaseServiceHelper(AppSetting.SC_APP_ID,MsfListener.get());
		pushHelper = PushHelper.getBaseServiceHelper(AppSetting.SC_APP_ID,MsfListener.get());
	}
	
	
	public final BaseServiceHelper getServiceHelper() {
		return serviceHelper;
	}

	public final void requestSimpleInfo(String uin) {
		try {
			ToServiceMsg msgHeader = new ToServiceMsg("profile.service", uin, "ProfileService.GetSimpleInfo");
			msgHeader.extraData.putString("uin", uin);
			serviceHelper.sendMsg(msgHeader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Same request as requestSimpleInfo, but the listener rides on the message so the reply can
	 * reach it.
	 */
	private void requestSimpleInfoWithListener(String uin, BaseActionListener baseActionListener) {
		try {
			ToServiceMsg msgHeader = new ToServiceMsg("profile.service", uin, "ProfileService.GetSimpleInfo");
			msgHeader.extraData.putString("uin", uin);
			msgHeader.actionListener = baseActionListener;
			serviceHelper.sendMsg(msgHeader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestAvatarUrl(String uin, BaseActionListener baseActionListener) {
		try {
			ToServiceMsg msgHeader = new ToServiceMsg("profile.service", uin, "AvatarInfoSvr.GetAvatarUrlReq");
			// The message header carries the logged-in account, while the extra "uin" names the
			// account whose avatar is asked for.
			msgHeader.uin = AccountInfo.uin;			
			msgHeader.extraData.putString("uin", uin);
			msgHeader.actionListener = baseActionListener;
			serviceHelper.sendMsg(msgHeader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the result code is 1000 and the sid is stored; another code clears
	 * AccountInfo.sid to null and returns false, and an exception returns false with the old sid
	 * left in place.
	 */
	public final boolean refreshSid(String uin) {
		long time = System.currentTimeMillis();
		try {
			FromServiceMsg msg = serviceHelper.getSID(uin);
			if (msg.resultCode != 1000) {
				AccountInfo.sid = null;
				return false;
			}
			AccountInfo.sid = (String) msg.getAttribute("login.getSid");
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public static final String ACTION_KEEP_PUSH = "com.tencent.mobile.action.keeppush";
	/**
	 * 1000 * 60 * 15 = 900000 ms, fifteen minutes.
	 */
	public static final long MESSAGE_ALARM_INTERVAL_PUSH_GET_MESSAGE = 1000 * 60 * 15;
	
	public static void registerPushMsg() {
	}
	
	public static void unRegisterMsgPush() {
	}
	
	/**
	 * The flag is set after the call, so if registerPush throws it stays as before and the
	 * exception reaches the caller.
	 */
	public final void registerGroupPush(String uin) {
		pushHelper.registerPush(uin, "MessageSvc.PushGroupMsg", MsfListener.get());
		groupPushRegistered = true;
	}
	public final void unregisterGroupPush(String uin) {
		pushHelper.unRegisterPush(uin,"MessageSvc.PushGroupMsg");
		groupPushRegistered = false;
	}
	/**
	 * settingItem 0 selects types 1, 2 and 4, 1 selects type 8, and any other value passes an
	 * empty array; errors are printed, not thrown.
	 */
	public final void registerNotifyPush(int settingItem,String uin){
		try {
			long[] types = new long[0];
			switch (settingItem) {
			case 0:
				types = new long[]{1,2,4};
				break;

			case 1:
				types = new long[]{8};
				break;
			}
			pushHelper.registerNotifyPush(uin, types,new String[]{"","","",""});
			QLog.d("push","sc registerNotifyPush : "+uin);
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}
	/**
	 * Uses the same mapping as registerNotifyPush, so passing the same settingItem removes exactly
	 * the types that were added.
	 */
	public final void unregisterNotifyPush(int settingItem,String uin){
		try {
			long[] types = new long[0];
			switch (settingItem) {
			case 0:
				types = new long[]{1,2,4};
				break;
			case 1:
				types = new long[]{8};
				break;
			}
			pushHelper.unRegisterNotifyPush(uin, types);
			QLog.d("push","sc clearNotifyState : "+uin);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * A null listener is ignored; adding the same listener twice stores two entries, and it is
	 * then called twice.
	 */
	private void addActionListener(BaseActionListener baseActionListener) {
		if (baseActionListener != null) {
			WeakReference rf = new WeakReference(baseActionListener);
			actionListeners.add(rf);
		}
	}
	
	/**
	 * Removes every entry that points to this listener; entries whose referent is already gone are
	 * skipped, not removed.
	 */
	private void removeActionListener(BaseActionListener baseActionListener) {
		if (baseActionListener != null) {
			Iterator i = actionListeners.iterator();
			while (i.hasNext()) {
				WeakReference rf = (WeakReference) i.next();
				if (rf.get() == null) {
					continue;
				}
				if (baseActionListener == rf.get()) {
					i.remove();
				}
			}
		}
	}
	
	public final void dispatchResult(FromServiceMsg fromServiceMsg) {
		// Each live listener gets the message once.
		if (!actionListeners.isEmpty()) {
			// One try wraps the whole loop, so an exception from one listener stops delivery to
			// the listeners after it.
			try {
				Iterator it = actionListeners.iterator();
				while (it.hasNext()) {
					WeakReference rf = (WeakReference) it.next();
					if (rf.get() == null) {
						continue;
					}
					((BaseActionListener) rf.get()).onActionResult(fromServiceMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public BroadcastReceiver keepPushReceiver = new KeepPushReceiver(this);
	
	/**
	 * Registers the receiver for ACTION_KEEP_PUSH, then sets a one-shot RTC_WAKEUP alarm time ms
	 * from now; with time = 900000 it fires fifteen minutes later.
	 */
	private void scheduleKeepPush(long time) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MsfManager.ACTION_KEEP_PUSH);
		BaseApplication.getContext().registerReceiver(keepPushReceiver, intentFilter);
		
		Intent intentAlarm = new Intent(ACTION_KEEP_PUSH);
		PendingIntent pi = PendingIntent.getBroadcast(BaseApplication.getContext(), 0, intentAlarm, 0);
		AlarmManager alarmMgr = (AlarmManager)BaseApplication.getContext().getSystemService(Context.ALARM_SERVICE);
		alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pi);
	}
	
	/**
	 * Should follow scheduleKeepPush, since unregistering a receiver that is not registered throws
	 * IllegalArgumentException; the equal intent and request code 0 match the PendingIntent set
	 * there.
	 */
	private void cancelKeepPush() {
		BaseApplication.getContext().unregisterReceiver(keepPushReceiver);
		Intent intentAlarm = new Intent(ACTION_KEEP_PUSH);
		PendingIntent pi = PendingIntent.getBroadcast(BaseApplication.getContext(), 0, intentAlarm, 0);
		AlarmManager alarmMgr = (AlarmManager)BaseApplication.getContext().getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}

	/**
	 * Starting from 3, calls with the counter at 3, 2, 1 and 0 send a request and count down to
	 * -1; the fifth call only logs and resets the counter to 3, so the next one sends again.
	 */
	public static void getMessage(boolean isVideoMsg) {
		if(getMsgRetry >= 0){
			getMsgRetry --;
			QLog.d("haiyanglu", "send get msg retry times left : " + getMsgRetry);
			ToServiceMsg msg = new ToServiceMsg("qcenter.service", AccountInfo.uin, "MessageSvc.GetMsgV2");
			msg.addAttribute("isGetVideoRequest",isVideoMsg);
			try {
				ReportLog.appendLog("Video", "SC send getMsg");
				// A 60000 ms timeout gives the fetch one minute.
				msg.setTimeout(60000);
				MsfManager.get().serviceHelper.sendMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			QLog.e("MsfManager", "get msg retried too manany times , abort!");
			getMsgRetry = 3;
		}
	}
	public static void resetGetMsgRetry(){
		getMsgRetry = 3;
	}
	/**
	 * An empty list sends nothing; every element must be a SvcDelMsgInfo, and a cast failure is
	 * thrown, since the loop sits outside the try.
	 */
	public final void deleteC2CMessages(ArrayList uinFriend) {
		if (uinFriend.size() == 0) {
			return ;
		}
		ToServiceMsg toServiceMsg = new ToServiceMsg("qcenter.service", AccountInfo.uin, "MessageSvc.DelMsgV2");
		
		if (uinFriend.size() > 0) {
			long[] fromUins = new long[uinFriend.size()];
			int[] msgTimes = new int[uinFriend.size()];
			short[] msgSeqs = new short[uinFriend.size()];
			
			// Fills three index-aligned arrays, so entry i of fromUin, msgTime and msgSeq describe
			// the same message.
			for (int i = 0; i < uinFriend.size(); i++) {
	 			fromUins[i] = ((SvcDelMsgInfo) uinFriend.get(i)).lFromUin;
				msgTimes[i] = ((SvcDelMsgInfo) uinFriend.get(i)).uMsgTime;
				msgSeqs[i] = ((SvcDelMsgInfo) uinFriend.get(i)).shMsgSeq;
				QLog.v(tag, ">>>>>>>>>>delC2CMessage i: " + i + " fromUin:" + fromUins[i] + " msgTime: " + msgTimes[i] + " msgSeq:" + msgSeqs[i]);
			}
			toServiceMsg.extraData.putLongArray("fromUin", fromUins);
			toServiceMsg.extraData.putIntArray("msgTime", msgTimes);
			toServiceMsg.extraData.putShortArray("msgSeq", msgSeqs);
		}
		try {
			ReportLog.appendLog("Video", "SC send delC2CMsg");
			toServiceMsg.setTimeout(60000);
			MsfManager.get().serviceHelper.sendMsg(toServiceMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * uin is the account the message is sent as and key the account whose info is asked for;
	 * "refresh" is set true.
	 */
	public static void getSimpleInfo(String uin, String key, boolean myself) {
		QLog.d("haiyanglu", "get simple info : " + key);
		ToServiceMsg msg = new ToServiceMsg("qcenter.service", uin, "ProfileService.GetSimpleInfo");
		msg.extraData.putBoolean("refresh", true);
		msg.extraData.putString("uin", key);
		try {
			MsfManager.get().serviceHelper.sendMsg(msg);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	/**
	 * Shared by all getMessage calls; resetGetMsgRetry and the abort branch both set it back to 3.
	 */
	public static int getMsgRetry = 3;

	/**
	 * Removes the logged-in account only when the helper reports a main user; failures reach the
	 * caller through the declared exception.
	 */
	public final void removeCurrentUser() throws Exception{
		if(serviceHelper.getMainUser()!=null){
			serviceHelper.removeUser(AccountInfo.uin);
		}
		
	}


}
