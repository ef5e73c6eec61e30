/*
 * Builds analytics parameter maps for download tasks and hands them to
 * NetworkDetector.reportUserAction. Each send method looks the task up by URL through
 * DownloadCenter.manager and fills the shared fields via buildEventParams. It then adds the one
 * field marking the event kind, logs the map and reports it; when the lookup finds no task,
 * nothing is sent. sendNetworkErrorEvent instead receives the task directly. Readable field names
 * become short report keys through keyMap, and multi-thread flags recorded by putMultiThreadFlag
 * are added when present.
 */
package com.tencent.download.core;

import android.content.Context;

import com.tencent.download.util.DownloadLogger;
import com.tencent.download.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadEventReporter
{
    private static final String TAG = DownloadEventReporter.class.getSimpleName(); 

    /**
     * Every name used by buildEventParams and the send methods is registered here; a name missing
     * from it would yield a null key in the params map.
     */
    private static HashMap keyMap = new HashMap();
    static
    {
        keyMap.put("uuid", "B20");
        keyMap.put("down_url", "B1");
        keyMap.put("resolve_ip", "B2");
        keyMap.put("apn_type", "B14");
        keyMap.put("apn_strength", "B15");
        
        keyMap.put("pkg_size", "A27");
        keyMap.put("down_consume_time", "A26");
        keyMap.put("down_pkg_size", "B17");
        
        keyMap.put("multi_thread_flag", "B5");
        keyMap.put("download_cancel", "B7"); // 0: 下载取消; 1：下载挂起
        keyMap.put("network_change", "A46"); // 0: 网络切换
        keyMap.put("down_final_flag", "B10"); // 0 失败 1 成功
        keyMap.put("http_code", "B3");
        keyMap.put("fail_detail", "A47");
        
        keyMap.put("network_test_flag", "B8");
    }

    /**
     * Written under taskId but read with task.url in buildEventParams, so an entry only matches
     * when callers pass the URL as the id. Entries are never removed, and the map is not
     * synchronized.
     */
    private static HashMap multiThreadFlags = new HashMap();
    
    /**
     * Reverses the monitor's network types 0, 1, 2 into the reported values 3, 2, 1; any other
     * type reports 0.
     */
    private static int getApnType()
    {
        int netType = DownloadCenter.manager.getNetworkType();
        int apnType = 0;
        switch (netType)
        {
        case 0:
            apnType = 3;
            break;
            
        case 1:
            apnType = 2;
            break;
            
        case 2:
            apnType = 1;
            break;
        }
        return apnType;
    }
    
    public static void putMultiThreadFlag(String taskId, int multiThreadType)
    {
        multiThreadFlags.put(taskId, multiThreadType);
    }
    
    private static Map buildEventParams(DownloadInfo task)
    {
        Map params = new HashMap();
        params.put(keyMap.get("uuid"), task.uuid + "");
        params.put(keyMap.get("down_url"), task.url);
        params.put(keyMap.get("resolve_ip"), NetworkUtils.ipToString(task.resolveIp));
        params.put(keyMap.get("apn_type"), getApnType() + "");
        params.put(keyMap.get("apn_strength"), NetworkUtils.getSignalStrength() + "");
        params.put(keyMap.get("pkg_size"), task.pkgSize + "");
        params.put(keyMap.get("down_consume_time"), task.consumeTime + "");
        params.put(keyMap.get("down_pkg_size"), task.downloadPkgSize + "");
        
        // Added only when a flag was stored for this URL; otherwise the key is left out rather
        // than sent empty.
        Integer multiThreadType = (Integer) multiThreadFlags.get(task.url);
        if (multiThreadType != null)
        {
            params.put(keyMap.get("multi_thread_flag"), multiThreadType.intValue() + "");
        }
        return params;
    }
    
    public static void sendCancelEvent(String taskId)
    {
        DownloadInfo task = DownloadCenter.manager.getTaskByUrl(taskId);
        if (task != null)
        {
            Map params = buildEventParams(task);
            params.put(keyMap.get("download_cancel"), "0");
            DownloadLogger.info(TAG, "sendCancelEvent:" + params);
            NetworkDetector.reportUserAction("send_cancel_event", true, 0, 0, params, true);
        }
    }
    
    public static void sendPauseEvent(String taskId)
    {
        DownloadInfo task = DownloadCenter.manager.getTaskByUrl(taskId);
        if (task != null)
        {
            Map params = buildEventParams(task);
            params.put(keyMap.get("download_cancel"), "1");
            DownloadLogger.info(TAG, "sendPauseEvent:" + params);
            NetworkDetector.reportUserAction("send_pause_event", true, 0, 0, params, true);
        }
    }

    public static void sendNetworkChangeEvent(String taskId)
    {
        DownloadInfo task = DownloadCenter.manager.getTaskByUrl(taskId);
        if (task != null)
        {
            Map params = buildEventParams(task);
            params.put(keyMap.get("network_change"), "0");
            DownloadLogger.info(TAG, "sendNetworkChangeEvent:" + params);
            NetworkDetector.reportUserAction("send_network_change_event", true, 0, 0, params, true);
        }
    }
    
    /**
     * task must be non-null because buildEventParams reads its fields; taskId is not read. excInfo
     * + "" turns a null message into the text "null".
     */
    public static void sendNetworkErrorEvent(String taskId, DownloadInfo task, int statusCode, String excInfo)
    {
        Map params = buildEventParams(task);
        params.put(keyMap.get("down_final_flag"), "0");
        params.put(keyMap.get("http_code"), statusCode + "");
        params.put(keyMap.get("fail_detail"), excInfo + "");
        DownloadLogger.info(TAG, "sendNetworkErrorEvent:" + params);
        NetworkDetector.reportUserAction("send_download_failed_event", true, 0, 0, params, true);
    }
    
    public static void sendDownloadSuccessEvent(String taskId)
    {
        DownloadInfo task = DownloadCenter.manager.getTaskByUrl(taskId);
        if (task != null)
        {
            Map params = buildEventParams(task);
            params.put(keyMap.get("down_final_flag"), "1");
            DownloadLogger.info(TAG, "sendDownloadSuccessEvent:" + params);
            NetworkDetector.reportUserAction("send_download_succeed_event", true, 0, 0, params, true);
        }
    }

    /**
     * Logs netType and flag, then delegates the whole detection to
     * NetworkDetector.startNetworkDetect.
     */
    public static void reportNetworkDetect(Context context, String netType, int flag, String errMsg)
    {
        DownloadLogger.info(TAG, "networkDetect taskId:" + netType + " step:" + flag);
        NetworkDetector.startNetworkDetect(context, netType, flag, errMsg);
    }
}
