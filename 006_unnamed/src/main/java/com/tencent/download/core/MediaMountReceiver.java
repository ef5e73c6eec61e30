/*
 * Broadcast receiver that keeps DownloadCore.mediaMounted in step with media broadcasts and stops
 * pending tasks when media is ejected.
 */
package com.tencent.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

class MediaMountReceiver extends BroadcastReceiver {
   private final DownloadCore manager;
   MediaMountReceiver(DownloadCore manager) {
      this.manager = manager;
   }
   
   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Any action other than ACTION_MEDIA_MOUNTED clears the flag. Only ACTION_MEDIA_EJECT also
      // stops tasks: first those in state 0, then those in state 1, both taken from the same list
      // fetched once.
      if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
         manager.mediaMounted = true;
      } else {
         manager.mediaMounted = false;
         if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
            List tasks = manager.taskStore.getPendingTasks();
            for (DownloadInfo task : (List<DownloadInfo>) tasks) {
               if (task.state == 0) {
                  manager.stopTask(task.url);
               }
            }
            
            for (DownloadInfo task : (List<DownloadInfo>) tasks) {
               if (task.state == 1) {
                  manager.stopTask(task.url);
               }
            }
         }
         if (DownloadCore.errorListener != null) {
         }
      }
   }
}
