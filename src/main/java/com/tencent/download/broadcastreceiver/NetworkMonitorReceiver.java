/*
 * Singleton broadcast receiver that, once registered on the SDK context, listens for connectivity
 * changes and passes each broadcast to DownloadCenter together with a count of broadcasts received
 * so far. The registered flag makes unregister do nothing unless register ran first.
 */
package com.tencent.download.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.download.DownloadSDK;
import com.tencent.download.core.DownloadCenter;
import com.tencent.download.log.DownloadLogger;

public class NetworkMonitorReceiver extends BroadcastReceiver{
    /**
     * log tag
     */
    private static final String TAG = NetworkMonitorReceiver.class.getSimpleName();

    private static NetworkMonitorReceiver instance = null;

    /**
     * Starts at 0 and goes up after each forward, so the first broadcast is passed 0 and the
     * second 1.
     */
    private static int mChangeCount = 0;

    private static boolean registered = false;

    private NetworkMonitorReceiver(){

    }

    /**
     * Created on first call; unregister removes this same instance.
     */
    public static NetworkMonitorReceiver getInstance(){
        if(instance == null){
            instance = new NetworkMonitorReceiver();
        }
        return instance;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadLogger.log(TAG, "onReceive,mChangeCount:"+mChangeCount);
        try {
            // Errors from the handler are printed so the count still goes up.
            DownloadCenter.instance.onNetworkChanged(context,intent,mChangeCount);
        }catch (Throwable e){
            e.printStackTrace();
        }
        mChangeCount++;
    }

    public void register(){
        IntentFilter tmpfilter = new IntentFilter();
        tmpfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Subscribes to ConnectivityManager.CONNECTIVITY_ACTION and then sets the flag that
        // unregister checks.
        DownloadSDK.getContext().registerReceiver(this,tmpfilter);
        registered = true;

    }

    public static void unregister(){
        if(instance!=null && registered){
            DownloadSDK.getContext().unregisterReceiver(instance);
            registered = false;
        }
    }

}
