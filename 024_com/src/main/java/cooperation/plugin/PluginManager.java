/*
 * Keeps the table of known plugins and drives their download, verification, library extraction and
 * server config refresh. Public entry points only post messages to a handler on the file-thread
 * looper, and handleMessage does the work there; getPluginInfo is the exception, reading the
 * concurrent map directly and returning a copy. At startup, saved .cfg records are loaded, plugin
 * files are verified and library extraction is queued. A server config reply then adds, updates or
 * removes entries and starts downloads. A finished download moves a plugin to state 2, which
 * handleDownload turns into library extraction ending in state 4 or -2.
 */
package cooperation.plugin;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.pluginsdk.PluginUtils;
import com.tencent.mobileqq.pluginsdk.ipc.PluginCommunicationHandler;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import cooperation.plugin.rc.GetQQAppInterfaceDataRemoteCommand;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParserFactory;

import mqq.manager.ServerConfigManager;

import com.tencent.qphone.plugin.config.GPS;
import com.tencent.qphone.plugin.config.GetResourceReqInfoV2;
import com.tencent.qphone.plugin.config.GetResourceRespInfoV2;
import com.tencent.qphone.plugin.config.GetResourceRespV2;
import com.tencent.qphone.plugin.config.ReqUserInfo;

import unnamed.PluginCallback;

