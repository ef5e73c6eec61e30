/*
 * Keeps one Wi-Fi session record and persists it as a single JSON string in the default shared
 * preferences. The record holds the time limit, start time, remaining time, connection state,
 * session identifiers, and the length and logout type of the last ended session. Around that
 * record the class launches the plugin, schedules and cancels the expiry alarm, shows the
 * disconnect notification and performs logout. Each constructor reloads the stored record, so
 * callers create a fresh instance, change its fields, then call saveState. The static helpers
 * share code 301 for the alarm and the notification, and share the connectivity receiver flag held
 * in WifiRemoteCommand.
 */
package cooperation.wifi;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.bw.wft.tencent.WftSDK;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import cooperation.plugin.IPluginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiPluginManager {
    public String appId;
    public long beginTime;
    /**
     * Set to 1 when a connected command arrives and to 2 when a session ends; disConnectWifi only
     * records an end while it is 1.
     */
    public int curNetState;
    public String csid;
    public String lsid;
    /**
     * Length in ms of the last ended session, taken as wall-clock now minus beginTime; stays 0
     * until a disconnect path records one.
     */
    public long lastLinkTime;
    public int lastLogoutType;

    public String disconnectUrl;

    /**
     * Defaults are set first and loadState then overwrites them, so with no stored record
     * limitTime and leftTime are both 3,600,000 ms.
     */
    public WifiPluginManager(Context context) {
        limitTime = 60 * 60 * 1000;//1h
        leftTime = limitTime;

        disconnectUrl = "";
        this.uid = "";
        csid = "";
        ssid = "";
        lsid = "";
        lastLinkTime = 0;
        lastLogoutType = 0;
        loadState(context);
    }

    public static void registerRemoteCommands(QQAppInterface appInterface) {
        WifiRemoteCommand.registerCommands(appInterface);
    }

    /**
     * Packs the current session fields into the launch intent; the Bundle key "disconnentUrl" is
     * spelled the same as the stored JSON key.
     */
    public void launchPlugin(Activity activity, String bargs) {
        Intent i = new Intent();
        Bundle bl = new Bundle();
        bl.putString("appid", appId);
        bl.putString("openid", openId);
        bl.putString("openkey", openKey);
        bl.putLong("limitTime", limitTime);
        bl.putInt("curNetState", curNetState);
        bl.putLong("beginTime", beginTime);
        bl.putString("disconnentUrl", disconnectUrl);
        bl.putString("uid", this.uid);
        bl.putString("csid", csid);
        bl.putString("pf", "openmobile_android");
        i.putExtras(bl);
        i.putExtra("param_plugin_gesturelock", true);
        IPluginManager.PluginParams pp = new IPluginManager.PluginParams(1);
        pp.apkName = "WifiPlugin.apk";
        pp.pluginName = "Wifi通插件";
        pp.launchArgs = bargs;
        pp.intent = i;
        pp.activityName = "com.bw.tencent.activity.MainActivity";
        pp.proxyActivityClass = WifiProxyActivity.class;
        pp.requestCode = 301;
        pp.timeout = 20000;
        pp.preload = false;
        pp.loadingText = "正在启动插件，请稍候...";
        IPluginManager.launchPluginActivity(activity, pp);
    }

    /**
     * Fields are written in a fixed set of keys that loadState reads back one by one; appId,
     * openId and openKey are not stored. commit() writes synchronously, and on a JSONException
     * nothing is saved.
     */
    public void saveState(Context context) {
        // A null URL, as from a missing Bundle key in onConnected, is stored as an empty string
        // instead.
        if (disconnectUrl == null) {
            disconnectUrl = "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("limitTime", limitTime);
            json.put("beginTime", beginTime);
            json.put("leftTime", leftTime);
            json.put("curNetState", curNetState);
            json.put("disconnentUrl", disconnectUrl);
            json.put("uid", uid);
            json.put("csid", csid);
            json.put("ssid", ssid);
            json.put("lsid", lsid);
            json.put("laseLinkTime", lastLinkTime);
            json.put("lastLogoutType", lastLogoutType);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Editor editor = prefs.edit();
            editor.putString("KEY_WIFITONG_INFO", json.toString());
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or blank record leaves the constructor defaults in place. If parsing fails
     * partway, fields read before the failing key keep their loaded values and the rest keep their
     * defaults.
     */
    private void loadState(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String buf = prefs.getString("KEY_WIFITONG_INFO", null);
        if (buf != null && !"".equals(buf.trim())) {
            try {
                JSONObject json = new JSONObject(buf);
                limitTime = json.getLong("limitTime");
                beginTime = json.getLong("beginTime");
                leftTime = json.getLong("leftTime");
                curNetState = json.getInt("curNetState");
                disconnectUrl = json.getString("disconnentUrl");
                this.uid = json.getString("uid");
                csid = json.getString("csid");
                ssid = json.getString("ssid");
                lsid = json.getString("lsid");
                lastLinkTime = json.getLong("laseLinkTime");
                lastLogoutType = json.getInt("lastLogoutType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the elapsed-realtime clock, so wall-clock changes do not move the alarm, and wakes the
     * device when it fires. For example, leftTime 1,200,000 fires 20 minutes after the call.
     * Setting it again with the same PendingIntent replaces the earlier alarm.
     */
    static void startWifiAlarm(Context context, long leftTime) {
        AlarmManager am;
        PendingIntent sender;
        Intent intent;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        intent = new Intent(context, WifiAlarmReceiver.class);
        intent.putExtra("msg", "wifi-freetime used out.");
        sender = PendingIntent.getBroadcast(context, 301, intent, 0);

        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + leftTime, sender);
        if (QLog.isColorLevel()) {
            QLog.d("WifiPluginManager", 2, "startWifiAlarm!");
        }
    }

    static void cancelWifiAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WifiAlarmReceiver.class);
        // Request code 301 and the same receiver component rebuild a PendingIntent equal to the
        // one from startWifiAlarm, because extras are ignored when matching, so cancel finds it.
        PendingIntent sender = PendingIntent.getBroadcast(context, 301, intent, 0);
        am.cancel(sender);
        if (QLog.isColorLevel()) {
            QLog.d("WifiPluginManager", 2, "cancelWifiAlarm!");
        }
    }

    /**
     * Tapping the notification opens SplashActivity and dismisses it; id 301 is what
     * cancelDisconnectNotification removes.
     */
    static void showDisconnectNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).
                setSmallIcon(BaseApplication.getQQNewMsgIcon())
                .setContentTitle("QQ-WiFi连接断开通知")
                .setContentText("你的QQ-WiFi连接已断开，继续使用请重新连接！");

        NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        Intent intent = new Intent(context, SplashActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.contentIntent = pIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(301, notification);

    }

    static void cancelDisconnectNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        nm.cancel(301);
    }

    /**
     * Reloads the stored session, asks the SDK to log out with its identifiers, and marks the
     * session ended only if it was connected. Either logout must succeed or the device must no
     * longer be on the stored SSID. The expiry alarm is cancelled in every outcome.
     */
    static void disConnectWifi(Context context, int logoutType, boolean showNotify) {
        WifiPluginManager manager = new WifiPluginManager(context);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int wifiState = wifiManager.getWifiState();
        // Wi-Fi is switched on unless it is already on or turning on.
        if (wifiState != WifiManager.WIFI_STATE_ENABLED && wifiState != WifiManager.WIFI_STATE_ENABLING) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String curSsid = wifiInfo == null ? null : wifiInfo.getSSID();
        try {
            boolean result = WftSDK.getInstance().logout(context, manager.lsid, manager.ssid,
                    manager.disconnectUrl, manager.csid, manager.uid);
            // A missing connection info or SSID counts as "" here, so it differs from any
            // non-empty stored ssid and still ends the session.
            if (manager.curNetState == 1 && (result || !(curSsid == null ? "" : curSsid).equals(manager.ssid))) {
                if (showNotify) {
                    showDisconnectNotification(context);
                }
                manager.curNetState = 2;
                // For example, a session begun 1,800,000 ms ago stores lastLinkTime 1,800,000.
                manager.lastLinkTime = System.currentTimeMillis() - manager.beginTime;
                manager.lastLogoutType = logoutType;
                manager.saveState(context);
                // The flag guards against unregistering a receiver that is not registered, which
                // throws IllegalArgumentException; onConnected sets it when registering.
                if (WifiRemoteCommand.receiverRegistered) {
                    context.unregisterReceiver(WifiRemoteCommand.connectivityReceiver);
                    WifiRemoteCommand.receiverRegistered = false;
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d("WifiPluginManager", 2, "disConnectWifi:result=" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (QLog.isColorLevel()) {
                QLog.d("WifiPluginManager", 2, "disConnectWifi:" + e.toString());
            }
            return;
        } finally {
            // Runs after the early return in the catch block as well, so a failing logout still
            // cancels the alarm.
            cancelWifiAlarm(context);
        }
    }

    public String openId;
    public String openKey;
    public long limitTime;//有效期
    public long leftTime;//全局总剩余时间

    public String ssid;
    public String uid;
}
