/*
 * Keeps one shared DNSCache that chooses the server address requests go to. getServer scans
 * serverList for an entry other than the excluded server and falls back to the built-in SERVER
 * address when nothing matches. refreshServerList and refreshUploadServers each hand this cache to
 * a task started on a new thread, with a flag so only one of each runs at a time. getProxyServer
 * and getUploadServer build URLs from IP addresses stored in LocalConfig, and isDNS tells host
 * names apart from IP literals.
 */
package com.syteria.http.base.impl;

import com.tencent.qzone.config.LocalConfig;
import com.tencent.utils.T;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.conn.util.InetAddressUtils;

import unnamed.ServerRefreshTask;
import unnamed.UploadRefreshTask;

public class DNSCache
{
  /**
   * SERVER is computed once from SERVER_PREFIX when the class loads, so assigning SERVER_PREFIX
   * afterwards does not change the default that getServer returns.
   */
  public static String SERVER_PREFIX = "http://upload.example:8080/";
  private static String SERVER = SERVER_PREFIX + "upload/qzone/jce";
  private static final String POSTFIX = "upload/qzone/jce";
  private static final String PUBLISH_SERVER = "http://proxy.example/api";
  /**
   * Guards only the lazy creation in getInstance; the instance methods lock on the DNSCache object
   * itself.
   */
  private static Object lock = new Object();
  private static DNSCache instance = null;
  /**
   * Set when a refresh thread starts; while true, further refresh calls start nothing. reset
   * clears only mUploadRefreshing.
   */
  public boolean mServerRefreshing = false;
  public boolean mUploadRefreshing = false;
  /**
   * Read by getServer in list order, with each entry cast to String.
   */
  public ArrayList serverList = new ArrayList();
  private String excludedServer = null;

  private DNSCache()
  {
  }

  public static DNSCache getInstance()
  {
    synchronized (lock)
    {
      if (instance == null)
        instance = new DNSCache();
    }
    return instance;
  }

  /**
   * The check and the set happen under this object's lock, so two callers cannot both see false
   * and start two threads.
   */
  public final synchronized void refreshServerList()
  {
    if (!this.mServerRefreshing)
    {
      this.mServerRefreshing = true;
      new Thread(new ServerRefreshTask(this)).start();
    }
  }

  public final synchronized void refreshUploadServers()
  {
    if (!this.mUploadRefreshing)
    {
      this.mUploadRefreshing = true;
      new Thread(new UploadRefreshTask(this)).start();
    }
  }

  /**
   * Lets a new upload refresh start and empties serverList, so getServer returns SERVER until the
   * list is filled again.
   */
  public final synchronized void reset()
  {
    this.mUploadRefreshing = false;
    if (this.serverList != null)
      this.serverList.clear();
    T.d("CacheServer", "reset");
  }

  public static boolean isDNS(String paramString)
  {
    boolean bool = false;
    try
    {
      if ((paramString != null) && (paramString.length() != 0))
      {
        String str = new URL(paramString).getHost();
        if ((str != null) && (!InetAddressUtils.isIPv4Address(str)) && (!InetAddressUtils.isIPv6Address(str)))
          bool = true;
      }
    }
    catch (Exception localException)
    {
    }
    return bool;
  }

  public final synchronized void setExcludedServer(String paramString)
  {
    this.excludedServer = paramString;
  }

  // First cached server that is not the excluded one, otherwise the default server
  public final synchronized String getServer()
  {
    String str = SERVER;
    if ((this.serverList != null) && (this.serverList.size() != 0))
    {
      try
      {
        for (int i = 0; i < this.serverList.size(); i++)
        {
          String str2 = (String)this.serverList.get(i);
          // With excludedServer set, the first entry that differs from it ignoring case wins, so
          // [a, b] with a excluded yields b; with none set, the first non-null entry wins. A null
          // entry while a server is excluded throws inside equalsIgnoreCase, and the catch then
          // returns SERVER.
          if (((this.excludedServer != null) && (!str2.equalsIgnoreCase(this.excludedServer))) || ((this.excludedServer == null) && (str2 != null)))
            return str2;
        }
      }
      catch (Exception localException)
      {
      }
    }
    return str;
  }

  public final synchronized String getProxyServer()
  {
    String str = LocalConfig.getString("proxcy_server_addr_with_ip", null);
    if (str != null)
      str = new StringBuffer().append("http://" + str + ":80" + "/api").toString();
    return str;
  }

  public final synchronized String getUploadServer()
  {
    String str = LocalConfig.getString("upload_server_addr_with_ip", null);
    if (str != null)
      str = new StringBuffer().append("http://" + str + ":8080" + "/upload/qzone/jce").toString();
    return str;
  }
}
