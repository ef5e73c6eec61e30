/*
 * Connects the protocol layer to this app's network state. It builds request header info from
 * global app state and describes the current route from NAC results plus device network info. It
 * also feeds server response headers back into global state: time offset, IP lists, phone guid,
 * area code and client IP. The constructor registers the instance for connectivity events, so APN
 * changes re-apply proxy and timeout settings to one lazily created, shared HTTP client. The
 * client is guarded by the instance monitor, while the last server-reported client IP is kept in a
 * volatile field.
 */
package com.tencent.huanji.protocol.environment.yyb;

import android.text.TextUtils;

import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.login.LoginProxy;
import com.tencent.huanji.manager.NetworkMonitor;
import com.tencent.huanji.manager.SystemEventManager;
import com.tencent.huanji.module.nac.NACManager;
import com.tencent.huanji.module.nac.NACResult;
import com.tencent.huanji.net.APN;
import com.tencent.huanji.net.NetInfo;
import com.tencent.huanji.net.NetworkUtil;
import com.tencent.huanji.protocol.HttpClientUtils;
import com.tencent.huanji.protocol.environment.NetWorkEnvironmentBase;
import com.tencent.huanji.protocol.environment.model.ProtocolNetInfo;
import com.tencent.huanji.protocol.environment.model.ProtocolReqHeadInfo;
import com.tencent.huanji.protocol.jce.Net;
import com.tencent.huanji.protocol.jce.RspHead;
import com.tencent.huanji.protocol.jce.StatCSChannelData;
import com.tencent.huanji.st.STGlobal;
import com.tencent.huanji.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import mqq.app.MobileQQ;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class YYBNetWorkEnvironment extends NetWorkEnvironmentBase implements NetworkMonitor.ConnectivityChangeListener {
   public DefaultHttpClient httpClient;
   /**
    * Null until a response head carries a non-empty client IP. It is volatile because
    * handleRspHead writes it and getClientIp reads it without locking.
    */
   private volatile String clientIp;

   public YYBNetWorkEnvironment() {
      SystemEventManager.getInstance().registerListener(this);
   }

   @Override
   public void handleRspHead(RspHead rspHead) {
      if(rspHead != null) {
         // The server time offset and the IP list refresh run only when ipData is present, even
         // though they read other fields.
         if(rspHead.ipData != null) {
            if(rspHead.svrTimestamp != 0L) {
               // The timestamp is scaled by 1000 and compared with local milliseconds. A server
               // value of 1000 against a local clock of 999500 ms stores an offset of 500.
               Global.setCacheTime(rspHead.svrTimestamp * 1000L - System.currentTimeMillis());
            }

            Map ipDataMap = rspHead.ipDataMap;
            if(ipDataMap != null) {
               Iterator it = ipDataMap.entrySet().iterator();

               while(it.hasNext()) {
                  Entry next = (Entry)it.next();
                  if(next != null) {
                     // Each non-null entry passes its key as a String and its value as an
                     // ArrayList, tagged with the response's area code. A value of another type
                     // would throw ClassCastException here.
                     NACManager.getInstance().updateIpList((ArrayList)next.getValue(), rspHead.newAreaCode, (String)next.getKey());
                  }
               }
            }
         }

         if(!TextUtils.isEmpty(rspHead.phoneGuid)) {
            Global.setPhoneGuid(rspHead.phoneGuid);
         }

         // Zero or negative area codes are ignored, so an earlier stored value survives responses
         // that omit it.
         if(rspHead.newAreaCode > 0L) {
            Global.setLastInitTime(rspHead.newAreaCode);
         }

         if(!TextUtils.isEmpty(rspHead.clientIp)) {
            Global.setExtraInfo(rspHead.clientIp);
            this.clientIp = rspHead.clientIp;
         }

         if(rspHead.ticket != null) {
         }

      }
   }

   @Override
   public synchronized DefaultHttpClient getHttpClient() {
      if(this.httpClient == null) {
         this.httpClient = HttpClientUtils.createHttpClient();
      }

      return this.httpClient;
   }

   @Override
   public void onApnChanged(APN apn) {
      // The existing client is kept and reconfigured rather than replaced.
      this.resetHttpClient();
   }

   @Override
   public void onApnDisconnected(APN apn) {
   }

   @Override
   public void onApnSwitched(APN oldApn, APN newApn) {
      this.resetHttpClient();
   }

   /**
    * An existing client is reconfigured in place, so connections and callers holding it keep
    * working. Otherwise one is created, and an OutOfMemoryError triggers a GC request and a 50 ms
    * pause before one retry. A second failure propagates to the caller.
    */
   public synchronized void resetHttpClient() {
      if(this.httpClient != null) {
         HttpClientUtils.configureProxy((HttpClient)this.httpClient);
         HttpClientUtils.configureTimeouts((HttpClient)this.httpClient);
      } else {
         try {
            this.httpClient = this.getHttpClient();
         } catch (OutOfMemoryError error) {
            System.gc();

            try {
               Thread.sleep(50L);
            } catch (Exception ignored) {
               ;
            }

            this.httpClient = this.getHttpClient();
         } 
      }
   }

   @Override
   public ProtocolNetInfo getNetInfo(int type) {
      // Returns null when NAC has no result, and callers must handle that.
      NACResult nacResult = NACManager.getInstance().queryResult(1, type);
      ProtocolNetInfo netInfo = null;
      if(nacResult != null) {
         int nacMode = 0;
         // With no resolved address nacMode stays 0, and with no IP type ipType stays -1.
         if(nacResult.address != null) {
            nacMode = CommonUtil.ipToInt(nacResult.address.ip);
         }

         byte ipType = -1;
         if(nacResult.ipType != null) {
            ipType = (byte)nacResult.ipType.ordinal();
         }

         NetInfo deviceNetInfo = NetworkUtil.getNetInfo();
         Net net = new Net();
         net.netType = deviceNetInfo.netType.getIntValue();
         net.extNetworkOperator = deviceNetInfo.extNetworkOperator;
         net.extNetworkType = deviceNetInfo.extNetworkType;
         byte isWap;
         if(deviceNetInfo.isWap) {
            isWap = 1;
         } else {
            isWap = 0;
         }

         net.isWap = isWap;
         net.nacMode = nacMode;
         net.ipType = ipType;
         net.wifiBssid = deviceNetInfo.wifiBssid;
         net.wifiSsid = deviceNetInfo.wifiSsid;
         netInfo = new ProtocolNetInfo();
         netInfo.domain = nacResult.domain;
         netInfo.net = net;
         netInfo.ipData = nacResult.ipData;
         netInfo.connectType = nacResult.getNetType();
      }

      return netInfo;
   }

   @Override
   public int getNetworkType() {
      // Checks run in order: Wi-Fi 1, then 3G 2, then 2G 3, and anything else -1. If the Wi-Fi
      // check passes, the mobile checks are never reached.
      byte type;
      if(NetworkUtil.isWifi()) {
         type = 1;
      } else if(NetworkUtil.is3G()) {
         type = 2;
      } else if(NetworkUtil.is2G()) {
         type = 3;
      } else {
         type = -1;
      }

      return type;
   }

   @Override
   public void updateNacStatus(boolean success, long time, int code) {
      NACManager.getInstance().updateEngineState(1, success, time, code);
   }

   @Override
   public ProtocolReqHeadInfo buildReqHeadInfo() {
      ProtocolReqHeadInfo reqHeadInfo = new ProtocolReqHeadInfo();
      byte terminalType;
      // Foreground sends terminal type 1, background sends 2.
      if(QHuanjiAppInterface.getInstance().isInForeground()) {
         terminalType = 1;
      } else {
         terminalType = 2;
      }

      reqHeadInfo.terminalType = terminalType;
      reqHeadInfo.sysInfo = Global.getSysInfo();
      reqHeadInfo.lastInitTime = Global.getLastInitTime();
      reqHeadInfo.phoneGuid = Global.getPhoneGuidSafe();
      reqHeadInfo.qua = Global.getQua();
      reqHeadInfo.terminalInfo = Global.getTerminalInfo();
      QHuanjiAppInterface.getMobileQQ();
      MobileQQ.getContext().getSharedPreferences("TicketQ", 0);
      // The ticket comes from the login proxy at build time, so a later login change shows up on
      // the next request.
      reqHeadInfo.loginTicket = LoginProxy.getInstance().getTicket();
      reqHeadInfo.appKey = STGlobal.appKey;
      reqHeadInfo.appVersion = STGlobal.appVersion;
      reqHeadInfo.appId = STGlobal.appId;
      reqHeadInfo.terminalExtra = Global.getTerminalExtra();
      return reqHeadInfo;
   }

   @Override
   public String getClientIp() {
      return this.clientIp;
   }

   @Override
   public void onCsChannelData(StatCSChannelData statCSChannelData) {
   }
}