public final class PluginManager
  extends IPluginManager
  implements Handler.Callback, INetEngine.IBreakDownFix, INetEngine.INetEngineListener
{
  /**
   * The network receiver also sends this message, and handleMessage routes it to resumeDownloads.
   */
  static final int MSG_RESUME_DOWNLOADS = 66304;
  static final String TAG = "PluginManager";
  private static final String CONFIG_SUFFIX = ".cfg";
  private static final int MSG_CANCEL_DOWNLOAD = 65538;
  private static final int MSG_CHECK_CONFIG = 65540;
  private static final int MSG_DESTROY = 65539;
  private static final int MSG_DOWNLOAD_PLUGIN = 65537;
  private static final int MSG_FETCH_PLUGIN_LIST = 66050;
  private static final int MSG_LOAD_PLUGINS = 66048;
  private static final int MSG_NET_PROGRESS = 65793;
  private static final int MSG_NET_RESP = 65792;
  private static final int MSG_PLUGIN_CONFIG = 66049;
  private static final int MSG_QUERY_PLUGIN = 65536;
  /**
   * Bundle key that carries the plugin id in query, download and cancel messages.
   */
  private static final String PLUGIN_ID_KEY = "index_for_id";
  /**
   * Subdirectory of the plugin dir where config-driven downloads land before installPlugin copies
   * them into place.
   */
  private static final String TEMP_DIR_NAME = "Temp";
  private QQAppInterface app;
  private Application application;
  private boolean destroyed;
  /**
   * Maps each plugin id to the uptimeMillis when its request was sent; onDownloadResult and
   * handleCancel subtract it to report elapsed time.
   */
  private HashMap<String, Long> downloadStartTimes = new HashMap();
  /**
   * Set by fetchPluginList and never cleared here; requestConfig sends nothing until it is true.
   */
  private boolean fetchRequested;
  /**
   * True from the moment requestConfig sends a request until handlePluginConfig finishes a
   * non-null reply; while true, it blocks overlapping requests and config checks.
   */
  private boolean fetching;
  private Handler handler;
  private boolean hasUpdates;
  /**
   * Set once loadLocalPlugins has read the saved records; config requests wait for it so they list
   * the restored plugins.
   */
  private boolean loaded;
  private PluginManager$NetworkReceiver networkReceiver;
  /**
   * Maps each plugin id to its live info; lookups through getPluginInfo and handleQuery hand out
   * copies.
   */
  private final ConcurrentHashMap<String, PluginInfo> pluginInfos = new ConcurrentHashMap();
  
  /**
   * Static accessor that lets the network receiver post to this manager's handler.
   */
  public static Handler getHandler(PluginManager paramPluginManager)
  {
    return paramPluginManager.handler;
  }
  
  public static boolean isDestroyed(PluginManager paramPluginManager)
  {
    return paramPluginManager.destroyed;
  }
  
  /**
   * Loading is posted rather than run inline, so the disk scan happens on the file thread and
   * messages sent afterwards queue behind it.
   */
  public PluginManager(QQAppInterface paramQQAppInterface)
  {
    this.app = paramQQAppInterface;
    this.application = this.app.getApp();
    this.handler = new Handler(ThreadManager.getFileThreadLooper(), this);
    this.handler.sendEmptyMessage(MSG_LOAD_PLUGINS);
    this.networkReceiver = new PluginManager$NetworkReceiver(this);
    this.networkReceiver.register();
    PluginCommunicationHandler localPluginCommunicationHandler = PluginCommunicationHandler.getInstance();
    localPluginCommunicationHandler.setCommunicationChannel(new QQPluginCommunicationChannel());
    localPluginCommunicationHandler.register(new GetQQAppInterfaceDataRemoteCommand(this.app));
  }
  
  /**
   * Returns null when parsing throws for any reason, so callers must check the result; the text
   * becomes bytes in the platform default charset.
   */
  public static PluginInfo parsePluginInfo(String paramString, PluginInfoParser paramPluginInfoParser)
  {
    PluginInfo localPluginInfo = null;
    try
    {
      SAXParserFactory localSAXParserFactory = SAXParserFactory.newInstance();
      // PluginInfoParser matches elements by their local name, which only a namespace-aware parser gives.
      localSAXParserFactory.setNamespaceAware(true);
      try
      {
        localSAXParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        localSAXParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (Exception localException2) {}
      localSAXParserFactory.newSAXParser().parse(new ByteArrayInputStream(paramString.getBytes()), paramPluginInfoParser);
      localPluginInfo = paramPluginInfoParser.getPluginInfo();
    }
    catch (Exception localException1) {}
    return localPluginInfo;
  }
  
  private static boolean isPluginFileName(String paramString)
  {
    // Accepts only a single path segment: for "a/b", getName returns "b", which differs, so it is
    // rejected, as are null, empty, "." and "..".
    return (paramString != null) && (paramString.length() > 0) && (!".".equals(paramString)) && (!"..".equals(paramString)) && (new File(paramString).getName().equals(paramString));
  }
  
  /**
   * Checks the plugin file in the plugin dir first. If that fails, it copies a staged file with
   * the same id from Temp, deletes the staged copy and verifies again. Temp is then cleared of
   * leftovers for this id. A verified plugin gets progress 1 and, unless it is already at state 4,
   * state 2 plus a download message that handleDownload turns into library extraction. Otherwise
   * the info is kept with state 0 so it can be downloaded later.
   */
  private boolean installPlugin(PluginInfo paramPluginInfo, File paramFile)
  {
    File localFile1 = new File(paramFile, paramPluginInfo.id);
    File localFile2 = new File(paramFile, "Temp");
    boolean bool2 = verifyPluginFile(paramPluginInfo, localFile1);
    boolean bool1 = bool2;
    if (!bool2)
    {
      paramFile = new File(localFile2, paramPluginInfo.id);
      bool1 = bool2;
      if (paramFile != null)
      {
        bool1 = bool2;
        if (paramFile.exists())
        {
          bool1 = bool2;
          if (paramFile.isFile())
          {
            FileUtils.copyFile(paramFile, localFile1);
            paramFile.delete();
            bool1 = verifyPluginFile(paramPluginInfo, localFile1);
          }
        }
      }
    }
    // Passing true also removes a Temp file named exactly as the id, whether or not it was copied.
    deleteStalePluginFiles(localFile2, paramPluginInfo, true);
    if (bool1)
    {
      paramPluginInfo.progress = 1.0F;
      this.pluginInfos.put(paramPluginInfo.id, paramPluginInfo);
      // State 4 is set only after extractLibs returned null in installPluginLibs, so such plugins
      // are not extracted again.
      if (paramPluginInfo.state != 4)
      {
        paramPluginInfo.state = 2;
        startDownload(paramPluginInfo.id);
      }
      return bool1;
    }
    paramPluginInfo.state = 0;
    this.pluginInfos.put(paramPluginInfo.id, paramPluginInfo);
    return bool1;
  }
  
  /**
   * A file that exists but fails PluginInfo.verifyFile is deleted, so a bad copy does not stay
   * behind; a missing file just gives false.
   */
  private boolean verifyPluginFile(PluginInfo paramPluginInfo, File paramFile)
  {
    if ((paramFile != null) && (paramFile.exists()) && (paramFile.isFile()))
    {
      if (PluginInfo.verifyFile(paramPluginInfo, paramFile)) {
        return true;
      }
      paramFile.delete();
    }
    return false;
  }
  
  @Override
  public void cancelDownload(String paramString)
  {
    // Only posts a message; the cancel itself runs later in handleCancel on the handler thread.
    Message localMessage = this.handler.obtainMessage(MSG_CANCEL_DOWNLOAD);
    Bundle localBundle = new Bundle();
    localBundle.putString("index_for_id", paramString);
    localMessage.setData(localBundle);
    localMessage.sendToTarget();
  }
  
  @Override
  public void fetchPluginList()
  {
    // The flag is set before posting, so requestConfig on the handler thread sees it.
    this.fetchRequested = true;
    this.handler.sendEmptyMessage(MSG_FETCH_PLUGIN_LIST);
  }
  
  // Continues an interrupted download from the bytes already received.
  @Override
  public void fixBreakDown(NetReq paramNetReq, NetResp paramNetResp)
  {
    if ((paramNetReq == null) || (paramNetResp == null) || (!(paramNetReq instanceof HttpNetReq))) {
      return;
    }
    HttpNetReq localHttpNetReq = (HttpNetReq)paramNetReq;
    // Example: a request at offset 0 that wrote 4096 bytes moves to offset 4096 with the header
    // bytes=4096-. writtenSize is reset so those bytes are not counted twice on the next break.
    localHttpNetReq.startOffset += paramNetResp.writtenSize;
    paramNetResp.writtenSize = 0;
    String str = "bytes=" + localHttpNetReq.startOffset + "-";
    localHttpNetReq.requestHeaders.put("Range", str);
  }
  
  @Override
  public PluginInfo getPluginInfo(String paramString)
  {
    PluginInfo localObject = (PluginInfo)this.pluginInfos.get(paramString);
    PluginInfo localPluginInfo = localObject;
    if (localObject != null) {
      // Returns a copy, so callers cannot change the managed entry.
      localPluginInfo = localObject.copy();
    }
    // Every lookup after loading, outside a fetch, also queues a config check, which requests the
    // server list again.
    if ((this.loaded) && (!this.fetching)) {
      this.handler.sendEmptyMessage(MSG_CHECK_CONFIG);
    }
    return localPluginInfo;
  }
  
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    // After release, every message, including ones already queued, is dropped.
    if (this.destroyed) {
      return true;
    }
    switch (paramMessage.what)
    {
    default: 
      return true;
    case MSG_QUERY_PLUGIN: 
      handleQuery(paramMessage.getData().getString("index_for_id"), (IPluginManager$OnQueryPluginListener)paramMessage.obj);
      return true;
    case MSG_DOWNLOAD_PLUGIN: 
      handleDownload(paramMessage.getData().getString("index_for_id"));
      return true;
    case MSG_CANCEL_DOWNLOAD: 
      handleCancel(paramMessage.getData().getString("index_for_id"));
      return true;
    case MSG_DESTROY: 
      release();
      return true;
    case MSG_NET_RESP: 
      onDownloadResult((NetResp)paramMessage.obj);
      return true;
    case MSG_NET_PROGRESS: 
      onDownloadProgress((NetReq)paramMessage.obj, paramMessage.arg1, paramMessage.arg2);
      return true;
    case MSG_CHECK_CONFIG: 
      if ((this.loaded) && (!this.fetching))
      {
        fetchPluginList();
        requestConfig();
      }
      return true;
    case MSG_LOAD_PLUGINS: 
      loadLocalPlugins();
      return true;
    case MSG_PLUGIN_CONFIG: 
      handlePluginConfig((GetResourceRespV2)paramMessage.obj);
      return true;
    case MSG_FETCH_PLUGIN_LIST: 
      // Drops fetch messages already queued, since one request covers them.
      this.handler.removeMessages(MSG_FETCH_PLUGIN_LIST);
      requestConfig();
      return true;
    // This case has no body and leaves the switch. It is the only path that reaches
    // resumeDownloads below, because every other case returns first.
    case MSG_RESUME_DOWNLOADS: 
    }
    resumeDownloads();
    return true;
  }
  
  @Override
  public boolean hasUpdates()
  {
    return this.hasUpdates;
  }
  
  @Override
  public void onDestroy()
  {
    // Release is posted so that messages already queued run before the table is cleared; the
    // receiver and remote command are detached right away on the calling thread.
    this.handler.obtainMessage(MSG_DESTROY).sendToTarget();
    this.networkReceiver.unregister();
    PluginCommunicationHandler localPluginCommunicationHandler = PluginCommunicationHandler.getInstance();
    localPluginCommunicationHandler.setCommunicationChannel(null);
    localPluginCommunicationHandler.unregister("common.get_qq_app_interface_data");
  }
  
  @Override
  public void postNetProgress(NetReq paramNetReq, int paramInt1, int paramInt2)
  {
    // The net engine calls this; forwarding through the handler applies progress on the same
    // thread as the rest of the plugin state.
    this.handler.obtainMessage(MSG_NET_PROGRESS, paramInt1, paramInt2, paramNetReq).sendToTarget();
  }
  
  @Override
  public void postNetResp(NetResp paramNetResp)
  {
    // Results are forwarded the same way, so onDownloadResult runs on the handler thread.
    this.handler.obtainMessage(MSG_NET_RESP, paramNetResp).sendToTarget();
  }
  
  @Override
  public boolean queryPlugin(String paramString, IPluginManager$OnQueryPluginListener paramOnQueryPluginListener)
  {
    // Without a listener there is nobody to answer, so nothing is queued and false is returned.
    if (paramOnQueryPluginListener == null) {
      return false;
    }
    Message localMessage = this.handler.obtainMessage(MSG_QUERY_PLUGIN, paramOnQueryPluginListener);
    Bundle localBundle = new Bundle();
    localBundle.putString("index_for_id", paramString);
    localMessage.setData(localBundle);
    localMessage.sendToTarget();
    return true;
  }
  
  @Override
  public void startDownload(String paramString)
  {
    Message localMessage = this.handler.obtainMessage(MSG_DOWNLOAD_PLUGIN);
    Bundle localBundle = new Bundle();
    localBundle.putString("index_for_id", paramString);
    localMessage.setData(localBundle);
    localMessage.sendToTarget();
  }
  
  /**
   * Each file the PluginCallback filter accepts is read as a saved record: unreadable ones are
   * deleted, and readable ones go through installPlugin. Only then is loaded set, so config
   * requests include the restored plugins, though requestConfig still sends nothing unless a fetch
   * was requested.
   */
  private void loadLocalPlugins()
  {
    File localFile1 = getPluginDir(this.application);
    File[] arrayOfFile = localFile1.listFiles(new PluginCallback(this));
    if (arrayOfFile != null) {
      for (File localFile2 : arrayOfFile) {
        if (localFile2.isFile())
        {
          PluginInfo localPluginInfo = PluginInfo.readFromFile(localFile2);
          if (localPluginInfo != null) {
            installPlugin(localPluginInfo, localFile1);
          } else {
            localFile2.delete();
          }
        }
      }
    }
    this.loaded = true;
    // hasUpdates becomes true once any plugin was restored.
    if (!this.pluginInfos.isEmpty()) {
      this.hasUpdates = true;
    }
    requestConfig();
  }
  
  /**
   * Applies a server reply on the handler thread. Deleted package names are collected first, and
   * added and updated configs are parsed into maps keyed by id. Deletions run next, possibly
   * turning an add into an update; finally each add and update is saved and then either stored or
   * downloaded. A null reply changes nothing, including fetching.
   */
  private void handlePluginConfig(GetResourceRespV2 paramGetResourceRespV2)
  {
    if (paramGetResourceRespV2 != null)
    {
      QLog.d("PluginManager", 2, "onGetPluginConfig GetResourceRespV2: " + paramGetResourceRespV2 + "[add: " + paramGetResourceRespV2.vecAddedResInfo.size() + ", remove: " + paramGetResourceRespV2.vecDeletedResInfo.size() + ", update: " + paramGetResourceRespV2.vecUpdatedResInfo.size() + "]");
      PluginInfoParser localPluginInfoParser = new PluginInfoParser();
      List<String> localList = new ArrayList();
      HashMap<String, PluginInfo> localAddedMap = new HashMap();
      HashMap<String, PluginInfo> localUpdatedMap = new HashMap();
      for (GetResourceRespInfoV2 localGetResourceRespInfoV2 : (ArrayList<GetResourceRespInfoV2>)(ArrayList)paramGetResourceRespV2.vecDeletedResInfo) {
        localList.add(localGetResourceRespInfoV2.strPkgName);
      }
      for (GetResourceRespInfoV2 localGetResourceRespInfoV2 : (ArrayList<GetResourceRespInfoV2>)(ArrayList)paramGetResourceRespV2.vecAddedResInfo)
      {
        PluginInfo localPluginInfo = parsePluginInfo(localGetResourceRespInfoV2.strResConf, localPluginInfoParser);
        // Entries that fail to parse, or whose id is not a single file name, are dropped, since
        // the id becomes a file name in the plugin dir.
        if ((localPluginInfo != null) && (isPluginFileName(localPluginInfo.id)))
        {
          localPluginInfo.resSubType = localGetResourceRespInfoV2.sResSubType;
          localPluginInfo.packageName = localGetResourceRespInfoV2.strPkgName;
          localPluginInfo.curVersion = localGetResourceRespInfoV2.uiNewVer;
          // Every parsed entry starts at state 0, whatever state the old entry held.
          localPluginInfo.state = 0;
          localAddedMap.put(localPluginInfo.id, localPluginInfo);
        }
      }
      for (GetResourceRespInfoV2 localGetResourceRespInfoV2 : (ArrayList<GetResourceRespInfoV2>)(ArrayList)paramGetResourceRespV2.vecUpdatedResInfo)
      {
        PluginInfo localPluginInfo = parsePluginInfo(localGetResourceRespInfoV2.strResConf, localPluginInfoParser);
        if ((localPluginInfo != null) && (isPluginFileName(localPluginInfo.id)))
        {
          localPluginInfo.resSubType = localGetResourceRespInfoV2.sResSubType;
          localPluginInfo.packageName = localGetResourceRespInfoV2.strPkgName;
          localPluginInfo.curVersion = localGetResourceRespInfoV2.uiNewVer;
          localPluginInfo.state = 0;
          localUpdatedMap.put(localPluginInfo.id, localPluginInfo);
        }
        if (QLog.isColorLevel()) {
          QLog.d("PluginManager", 2, "PluginInfo: " + localPluginInfo);
        }
      }
      // A removed package that is also added again is treated as an update.
      for (String str : localList)
      {
        // Finds the first known plugin with this package name; when none matches, localPluginInfo
        // ends up null and nothing is removed.
        Iterator localIterator = this.pluginInfos.values().iterator();
        for (;;)
        {
          PluginInfo localPluginInfo;
          if (localIterator.hasNext())
          {
            localPluginInfo = (PluginInfo)localIterator.next();
            if (!localPluginInfo.packageName.equals(str)) {
              continue;
            }
          }
          else
          {
            localPluginInfo = null;
          }
          if (localPluginInfo != null)
          {
            if (localAddedMap.containsKey(localPluginInfo.id))
            {
              PluginInfo localAddedInfo = (PluginInfo)localAddedMap.get(localPluginInfo.id);
              localAddedMap.remove(localPluginInfo.id);
              localUpdatedMap.put(localPluginInfo.id, localAddedInfo);
              break;
            }
            // A plain removal cancels any running download, drops the entry and deletes both its
            // .cfg record and its plugin file.
            handleCancel(localPluginInfo.id);
            this.pluginInfos.remove(localPluginInfo.id);
            File localFile1 = getPluginDir(this.application);
            File localFile2 = new File(localFile1, localPluginInfo.id + ".cfg");
            if (localFile2.exists()) {
              localFile2.delete();
            }
            File localFile3 = new File(localFile1, localPluginInfo.id);
            if (localFile3.exists()) {
              localFile3.delete();
            }
          }
          break;
        }
      }
      for (String str : localAddedMap.keySet())
      {
        PluginInfo localPluginInfo = (PluginInfo)localAddedMap.get(str);
        PluginInfo localOldInfo = (PluginInfo)this.pluginInfos.get(localPluginInfo.id);
        // Skips the entry when the stored one has the same non-null md5 and either no url or the
        // same url; such a plugin is left untouched, including its state.
        if ((localOldInfo != null) && (localOldInfo.md5 != null) && (localOldInfo.md5.equals(localPluginInfo.md5)) && ((localOldInfo.url == null) || (localOldInfo.url.equals(localPluginInfo.url)))) {
          continue;
        }
        savePluginConfig(localPluginInfo);
        // Entries reach here with state 0 from the parse loops, so the choice rests on
        // isInstalled. A plugin that is not installed is only stored for a later download; an
        // installed one gets a new copy downloaded into Temp.
        if ((!PluginInfo.isInstalled(localPluginInfo, this.application)) && ((localPluginInfo.state == -1) || (localPluginInfo.state == -2) || (localPluginInfo.state == 0)))
        {
          this.pluginInfos.put(localPluginInfo.id, localPluginInfo);
          continue;
        }
        File localFile1 = getPluginDir(this.application);
        File localFile2 = new File(localFile1, "Temp");
        // The request has no listener, only this manager as break-down fixer, so onDownloadResult
        // is not reached through it. The stored entry stays as it was, and the staged file is
        // copied in by installPlugin when local plugins are loaded.
        downloadPlugin(localPluginInfo, new File(localFile2, localPluginInfo.id).getPath(), null, this);
      }
      // Same rules as the added loop, applied to updates and to adds turned into updates above.
      for (String str : localUpdatedMap.keySet())
      {
        PluginInfo localPluginInfo = (PluginInfo)localUpdatedMap.get(str);
        PluginInfo localOldInfo = (PluginInfo)this.pluginInfos.get(localPluginInfo.id);
        if ((localOldInfo != null) && (localOldInfo.md5 != null) && (localOldInfo.md5.equals(localPluginInfo.md5)) && ((localOldInfo.url == null) || (localOldInfo.url.equals(localPluginInfo.url)))) {
          continue;
        }
        savePluginConfig(localPluginInfo);
        if ((!PluginInfo.isInstalled(localPluginInfo, this.application)) && ((localPluginInfo.state == -1) || (localPluginInfo.state == -2) || (localPluginInfo.state == 0)))
        {
          this.pluginInfos.put(localPluginInfo.id, localPluginInfo);
          continue;
        }
        File localFile1 = getPluginDir(this.application);
        File localFile2 = new File(localFile1, "Temp");
        downloadPlugin(localPluginInfo, new File(localFile2, localPluginInfo.id).getPath(), null, this);
      }
      // Set for any non-null reply, even one with empty lists.
      this.hasUpdates = true;
      if (this.destroyed) {}
      // Clearing this lets the next requestConfig go out.
      this.fetching = false;
    }
  }
  
  /**
   * Only a plugin that still holds a request is handled, so a response arriving after handleCancel
   * cleared it is ignored. Success sets state 2 and queues handleDownload, which extracts
   * libraries; failure sets -2 and saves the record. Both outcomes are reported with the time
   * since downloadPlugin.
   */
  private void onDownloadResult(NetResp paramNetResp)
  {
    String str = (String)paramNetResp.req.getUserData();
    PluginInfo localPluginInfo = (PluginInfo)this.pluginInfos.get(str);
    HashMap localHashMap = new HashMap();
    if ((localPluginInfo != null) && (localPluginInfo.getDownloadReq() != null))
    {
      localPluginInfo.setDownloadReq((HttpNetReq)null);
      // Result 0 counts as success; any other value is a failure.
      localPluginInfo.state = (paramNetResp.result == 0 ? 2 : -2);
      if (paramNetResp.result == 0)
      {
        localPluginInfo.progress = 1.0F;
        startDownload(localPluginInfo.id);
        // Passing false keeps the file just downloaded, which is named exactly as the id, and
        // removes other non-.cfg files whose names begin with the id.
        deleteStalePluginFiles(getPluginDir(this.application), localPluginInfo, false);
      }
      else
      {
        savePluginConfig(localPluginInfo);
      }
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "NetPlugins", "Download", 0, paramNetResp.result == 0 ? 0 : 1, "" + paramNetResp.result, "" + paramNetResp.errCode, localPluginInfo.id, "");
      long l = SystemClock.uptimeMillis() - ((Long)this.downloadStartTimes.get(str)).longValue();
      localHashMap.put("actionName", "Download");
      localHashMap.put("mResult", String.valueOf(paramNetResp.result));
      localHashMap.put("param_failcode", String.valueOf(paramNetResp.errCode));
      localHashMap.put("mErrDesc", paramNetResp.errDesc);
      localHashMap.put("mRespProperties[KeyReason]", paramNetResp.respProperties.get("netresp_param_reason"));
      localHashMap.put("mRespProperties[KeyRawRespHttpHeader]", paramNetResp.respProperties.get("param_reqHeader"));
      StatisticCollector.getInstance(BaseApplication.getContext()).collectPerformance(this.app.getAccount(), "NetPluginsDownload", paramNetResp.result == 0, l, 0L, localHashMap, null);
    }
  }
  
  /**
   * Deletes files in the directory whose names start with the plugin id, except .cfg records.
   * Example with id abc: abc.tmp is always deleted, abc.cfg is kept, and abc itself is deleted
   * only when the flag is true.
   */
  private void deleteStalePluginFiles(File paramFile, PluginInfo paramPluginInfo, boolean paramBoolean)
  {
    if ((paramFile != null) && (paramFile.exists()))
    {
      File[] arrayOfFile = paramFile.listFiles();
      if (arrayOfFile != null) {
        for (File localFile : arrayOfFile)
        {
          String str = localFile.getName();
          if ((str != null) && (str.startsWith(paramPluginInfo.id)) && (!str.endsWith(".cfg"))) {
            if (str.equals(paramPluginInfo.id))
            {
              if (paramBoolean) {
                localFile.delete();
              }
            }
            else {
              localFile.delete();
            }
          }
        }
      }
    }
  }
  
  /**
   * Progress is updated only while a request is active at state 1. The total must be positive, so
   * a zero total never divides; for example, 512 of 2048 gives 0.25.
   */
  private void onDownloadProgress(NetReq paramNetReq, int paramInt1, int paramInt2)
  {
    String str = (String)paramNetReq.getUserData();
    PluginInfo localPluginInfo = (PluginInfo)this.pluginInfos.get(str);
    if ((localPluginInfo != null) && (localPluginInfo.getDownloadReq() != null) && (localPluginInfo.state == 1) && (paramInt2 > 0)) {
      localPluginInfo.progress = ((float)paramInt1 / paramInt2);
    }
  }
  
  /**
   * The listener runs on the handler thread with a copy, or with null for an unknown id. An empty
   * table after loading also triggers a server fetch.
   */
  private void handleQuery(String paramString, IPluginManager$OnQueryPluginListener paramOnQueryPluginListener)
  {
    PluginInfo localPluginInfo = (PluginInfo)this.pluginInfos.get(paramString);
    if (localPluginInfo != null) {
      localPluginInfo = localPluginInfo.copy();
    }
    if ((this.loaded) && (this.pluginInfos.size() == 0) && (!this.fetching))
    {
      fetchPluginList();
      requestConfig();
    }
    paramOnQueryPluginListener.onQueryPlugin(paramString, localPluginInfo, this);
  }
  
  /**
   * Does nothing for unknown or installed plugins. States 0, -1 and -2 start a download straight
   * into the plugin dir with this manager as listener, and state 2 goes to library extraction.
   * Other states, such as 1, 3 or 4, are left as they are.
   */
  private void handleDownload(String paramString)
  {
    PluginInfo localPluginInfo = (PluginInfo)this.pluginInfos.get(paramString);
    if ((localPluginInfo != null) && (!PluginInfo.isInstalled(localPluginInfo, this.application)))
    {
      if ((localPluginInfo.state != 0) && (localPluginInfo.state != -2) && (localPluginInfo.state != -1))
      {
        if (localPluginInfo.state == 2) {
          installPluginLibs(localPluginInfo);
        }
      }
      else
      {
        File localFile = getPluginDir(this.application);
        downloadPlugin(localPluginInfo, new File(localFile, localPluginInfo.id).getPath(), this, this);
      }
    }
  }
  
  /**
   * A plugin that already has a request is skipped, so repeated calls never start a second
   * download. The request carries the plugin id as user data, which onDownloadResult and
   * onDownloadProgress use to find the entry.
   */
  private void downloadPlugin(PluginInfo paramPluginInfo, String paramString, INetEngine.INetEngineListener paramINetEngineListener, INetEngine.IBreakDownFix paramIBreakDownFix)
  {
    INetEngine localINetEngine = this.app.getNetEngine(0);
    if (paramPluginInfo.getDownloadReq() == null)
    {
      // Needs 1.75 times the plugin size in free space.
      if ((float)(paramPluginInfo.length * 1.75) > FileUtils.getAvailableSpace())
      {
        paramPluginInfo.state = -2;
      }
      else
      {
        HttpNetReq localHttpNetReq = new HttpNetReq();
        localHttpNetReq.listener = paramINetEngineListener;
        localHttpNetReq.breakDownFix = paramIBreakDownFix;
        localHttpNetReq.url = paramPluginInfo.url;
        localHttpNetReq.requestType = 0;
        localHttpNetReq.outPath = paramString;
        paramPluginInfo.setDownloadReq(localHttpNetReq);
        localHttpNetReq.setUserData(paramPluginInfo.id);
        paramPluginInfo.state = 1;
        // The network type at start is kept so that resumeDownloads can later pick out downloads
        // started on type 1.
        paramPluginInfo.netType = NetworkUtil.getNetworkType(this.application);
        localINetEngine.sendReq(localHttpNetReq);
        this.downloadStartTimes.put(paramPluginInfo.id, SystemClock.uptimeMillis());
        if (QLog.isColorLevel()) {
          QLog.d("PluginManager", 4, "downloadPlugin: " + localHttpNetReq.url);
        }
      }
    }
  }
  
  /**
   * Acts only on state 1 with an active request. The engine request is cancelled, the entry drops
   * to state -1 with netType 0, and the cancel is reported with elapsed time. Other states are
   * left alone.
   */
  private void handleCancel(String paramString)
  {
    PluginInfo localPluginInfo = (PluginInfo)this.pluginInfos.get(paramString);
    HashMap localHashMap = new HashMap();
    if ((localPluginInfo != null) && (localPluginInfo.state == 1))
    {
      HttpNetReq localHttpNetReq = localPluginInfo.getDownloadReq();
      if (localHttpNetReq != null)
      {
        this.app.getNetEngine(0).cancelReq(localPluginInfo.getDownloadReq());
        localPluginInfo.setDownloadReq((HttpNetReq)null);
        localPluginInfo.state = -1;
        localPluginInfo.netType = 0;
        ReportController.reportClickEvent(this.app, "CliOper", "", "", "NetPlugins", "Download", 0, -1, "", "", localPluginInfo.id, "");
        long l = SystemClock.uptimeMillis() - ((Long)this.downloadStartTimes.get(paramString)).longValue();
        localHashMap.put("actionName", "cancelInstall");
        localHashMap.put("param_failcode", "0");
        StatisticCollector.getInstance(BaseApplication.getContext()).collectPerformance(this.app.getAccount(), "NetPluginsDownload", false, l, 0L, localHashMap, null);
        if (QLog.isColorLevel()) {
          QLog.d("PluginManager", 4, "cancel downloadPlugin: " + localHttpNetReq.url);
        }
      }
    }
  }
  
  // Cancels the downloads that were started while the network type was 1.
  private void resumeDownloads()
  {
    // cancelDownload only posts a message, so the actual cancels run after this loop ends and the
    // map is not changed while it is iterated.
    for (PluginInfo localPluginInfo : this.pluginInfos.values()) {
      if ((localPluginInfo != null) && (localPluginInfo.state == 1) && (localPluginInfo.netType == 1)) {
        cancelDownload(localPluginInfo.id);
      }
    }
  }
  
  /**
   * After this, handleMessage ignores all messages and savePluginConfig writes nothing.
   */
  private void release()
  {
    this.pluginInfos.clear();
    this.app = null;
    this.destroyed = true;
  }
  
  /**
   * Runs only from state 2, and the state is 3 while work is under way. A file that fails
   * verification, or a non-null result from extractLibs, gives -2; a null result gives 4. The
   * record is saved whenever the first check passes.
   */
  void installPluginLibs(PluginInfo paramPluginInfo)
  {
    int i = -2;
    if ((paramPluginInfo != null) && (paramPluginInfo.state == 2))
    {
      paramPluginInfo.state = 3;
      File localFile1 = getPluginDir(this.application);
      File localFile2 = new File(localFile1, paramPluginInfo.id);
      if (!PluginInfo.verifyFile(paramPluginInfo, localFile2))
      {
        paramPluginInfo.state = -2;
      }
      else
      {
        String str = PluginUtils.getLibPath(this.application).getPath();
        paramPluginInfo.state = (PluginUtils.extractLibs(localFile2.getPath(), str) == null ? 4 : i);
      }
      savePluginConfig(paramPluginInfo);
    }
  }
  
  /**
   * Lists each known plugin's package name, subtype and current version in a single request. It
   * sends nothing after destroy, before loading, during another fetch or before any
   * fetchPluginList call.
   */
  private synchronized void requestConfig()
  {
    if ((!this.destroyed) && (this.loaded) && (!this.fetching) && (this.fetchRequested))
    {
      // Set before sending, so another call cannot start a second fetch until handlePluginConfig
      // clears it.
      this.fetching = true;
      ReqUserInfo localReqUserInfo = new ReqUserInfo();
      localReqUserInfo.cType = 1;
      localReqUserInfo.stGps = new GPS();
      localReqUserInfo.strAuthName = "YOUR_AUTH_NAME";
      localReqUserInfo.strAuthPassword = "YOUR_AUTH_PASSWORD";
      localReqUserInfo.vCells = new ArrayList();
      localReqUserInfo.vMacs = new ArrayList();
      ArrayList<GetResourceReqInfoV2> localArrayList = new ArrayList();
      for (PluginInfo localPluginInfo : this.pluginInfos.values())
      {
        GetResourceReqInfoV2 localGetResourceReqInfoV2 = new GetResourceReqInfoV2();
        localGetResourceReqInfoV2.cState = 0;
        localGetResourceReqInfoV2.sLanType = 1;
        localGetResourceReqInfoV2.sResSubType = ((short)localPluginInfo.resSubType);
        localGetResourceReqInfoV2.strPkgName = localPluginInfo.packageName;
        localGetResourceReqInfoV2.uiCurVer = localPluginInfo.curVersion;
        localArrayList.add(localGetResourceReqInfoV2);
        if (QLog.isColorLevel()) {
          QLog.d("PluginManager", 2, "getPluginList Add: " + localPluginInfo.id);
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d("PluginManager", 2, "getPluginList: 128");
      }
      ((ServerConfigManager)this.app.getManager("serverconfig.manager")).getPluginConfig(128, localReqUserInfo, localArrayList, new PluginCallback(this));
    }
  }
  
  /**
   * Writes the record as id.cfg in the plugin dir, which loadLocalPlugins reads back at startup.
   * An existing file is deleted and recreated before writing, failures are swallowed, and nothing
   * is written after destroy.
   */
  private void savePluginConfig(PluginInfo paramPluginInfo)
  {
    if (!this.destroyed)
    {
      File localFile1 = getPluginDir(this.application);
      try
      {
        File localFile2 = new File(localFile1, paramPluginInfo.id + ".cfg");
        if ((localFile2.isFile()) && (localFile2.exists()))
        {
          localFile2.delete();
          localFile2.createNewFile();
        }
        PluginInfo.writeToFile(localFile2, paramPluginInfo);
      }
      catch (Exception localException) {}
    }
  }
}
