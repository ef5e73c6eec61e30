/*
 * Builds the GET URLs for two configuration services. Each builder collects device, app and user
 * values into a HashMap. It then appends each pair as a UTF-8 URL-encoded key=value after the base
 * URL and '?', joining pairs with '&'. Because HashMap iteration order is unspecified, the order
 * of parameters in the URL is not fixed. Values come from TencentVideo, so TencentVideo.init must
 * run first to supply the application context.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.os.Build;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.logic.BizInfo;
import com.tencent.qqlive.mediaplayer.utils.DeviceInfo;
import com.tencent.qqlive.mediaplayer.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ConfigUrlBuilder
{

/**
 * Returns the base playerConfigUrl followed by the query, for example "...?cmd=50&os=2&..." in
 * whatever order the map yields.
 */
public static String buildPlayerConfigUrl(){
    final Map<String, Object> map = new HashMap<String, Object>();

    map.put("cmd", "50");
    map.put("playerver", BizInfo.getPlayerVersion());

    map.put("player_channel_id", BizInfo.getPlayerChannelId());

    map.put("os", "2");
    map.put("os_version", "" + Build.VERSION.SDK_INT);
    map.put("device_id", DeviceInfo.getDeviceId(TencentVideo.getApplicationContext()));
    map.put("device_type", Build.MODEL);
    map.put("qqlog", TencentVideo.getQQ());
    map.put("appver", DeviceInfo.getAppVersion(TencentVideo.getApplicationContext()));
    map.put("market_id", "" + DeviceInfo.getMarketId(TencentVideo.getApplicationContext()));
    map.put("install_time", "" + DeviceInfo.getInstallTime(TencentVideo.getApplicationContext()));
    map.put("guid", DeviceInfo.getGuid(TencentVideo.getApplicationContext()));
    // This value comes from TencentVideo.getStaGuid, which falls back to DeviceInfo.getGuid and
    // caches that result when no STA guid has been set yet.
    map.put("selfguid", TencentVideo.getStaGuid());
    map.put("sysver", Build.VERSION.RELEASE);
    map.put("device", Build.MODEL);
    map.put("lang", Locale.getDefault().getLanguage());
    map.put("platform", "2");
    // A fresh random value on each call makes every generated URL differ.
    map.put("randnum", String.valueOf(Math.random()));

    String surl = ServerUrls.playerConfigUrl + "?";
    StringBuilder sb = new StringBuilder();
    // The '&' separator goes before every pair except the first, because the builder is still
    // empty for the first pair.
    for (Object key : map.keySet()) {
        if (sb.length() != 0) {
            sb.append('&');
        }
        Object value = map.get(key);
        // A null getter result becomes an empty value, so the key still appears as "key=".
        if (value == null) {
            value = "";
        }
        try {
            // URLEncoder turns spaces into '+'. For example, device_type "Pixel 5" becomes
            // "device_type=Pixel+5".
            sb.append(URLEncoder.encode(key.toString(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            String log = "[makeGetPlayerConfigUrl] " + e.toString();
            Logger.log(
                    "SdkConfigHelper.java",
                    0,
                    40,
                    "MediaPlayerMgr", log);
        }
    }
    surl += sb.toString();
    return surl;
}

/**
 * Builds the query for the format configuration service. Before building, it loads the STA guid
 * stored on the device and stores it only if none is set yet, so the guid parameter normally uses
 * that stored value.
 */
public static String buildFormatUrl(){

    String guid = DeviceInfo.readStaGuid(TencentVideo.getApplicationContext());
    // Passing false keeps any guid that was already set. An empty guid read from the device is
    // ignored.
    TencentVideo.setStaGuid(guid, false);

    final Map<String, Object> map = new HashMap<String, Object>();
    map.put("appver", BizInfo.getPlayerVersion());
    map.put("platform", "aphone");
    map.put("cmd", "get_android_fomat");
    // uin and qqlog both carry the same QQ value from TencentVideo.
    map.put("uin", TencentVideo.getQQ());
    map.put("submodel", TencentVideo.getSubModel());
    map.put("model", Build.MODEL);
    map.put("sysver", Build.VERSION.RELEASE);
    map.put("osver", Build.VERSION.RELEASE);
    map.put("otype", "json");
    map.put("width", Integer.toString(DeviceInfo.getScreenWidth(TencentVideo.getApplicationContext())));
    map.put("height", Integer.toString(DeviceInfo.getScreenHeight(TencentVideo.getApplicationContext())));
    map.put("guid", TencentVideo.getStaGuid());
    map.put("qqlog", TencentVideo.getQQ());
    map.put("install_time", "" + DeviceInfo.getInstallTime(TencentVideo.getApplicationContext()));
    map.put("market_id", String.valueOf(DeviceInfo.getMarketId(TencentVideo.getApplicationContext())));
    map.put("network_type", Integer.toString(DeviceInfo.getNetworkType(TencentVideo.getApplicationContext())));
    map.put("device_id", DeviceInfo.getGuid(TencentVideo.getApplicationContext()));
    map.put("numofcpucore", String.valueOf(DeviceInfo.getCpuCoreCount()));
    // Integer division by 1000 drops the remainder. For example, 1800500 becomes "1800".
    map.put("cpufreq", String.valueOf(DeviceInfo.getCpuFrequency() / 1000L));
    map.put("cpuarch", String.valueOf(DeviceInfo.getCpuArch()));

    map.put("player_channel_id", BizInfo.getPlayerChannelId());

    map.put("cpuname", DeviceInfo.getCpuName());
    map.put("randnum", String.valueOf(Math.random()));
    // native_version is added only when the proxy is enabled and the play manager reports P2P. Any
    // Throwable from reading the version is logged and the key is left out.
    if (MediaPlayerConfig$PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null
            && FactoryManager.getPlayManager().isExistP2P()) {
        try {
            String version = FactoryManager.getPlayManager().getCurrentVersion();
            map.put("native_version", version);
        } catch (Throwable e) {
            Logger.log(
                    "SdkConfigHelper.java",
                    0,
                    10,
                    "MediaPlayerMgr", e.toString());
        }
    }

    String surl = ServerUrls.formatConfigUrl + "?";
    StringBuilder sb = new StringBuilder();
    // This is the same encoding loop as the player config URL, applied to this map.
    for (Object key : map.keySet()) {
        if (sb.length() != 0) {
            sb.append('&');
        }
        Object value = map.get(key);
        if (value == null) {
            value = "";
        }
        try {
            sb.append(URLEncoder.encode(key.toString(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            String log = "[makeGetPlayerConfigUrl] " + e.toString();
            Logger.log("SdkConfigHelper.java", 0, 40,
                    "MediaPlayerMgr", log);
        }
    }
    surl += sb.toString();
    return surl;
}
}
