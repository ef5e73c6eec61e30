/*
 * Assembles analytics events for download tasks and hands them to ReportSender. Most send methods
 * look the task up by id, while the error variant receives the task directly. buildEventParams
 * then fills a map with the shared fields under the short report keys from eventKeys, and the send
 * method adds one event-specific field, logs the map and reports it under its own event name.
 * Flags recorded per URL through setMultiThreadFlag are merged into any later event built for a
 * task with the same URL.
 */
package com.tencent.download.engine;

import android.content.Context;

import com.tencent.download.util.DownloadLogger;
import com.tencent.download.util.NetworkUtil2;

import java.util.HashMap;
import java.util.Map;

public class DownloadReporter {
	private static final String TAG = DownloadReporter.class.getSimpleName();
	/**
	 * Translates readable field names into the report keys used in every parameter map; filled
	 * once in the static block and only read afterwards.
	 */
	private static HashMap eventKeys = new HashMap();
	static{
		eventKeys.put("down_url", "B1");
		eventKeys.put("resolve_ip", "B2");
		eventKeys.put("http_code", "B3");
		eventKeys.put("multi_thread_flag", "B5");
		eventKeys.put("download_cancel", "B7");
		eventKeys.put("network_change", "A46");
		eventKeys.put("network_test_flag", "B8");
		eventKeys.put("fail_detail", "A47");
		eventKeys.put("pkg_size", "A27");
		eventKeys.put("down_consume_time", "A26");
		eventKeys.put("down_final_flag", "B10");
		eventKeys.put("apn_type", "B14");
		eventKeys.put("apn_strength", "B15");
		eventKeys.put("down_pkg_size", "B17");
		eventKeys.put("uuid", "B20");
	}

	/**
	 * URL to Integer flag; entries are never removed here, so a flag set once shows up in every
	 * later event for a task with an equal URL.
	 */
	private static HashMap multiThreadFlags = new HashMap();

	// Maps the task manager's network type to the reported apn type
	private static int getApnType() {
		int netType = TaskManager.instance.getNetworkType();
		// Trace: network type 0 gives 3, type 1 keeps the default 2, type 2 gives 1, and any other
		// value such as 5 gives 0.
		int retVal = 2;
		if (netType == 0) {
			retVal = 3;
		} else if (netType != 1) {
			retVal = netType == 2 ? 1 : 0;
		}
		return retVal;
	}

	public static void setMultiThreadFlag(String url, int flag) {
		multiThreadFlags.put(url, flag);
	}

	
	private static Map buildEventParams(DownloadTask task) {
		Map params = new HashMap();
		// Values are stored as strings; for object fields the + "" concatenation turns null into
		// the text "null" instead of failing.
		params.put(eventKeys.get("uuid"), task.uuid + "");
		params.put(eventKeys.get("down_url"), task.url);
		params.put(eventKeys.get("resolve_ip"), NetworkUtil2.ipToString(task.resolvedIp));
		params.put(eventKeys.get("apn_type"), getApnType() + "");
		params.put(eventKeys.get("apn_strength"), NetworkUtil2.getSignalStrength() + "");
		params.put(eventKeys.get("pkg_size"), task.totalSize + "");
		params.put(eventKeys.get("down_consume_time"), task.costTime + "");
		params.put(eventKeys.get("down_pkg_size"), task.downloadedSize + "");
	    // The flag key appears only when setMultiThreadFlag was called earlier for this exact URL;
	    // otherwise the map lacks that key.
	    Integer flag = (Integer) multiThreadFlags.get(task.url);
		if (flag != null){
			params.put(eventKeys.get("multi_thread_flag"), flag.intValue() + "");
		}
		return params;
	}

	public static void sendCancelEvent(String taskId) {
		// An unknown task id makes the method return without reporting anything.
		DownloadTask task = TaskManager.instance.getTask(taskId);
		if (task != null){
			Map params = buildEventParams(task);
			// Cancel and pause share this key and are told apart by its value: 0 here, 1 in
			// sendPauseEvent.
			params.put(eventKeys.get("download_cancel"), 0 + "");
			DownloadLogger.log(TAG, "sendCancelEvent:" + params);
			ReportSender.reportEvent("send_cancel_event", true, 0L, 0L, params, true);
		}
	}

	public static void sendPauseEvent(String taskId) {
		DownloadTask task = TaskManager.instance.getTask(taskId);
		if (task != null){
			Map params = buildEventParams(task);
			params.put(eventKeys.get("download_cancel"), 1 + "");
			DownloadLogger.log(TAG, "sendPauseEvent:" + params);
			ReportSender.reportEvent("send_pause_event", true, 0L, 0L, params, true);
		}
	}

	public static void sendNetworkChangeEvent(String taskId) {
		DownloadTask task = TaskManager.instance.getTask(taskId);
		if (task != null){
			Map params = buildEventParams(task);
			params.put(eventKeys.get("network_change"), 0 + "");
			DownloadLogger.log(TAG, "sendNetworkChangeEvent:" + params);
			ReportSender.reportEvent("send_network_change_event", true, 0L, 0L, params, true);
		}
	}

	public static void sendNetworkErrorEvent(String taskId, DownloadTask task, int statusCode, String msg) {
		// There is no lookup or null check here, so the caller must pass a non-null task; final
		// flag 0 marks failure, against 1 in sendDownloadSuccessEvent.
		Map params = buildEventParams(task);
		params.put(eventKeys.get("down_final_flag"), 0 + "");
		params.put(eventKeys.get("http_code"), statusCode + "");
		params.put(eventKeys.get("fail_detail"), msg + "");
		DownloadLogger.log(TAG, "sendNetworkErrorEvent:" + params);
		ReportSender.reportEvent("send_download_failed_event", true, 0L, 0L, params, true);
	}

	public static void sendDownloadSuccessEvent(String taskId) {
		DownloadTask task = TaskManager.instance.getTask(taskId);
		if (task != null){
			Map params = buildEventParams(task);
			params.put(eventKeys.get("down_final_flag"), 1 + "");
			DownloadLogger.log(TAG, "sendDownloadSuccessEvent:" + params);
			ReportSender.reportEvent("send_download_succeed_event", true, 0L, 0L, params, true);
		}
	}

	public static void networkDetect(Context context, String taskId, int step, String url){
		DownloadLogger.log(TAG, "networkDetect taskId:" + taskId + " step:" + step);
		ReportSender.reportNetworkDetect(context, taskId, step, url);
	}
}
