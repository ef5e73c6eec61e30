/*
 * Handles two plugin IPC commands that mark a Wi-Fi session as connected or disconnected.
 * registerCommands registers one instance per command string with the shared
 * PluginCommunicationHandler, and invoke dispatches on that string. On connect, session fields
 * from the bundle are saved through WifiPluginManager, an alarm is set for the remaining time, the
 * connectivity receiver is registered once, and report events are sent. On disconnect, the elapsed
 * link time is saved, the alarm and notification are cancelled, and the receiver is unregistered.
 * The app interface and receiver flag are static, so both instances share them.
 */
package cooperation.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pluginsdk.ipc.PluginCommunicationHandler;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteCommand;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.ConnectivityReceiver;

public class WifiRemoteCommand extends RemoteCommand {
    public static final String connectedCmd = "wifi.connected";
    public static final String disconnectCmd = "wifi.disconnect ";
    /**
     * Shared by both registered instances; each constructor call overwrites it, so the most
     * recently built command's interface is used.
     */
    private static QQAppInterface appInterface;
    public static final String TAG = "WifiRemoteCommand";
    /**
     * Keeps registerReceiver and unregisterReceiver paired across instances, so repeated connects
     * register the receiver only once.
     */
    static boolean receiverRegistered = false;
    static BroadcastReceiver connectivityReceiver = new ConnectivityReceiver();
    boolean autoConnect;

    public WifiRemoteCommand(String cmd, boolean autoConnect, QQAppInterface appInterface) {
        super(cmd);
        WifiRemoteCommand.appInterface = appInterface;
        this.autoConnect = autoConnect;
    }

    public static void registerCommands(QQAppInterface interface1) {
        PluginCommunicationHandler handler = PluginCommunicationHandler.getInstance();
        if (handler != null) {
            handler.register(new WifiRemoteCommand(connectedCmd, true, interface1));
            handler.register(new WifiRemoteCommand(disconnectCmd, true, interface1));
        } else {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "fail register wifi remote command");
            }
        }
    }

    public static void unregisterCommands(QQAppInterface interface1) {
        // Clears only when the caller passes the interface currently stored, so an unregister with
        // a different interface leaves the newer one in place.
        if (appInterface != null && appInterface == interface1) {
            appInterface = null;
        }
    }

    @Override
    public Bundle invoke(Bundle bundle, OnInvokeFinishLinstener onInvokeFinishLinstener) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "received:" + this.getCmd());
        }
        Bundle result = new Bundle();
        // After unregisterCommands a connect is ignored; a disconnect still clears the session.
        if (appInterface == null && connectedCmd.equals(this.getCmd())) {
            return result;
        }
        // Any other command string yields the empty result with no action.
        if (connectedCmd.equals(this.getCmd())) {
            onConnected(bundle);
        } else if (disconnectCmd.equals(this.getCmd())) {
            onDisconnected();
        }
        return result;
    }

    private void onConnected(Bundle args) {
        Context context = appInterface.getApplication().getApplicationContext();
        WifiPluginManager manager = new WifiPluginManager(context);
        manager.beginTime = args.getLong("beginTime");
        manager.leftTime = args.getLong("leftTime");
        manager.disconnectUrl = args.getString("disconnentUrl");
        manager.uid = args.getString("uid");
        manager.csid = args.getString("csid");
        manager.ssid = args.getString("ssid");
        manager.lsid = args.getString("lsid");
        manager.curNetState = 1;
        manager.saveState(context);
        // Remaining time is the granted time minus the time already elapsed since beginTime. For
        // example, leftTime 3,600,000 ms with a begin 600,000 ms ago leaves 3,000,000 ms.
        long availableUseTime = manager.leftTime - (System.currentTimeMillis() - manager.beginTime);
        Calendar calendar = new GregorianCalendar();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        //23点以后，剩余时间不超过到整点的时间
        if (hour >= 23) {
            // At 23:40 the offset is 20 minutes, so any remaining time above 1,200,000 ms is cut
            // to 1,200,000.
            long offset = 60 - calendar.get(Calendar.MINUTE);
            if (availableUseTime > offset * 60 * 1000) {
                availableUseTime = offset * 60 * 1000;
            }
        }
        WifiPluginManager.startWifiAlarm(context, availableUseTime);
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }
        long success_time = args.getLong("spendTime", 0);
        String chMac = "";
        // The MAC of the current connection is sent as a report field and stays empty when no
        // connection info is returned.
        WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        if (wifiInfo != null) {
            chMac = wifiInfo.getMacAddress();
        }
        String integrationMac = "";
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria cri = new Criteria();
            cri.setCostAllowed(false);
            cri.setAccuracy(Criteria.ACCURACY_COARSE);
            // With enabledOnly true, this returns null when no enabled provider matches, and the
            // location field then stays empty.
            String lmp = lm.getBestProvider(cri, true);
            if (lmp != null) {
                Location location = lm.getLastKnownLocation(lmp);
                if (location != null) {
                    // Holds latitude and longitude joined by an asterisk, despite the variable
                    // name.
                    integrationMac = location.getLatitude() + "*" + location.getLongitude();
                }
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onSuccessConnent-getLocation-err:" + e.toString());
            }
        }
        ReportController.reportEvent(appInterface, "P_CliOper", "VAS", "", "Wifi_Plugin", "link_wifi",
                0, 0, "" + success_time, chMac, integrationMac, "");
        // A nonzero lastLinkTime, as recorded by onDisconnected, is also reported together with
        // its logout type.
        if (manager.lastLinkTime != 0) {
            ReportController.reportEvent(appInterface, "P_CliOper", "VAS", "", "Wifi_Plugin", "perlink_time",
                    0, 0, "" + manager.lastLinkTime, "" + manager.lastLogoutType, "", "");
        }
    }

    private void onDisconnected() {
        // Uses the application context instead of appInterface, so a disconnect still works after
        // unregisterCommands has cleared it.
        Context context = BaseApplication.getContext().getApplicationContext();
        WifiPluginManager manager = new WifiPluginManager(context);
        manager.curNetState = 2;
        // Link duration is measured from the beginTime the manager holds, not from any bundle
        // value.
        manager.lastLinkTime = System.currentTimeMillis() - manager.beginTime;
        manager.lastLogoutType = 0;
        manager.saveState(context);
        WifiPluginManager.cancelWifiAlarm(context);
        WifiPluginManager.cancelDisconnectNotification(context);
        if (receiverRegistered) {
            context.unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }
}
