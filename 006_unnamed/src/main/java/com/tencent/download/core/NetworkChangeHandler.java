/*
 * Handler that acts on message 67. It reads the current Wi-Fi and mobile connection states,
 * updates DownloadCore's network state, and sends a network-change event for each task not in
 * state 3 or 5. Other message codes are ignored.
 */
package com.tencent.download.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.download.DownloadSDK;

import java.util.List;

class NetworkChangeHandler extends Handler {
   private final DownloadCore manager;
   NetworkChangeHandler(DownloadCore manager, Looper looper) {
      super(looper);
      this.manager = manager;
   }
   
   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
      case 67:
         if (manager.taskStore != null) {
            boolean needUpdate = true;
            // Requires DownloadSDK.getContext() to return a Context by the time the message
            // arrives.
            ConnectivityManager connectMgr = (ConnectivityManager) DownloadSDK.getContext().getSystemService(
                  Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetinfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetinfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Wi-Fi wins when both networks are connected. On mobile with more than two timestamps
            // recorded, the update runs only when the last two are under 180000 ms apart; for
            // example, stamps 1000 and 50000 give 49000, so it updates. With two or fewer
            // timestamps it always updates, and with neither network connected no update is made,
            // though events are still sent.
            if (wifiNetinfo != null && wifiNetinfo.getState() == NetworkInfo.State.CONNECTED) {
               manager.updateNetworkState(manager.networkState, true);
            } else if (mobNetinfo != null && mobNetinfo.getState() == NetworkInfo.State.CONNECTED) {
               int count = manager.timestamps.size();
               if (count > 2) {
                  needUpdate = ((Long) manager.timestamps.get(count - 1)).longValue()
                        - ((Long) manager.timestamps.get(count - 2)).longValue() < 3 * 60 * 1000;
               }
               if (needUpdate) {
                  manager.updateNetworkState(manager.networkState, false);
               }
            }
                     
            List tasks = manager.taskStore.getAllTasks();
            if (tasks.size() > 0) {
               for (int j = 0; j < tasks.size(); j++) {
                  DownloadInfo task =  (DownloadInfo) tasks.get(j);
                  if (task.state != 3 && task.state != 5) {
                     DownloadEventReporter.sendNetworkChangeEvent(task.url);
                  }
               }
            }
         }
         break;
      }
   }
}
