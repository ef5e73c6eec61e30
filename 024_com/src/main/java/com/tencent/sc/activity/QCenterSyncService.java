/*
 * Keeps one static Context that the constructor sets and onDestroy clears, so every static method
 * sees whichever context was set last. onSyncRespMsg builds a reply for a request by copying its
 * identifying fields.
 */
package com.tencent.sc.activity;

import android.content.Context;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class QCenterSyncService {
   
  private static final String TAG = "qcenter sync service";
  static Context ctx;

  public QCenterSyncService(Context context) {
      QCenterSyncService.ctx = context;
  }

  public static void handleRequest() {
      
  }
  
  public static void onDestroy() {
      ctx = null;
  }
  
  private static FromServiceMsg onSyncRespMsg(ToServiceMsg toMsg) {
      // The reply carries the request's app id, request id, uin and service command, so it can be
      // matched to that request.
      FromServiceMsg msg = new FromServiceMsg(toMsg.getAppId(), toMsg.getRequestId(), toMsg.getUin(), toMsg.getServiceCmd());
      return msg;
  }
  
}
