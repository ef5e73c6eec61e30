/*
 * Keeps the file storage server list that the server pushed and builds the command-name prefix for
 * the configured server environment. The proxy address comes from DNSCache.
 */
package com.syteria.business;

import ConfigPush.FileStoragePushFSSvcList;

import com.syteria.http.base.impl.DNSCache;
import com.syteria.util.config.LocalConfig;

public class ServerListProvider {
   /**
    * These values match the ServerEnvironment cases in getCmdPrefix: 1 selects Svc4 and 8 selects
    * Svc12.
    */
   public static final int VALUE_TEST_4 = 1;
   public static final int VALUE_TEST_5 = 2;
   public static final int VALUE_TEST_6 = 3;
   public static final int VALUE_TEST_8 = 4;
   public static final int VALUE_TEST_9 = 5;
   public static final int VALUE_TEST_10 = 6;
   public static final int VALUE_TEST_11 = 7;
   public static final int VALUE_TEST_12 = 8;
   private static final String TAG = ServerListProvider.class.getSimpleName();
   private static final ServerListProvider INSTANCE = new ServerListProvider();
   private FileStoragePushFSSvcList serverList;

   public static ServerListProvider get() {
      return INSTANCE;
   }

   /** Keeps the latest file storage server list that the server pushed. */
   public synchronized void updateServerList(FileStoragePushFSSvcList list) {
      this.serverList = list;
   }

   /** Address that qzone requests are posted to: the proxy set in the config, or null when none is set. */
   public String getServerUrl() {
      return DNSCache.getInstance().getProxyServer();
   }

   /**
    * Reads the setting on every call, so a change takes effect on the next request. An unset value
    * defaults to 1 and gives "SQQzoneSvc4.", 6 gives "SQQzoneSvc10.", and any value outside 1 to 8
    * gives "SQQzoneSvc.".
    */
   public static String getCmdPrefix() {
      String prefix = "";
      switch(LocalConfig.getInt("ServerEnvironment", 1)) {
      case 1:
         prefix = "SQQzoneSvc4.";
         break;
      case 2:
         prefix = "SQQzoneSvc5.";
         break;
      case 3:
         prefix = "SQQzoneSvc6.";
         break;
      case 4:
         prefix = "SQQzoneSvc8.";
         break;
      case 5:
         prefix = "SQQzoneSvc9.";
         break;
      case 6:
         prefix = "SQQzoneSvc10.";
         break;
      case 7:
         prefix = "SQQzoneSvc11.";
         break;
      case 8:
         prefix = "SQQzoneSvc12.";
         break;
      default:
         prefix = "SQQzoneSvc.";
         break;
      }

      return prefix;
   }
}
