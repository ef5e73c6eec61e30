/*
 * Static state shared by a payment or wallet session: user and device details, a list of open
 * screens that finishAll closes together, and analytics lines that reportEvent appends and
 * TenpayInterface.onCallback joins and returns.
 */
package com.gardatec.android.qqplugin.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayContext {
	/**
	 * Screens registered by addActivity; emptied by finishAll, or one at a time by removeActivity.
	 */
	private static List<Activity> activities = new ArrayList<Activity>();
	private static final String TAG = PayContext.class.getSimpleName();
	public static String qqVersion;
	public static String buildNumber;
	public static String osName;
	public static String deviceName;
	public static String channel;
	public static String netType;
	public static String appVersion;
	public static String userUin = "";
	public static int screenWidth;
	public static int screenHeight;
	public static int densityDpi;
	/**
	 * Set to 0 by TenpayInterface.gotoPay and to 1 by openWallet.
	 */
	public static int payMode = 0;
	/** The wallet session the pay server gave in its last wallet_gate answer. */
	public static String skey;
	public static String skeyType;
	public static int transSeq;
	/** How many transaction records the wallet holds; the records screen asks for none while it is 0. */
	public static int recordCount;
	public static int userType;
	public static String timeStamp;
	public static String purchaserTrueName;
	public static String creditCardId;
	/**
	 * reportEvent only adds to this list, and onCallback reads it without clearing it.
	 */
	public static List<String> uploadData = new ArrayList<String>();
	public static String sourceName;
	public static String sourceVersion;
	public static final HashMap<String, String> pageNames = new PayTypeMap();
	public static final HashMap<String, String> eventNames = new PayEventMap();

	public static void finishAll() {
		if(activities != null){
			for(Activity activity : activities){
				if(activity != null){
					DebugLog.logInfo(TAG, "activity ", activity.getClass().getSimpleName(), " is finishing...");
					activity.finish();
				}
			}
			// Cleared after the loop, since removing from the list inside the for-each would throw
			// ConcurrentModificationException.
			activities.clear();
		}
	}
	
	//第一个页面MainActivity结束后，不用调用removeActivity方法
	public static void addActivity(Activity activity){
		// Compared by simple class name, so any class named MainActivity, whatever its package, is
		// never tracked.
		if(activity != null && !activity.getClass().getSimpleName().equals("MainActivity")){
			activities.add(activity);
			DebugLog.logInfo(TAG, "activity list add ", activity.getClass().getSimpleName());
		}
	}
	
	public static void reportEvent(String pageName, String eventName) {
		String uin = PayContext.userUin;
		String page = pageNames.get(pageName);
		String event = eventNames.get(eventName);
		// A name missing from either map concatenates as "null"; e.g. page "wallet", event
		// "record_pv" and an empty uin give "Tenpay_mqq|||wallet|record_pv|0|1|0|android||||".
		String data = "Tenpay_mqq|" + uin + "||" + page + "|" + event
				+ "|0|1|0|android||||";
		uploadData.add(data);
	}

	public static void removeActivity(Activity activity){
		if(activities != null){
			activities.remove(activity);
			DebugLog.logInfo(TAG, "activity list remove ", activity.getClass().getSimpleName());
		}
	}
}
