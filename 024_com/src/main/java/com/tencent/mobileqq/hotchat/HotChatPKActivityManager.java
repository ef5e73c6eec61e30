/*
 * Manages hot chat PK activities by turning a server configuration into per-activity resource
 * packs and by running in-room polling and vote reporting. handleConfigResponse parses the config
 * XML, saves the map to a file and passes each entry to preprocessRes. preprocessRes reuses
 * unpacked resources, unpacks a matching zip already on the SD card, or downloads the zip when the
 * storage and network checks pass. onResp checks the download's MD5 and hands it to
 * parseResConfig, which unzips it, parses resourcestruct.xml and notifies observers. Room work
 * runs as messages on a handler bound to a sub-thread looper: enterHotChatRoom starts the topic
 * sync and heartbeat loops, votes accumulate in currentPkInfo until a heartbeat reports them, and
 * exitHotChatActivityRoom stops the loops.
 */
package com.tencent.mobileqq.hotchat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.HotChatHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.config.struct.splashproto.ConfigurationService$Config;
import com.tencent.mobileqq.config.struct.splashproto.ConfigurationService$RespGetConfig;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.transfile.NetworkCenter;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqprotect.singleupdate.MD5FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import mqq.manager.Manager;

import org.xml.sax.InputSource;

import unnamed.DefaultBreakDownFix;

public class HotChatPKActivityManager
  extends Observable
  implements Handler.Callback, INetEngine.INetEngineListener, Manager
{
  /**
   * MSG_SYNC_TOPIC and MSG_SYNC_TOPIC_LOCAL share the value 0 that handleMessage uses for the
   * topic sync; the other MSG_ values 1 to 4 match its remaining cases.
   */
  public static final int MSG_SYNC_TOPIC = 0;
  public static final String LOG_TAG = "HotChatActivityManager";
  private static final int MSG_SYNC_TOPIC_LOCAL = 0;
  public static final String CONFIG_FILE_NAME = "hc_activity_config_file";
  private static final int MSG_HEARTBEAT = 1;
  public static final String RES_CONFIG_PREFIX = "hcActivityResCfg";
  private static final int MSG_EXIT_PK = 2;
  private static final int MSG_PREPROCESS_CONFIG = 3;
  public static final String RES_DIR_NAME = "/hcActivitys";
  private static final int MSG_BATCH_PREPROCESS = 4;
  public static final String RES_STRUCT_FILE = "resourcestruct.xml";
  /**
   * Default polling period set by enterHotChatRoom; MIN_INTERVAL_MS is the smallest period
   * updateIntervalTime accepts.
   */
  private static final int HEARTBEAT_INTERVAL_MS = 30000;
  public static final String MD5_KEY_PREFIX = "key_hcactivity_md5_prefix";
  private static final int MIN_INTERVAL_MS = 10000;
  public static final String STATE_ON = "1";
  public static final String REDUCE_HEART_KEY = "recudece_heart_key";
  public static final String LEAVE_AIO_TIME_KEY = "leave_aio_time";
  public static final String CLOSED_PK_ID_KEY = "closed_pkid";
  public static final String VOTED_COUNTS_KEY_PREFIX = "sp_has_voted_counts_prefix";
  /**
   * Zips are downloaded into this SD card directory with their MD5 as the file name, while
   * unpacked resources live under the app files directory.
   */
  public static final String RES_DIR_PATH;
  private static INetEngine.IBreakDownFix breakDownFixer;
  /**
   * Period in ms for the sync and heartbeat loops; 0 stops them from rescheduling.
   */
  public long intervalTime;
  /**
   * Latest PK state from the server, plus votes cast locally since the last report.
   */
  public PkInfo currentPkInfo;
  public QQAppInterface appInterface;
  public Handler handler;
  /**
   * Stored as topicId_pkId, or empty when no PK is closed, and persisted in the per-account
   * preferences.
   */
  private String closedPkId;
  
  static
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    RES_DIR_PATH = AppConstants.SDCARD_PATH + "hcActivitys" + File.separator;
    breakDownFixer = new DefaultBreakDownFix();
  }
  
  public HotChatPKActivityManager(QQAppInterface app)
  {
    this.appInterface = app;
    // All handleMessage work runs on the shared sub-thread looper, not on the caller's thread.
    this.handler = new Handler(ThreadManager.getSubThreadLooper(), this);
    this.closedPkId = getPrefs(app).getString("closed_pkid", "");
  }
  
  public boolean handleConfigResponse(ConfigurationService$RespGetConfig response, String version)
  {
    // Only the first content string of the first config entry is used; the version must be
    // non-empty but is not otherwise read.
    PBRepeatField contentList = ((ConfigurationService$Config)response.config_list.get(0)).content_list;
    try
    {
      if ((this.appInterface != null) && (contentList != null) && (contentList.size() != 0) && (!TextUtils.isEmpty(version)))
      {
        String content = (String)contentList.get(0);
        if (!TextUtils.isEmpty(content))
        {
          HotChatPKActivityManager$HotChatActivityConfigHandler configHandler = new HotChatPKActivityManager$HotChatActivityConfigHandler();
          // Parsing, saving and batch preprocessing run on the calling thread; true means the
          // config was parsed and saved, not that any resource is ready.
          SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new ByteArrayInputStream(content.getBytes("utf-8"))), configHandler);
          FileUtils.writeObjectList("hc_activity_config_file", new Object[] { configHandler.configMap });
          batchPreprocessRes(configHandler.configMap);
          return true;
        }
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.e("HotChatActivityManager", 2, "handleHotChatActivityResponse exception: ", e);
      }
    }
    return false;
  }
  
  /**
   * Queues an HTTP download of the config's zip, written to RES_DIR_PATH under its expected MD5;
   * the config rides along as user data so onResp can verify and unpack it.
   */
  private void downloadConfig(HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig config)
  {
    if (config != null)
    {
      if (QLog.isColorLevel()) {
        QLog.i("HotChatActivityManager", 2, "downLoad, config=" + config.toString());
      }
      INetEngine netEngine = this.appInterface.getNetEngine(0);
      String resDir = RES_DIR_PATH;
      HttpNetReq req = new HttpNetReq();
      req.mCallback = this;
      req.mReqUrl = config.uri;
      req.mHttpMethod = 0;
      req.mOutPath = (resDir + config.md5);
      req.mPriority = 2;
      req.setUserData(config);
      req.mBreakDownFix = breakDownFixer;
      netEngine.sendReq(req);
    }
  }
  
  @Override
  public void onResp(NetResp resp)
  {
    // A result code of 0 is taken as success.
    boolean success = resp.mResult == 0;
    HttpNetReq req = (HttpNetReq)resp.mReq;
    File file = new File(req.mOutPath);
    Object userData = req.getUserData();
    // A failed request deletes the partial file so a later pass downloads again; a success whose
    // MD5 matches the config is unpacked through parseResConfig.
    if ((userData != null) && ((userData instanceof HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig)))
    {
      HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig config = (HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig)userData;
      String md5 = config.md5;
      if (success)
      {
        // Stays empty if hashing fails, which fails the comparison below and deletes the file.
        String fileMd5 = "";
        try
        {
          fileMd5 = MD5FileUtil.getFileMd5(file);
        }
        catch (IOException e)
        {
          if (QLog.isColorLevel()) {
            QLog.e("HotChatActivityManager", 2, "onResp exception: ", e);
          }
        }
        if (md5.equals(fileMd5))
        {
          try
          {
            parseResConfig(config);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else
        {
          // downloaded zip is corrupt
          file.delete();
        }
      }
    }
    else
    {
      file.delete();
    }
    if (QLog.isColorLevel()) {
      QLog.i("HotChatActivityManager", 2, "onResp" + req.mReqUrl + ", " + resp.mResult + ", " + resp.mErrDesc);
    }
  }
  
  @Override
  public void onProgress(NetReq req, long current, long total) {}
  
  /**
   * Rebuilds one activity's resources from its zip. The old unpacked directory and serialized
   * config are removed first, so a failure part way leaves isUnCompressedResFileUsable false and a
   * later pass retries. The MD5 is written to preferences only after the serialized config is
   * saved. Returns false on invalid names, unzip failure, a missing resourcestruct.xml or any
   * exception.
   */
  public boolean parseResConfig(HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig config)
  {
    boolean result = true;
    try
    {
      // Guards the paths built from id and md5 below: each must name a direct child of its base
      // directory.
      if (!isResNamesValid(this.appInterface.getApplication(), config))
      {
        if (QLog.isColorLevel()) {
          QLog.d("HotChatActivityManager", 2, "parseResConfig, invalid id or md5");
        }
        return false;
      }
      File activityDir = getActivityDir(this.appInterface.getApplication(), config.id);
      File zipFile = new File(RES_DIR_PATH, config.md5);
      if (activityDir.exists()) {
        deleteRecursively(activityDir);
      }
      activityDir.mkdirs();
      File resConfigFile = new File(BaseApplicationImpl.getContext().getFilesDir(), "hcActivityResCfg" + config.id);
      if (resConfigFile.exists()) {
        resConfigFile.delete();
      }
      try
      {
        FileUtils.uncompressZip(zipFile.getAbsolutePath(), activityDir.getAbsolutePath(), false);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return false;
      }
      File structFile = new File(activityDir.getAbsolutePath(), "resourcestruct.xml");
      if ((structFile == null) || (!structFile.exists()) || (!structFile.isFile())) {
        return false;
      }
      HotChatPKActivityManager$HotChatResXmlHandler resXmlHandler = new HotChatPKActivityManager$HotChatResXmlHandler();
      FileInputStream structIn = new FileInputStream(structFile.getAbsolutePath());
      try
      {
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(structIn), resXmlHandler);
      }
      finally
      {
        structIn.close();
      }
      // The parsed HotChatResConfig is serialized under hcActivityResCfg plus the id, where the
      // getHotChatPk methods read it back.
      FileUtils.writeObject("hcActivityResCfg" + config.id, resXmlHandler.resConfig);
      SharedPreferences.Editor editor = getPrefs(this.appInterface).edit();
      editor.putString("key_hcactivity_md5_prefix" + config.id, config.md5);
      editor.commit();
      setChanged();
      // Observers receive an array holding 0 once a pack is ready.
      notifyObservers(new Object[] { Integer.valueOf(0) });
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.e("HotChatActivityManager", 2, "parseResConfig exception: ", e);
      }
      result = false;
    }
    return result;
  }
  
  /**
   * A null map means reload the map saved by handleConfigResponse, as the batch message does;
   * entries are processed in turn, so one call may queue several downloads.
   */
  public void batchPreprocessRes(HashMap configMap)
  {
    if (configMap == null) {
      configMap = loadConfigMap();
    }
    if (configMap == null)
    {
      if (QLog.isColorLevel()) {
        QLog.i("HotChatActivityManager", 2, "batchPreprocessRes, configHashMap is null");
      }
      return;
    }
    for (Map.Entry entry : (Set<Map.Entry>)configMap.entrySet())
    {
      if (entry != null) {
        preprocessRes((HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig)entry.getValue());
      }
    }
  }
  
  /**
   * Decides for one config whether to do nothing, unpack or download. Usable unpacked files win,
   * then a local zip whose MD5 matches, then a download once SD card, free space, network and
   * network type all pass. Synchronized because both handleConfigResponse's caller and the handler
   * thread reach it.
   */
  public synchronized void preprocessRes(HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig config)
  {
    if (config == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("HotChatActivityManager", 2, "preprocessRes config is null");
      }
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("HotChatActivityManager", 2, "preprocessRes start, config=" + config.toString());
    }
    if ((TextUtils.isEmpty(config.id)) || (TextUtils.isEmpty(config.md5)))
    {
      if (QLog.isColorLevel()) {
        QLog.d("HotChatActivityManager", 2, "preprocessRes, fileName or Md5 is null");
      }
      return;
    }
    if (!isResNamesValid(this.appInterface.getApplication(), config))
    {
      if (QLog.isColorLevel()) {
        QLog.d("HotChatActivityManager", 2, "preprocessRes, invalid id or md5");
      }
      return;
    }
    if (!isUnCompressedResFileUsable(this.appInterface, config))
    {
      if (QLog.isColorLevel()) {
        QLog.d("HotChatActivityManager", 2, "preprocessRes, hotChatResConfig is null");
      }
      if (isResZipExist(config.md5, config.md5))
      {
        if (QLog.isColorLevel()) {
          QLog.d("HotChatActivityManager", 2, "preprocessRes, resZip Exist");
        }
        parseResConfig(config);
      }
      else
      {
        if (!Utils.isSDCardAvailable())
        {
          if (QLog.isColorLevel()) {
            QLog.d("HotChatActivityManager", 2, "isNeedToDownload, SDCard not available.");
          }
          return;
        }
        long availableSpace = Utils.getSDCardAvailableSpace();
        // 5242880 bytes is 5 * 1024 * 1024, so 5 MB must be free on the SD card before
        // downloading.
        if (availableSpace < 5242880L)
        {
          if (QLog.isColorLevel()) {
            QLog.d("HotChatActivityManager", 2, "isNeedToDownload, Insufficient SDCard space, reservedSpace=5242880|available=" + availableSpace);
          }
          return;
        }
        if (!NetworkUtil.isNetworkAvailable(this.appInterface.getApplication()))
        {
          if (QLog.isColorLevel()) {
            QLog.d("HotChatActivityManager", 2, "isNeedToDownload, No network access.");
          }
          return;
        }
        // download only over wifi
        if (NetworkUtil.getNetworkType(BaseApplication.getContext()) != 1)
        {
          if (QLog.isColorLevel()) {
            QLog.d("HotChatActivityManager", 2, "isNeedToDownload, is not wifi");
          }
          return;
        }
        downloadConfig(config);
      }
    }
  }
  
  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Topic sync: asks the business handler for PK info, then reschedules itself with the same
    // topic after intervalTime; removing queued copies first keeps a single pending sync.
    case 0: 
      ((HotChatHandler)this.appInterface.getBusinessHandler(35)).requestPkInfo((String)msg.obj);
      this.handler.removeMessages(0);
      if (this.intervalTime > 0L) {
        this.handler.sendMessageDelayed(Message.obtain(this.handler, 0, msg.obj), this.intervalTime);
      }
      break;
    // Heartbeat (1) and exit (2) both report accumulated votes and zero the local counts, but only
    // the heartbeat reschedules, so an exit message sends one final report.
    case 1: 
    case 2: 
      if (this.currentPkInfo != null)
      {
        ((HotChatHandler)this.appInterface.getBusinessHandler(35)).reportPkVotes(this.currentPkInfo);
        // reported votes are not counted again
        if (this.currentPkInfo.vote1 != null) {
          this.currentPkInfo.vote1.voteCount = 0;
        }
        if (this.currentPkInfo.vote2 != null) {
          this.currentPkInfo.vote2.voteCount = 0;
        }
      }
      if ((msg.what == 1) && (this.intervalTime > 0L))
      {
        this.handler.removeMessages(1);
        this.handler.sendMessageDelayed(Message.obtain(this.handler, 1), this.intervalTime);
      }
      break;
    // Preprocesses one activity, looked up in the saved map by the resource id in msg.obj.
    case 3: 
      HashMap configMap = loadConfigMap();
      if (configMap != null) {
        preprocessRes((HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig)configMap.get(msg.obj));
      }
      break;
    case 4: 
      batchPreprocessRes(null);
      break;
    default: 
      break;
    }
    return true;
  }
  
  /**
   * On a change to network type 1, 4 or 5, queues a batch preprocess unless one is already
   * waiting, so rapid changes coalesce into one pass.
   */
  public void onNetChange2()
  {
    if (QLog.isColorLevel()) {
      QLog.d("HotChatActivityManager", 2, "onNetChange() ");
    }
    int netType = NetworkCenter.getInstance().getNetType();
    if ((netType == 1) || (netType == 5) || (netType == 4)) {
      if (!this.handler.hasMessages(4)) {
        Message.obtain(this.handler, 4).sendToTarget();
      }
    }
  }
  
  /**
   * Reads the serialized resource config from its file on each call and returns the activity for
   * topicId, or null for empty ids, a missing file or a failed lookup.
   */
  public HotChatPKActivityManager$HotChatResXmlHandler$PkActivityConfig getHotChatPkActivityConfig(String resFileId, String topicId)
  {
    if (QLog.isColorLevel()) {
      QLog.d("HotChatActivityManager", 2, "getHotChatPkActivityConfig, resfileId=" + resFileId + ",topicId=" + topicId);
    }
    if ((!TextUtils.isEmpty(resFileId)) && (!TextUtils.isEmpty(topicId)))
    {
      HotChatPKActivityManager$HotChatResXmlHandler$HotChatResConfig resConfig = (HotChatPKActivityManager$HotChatResXmlHandler$HotChatResConfig)FileUtils.readObject("hcActivityResCfg" + resFileId);
      if (resConfig != null) {
        try
        {
          return (HotChatPKActivityManager$HotChatResXmlHandler$PkActivityConfig)resConfig.pkActivityConfigs.get(topicId);
        }
        catch (Exception e)
        {
          if (QLog.isColorLevel()) {
            QLog.e("HotChatActivityManager", 2, "getHotChatPkActivityConfig exception: ", e);
          }
        }
      }
    }
    return null;
  }
  
  public HotChatPKActivityManager$HotChatResXmlHandler$PkConfig getHotChatPkConfig(String resFileId, String topicId, String pkId)
  {
    if (QLog.isColorLevel()) {
      QLog.d("HotChatActivityManager", 2, "getHotChatPkConfig, resfileId=" + resFileId + ",topicId=" + topicId + ", pkId=" + pkId);
    }
    if ((!TextUtils.isEmpty(resFileId)) && (!TextUtils.isEmpty(topicId)) && (!TextUtils.isEmpty(pkId)))
    {
      HotChatPKActivityManager$HotChatResXmlHandler$HotChatResConfig resConfig = (HotChatPKActivityManager$HotChatResXmlHandler$HotChatResConfig)FileUtils.readObject("hcActivityResCfg" + resFileId);
      if (resConfig != null) {
        try
        {
          // A missing topic makes the chained lookup throw, which the catch below turns into null.
          return (HotChatPKActivityManager$HotChatResXmlHandler$PkConfig)((HotChatPKActivityManager$HotChatResXmlHandler$PkActivityConfig)resConfig.pkActivityConfigs.get(topicId)).pkConfigs.get(pkId);
        }
        catch (Exception e)
        {
          if (QLog.isColorLevel()) {
            QLog.e("HotChatActivityManager", 2, "getHotChatPkConfig exception: ", e);
          }
        }
      }
    }
    return null;
  }
  
  /**
   * Returns true only when the zip exists and its MD5 matches; a missing file makes hashing fail,
   * which leaves fileMd5 empty.
   */
  public static boolean isResZipExist(String fileName, String md5)
  {
    File zipFile = new File(RES_DIR_PATH, fileName);
    if (!zipFile.exists()) {
      if (QLog.isColorLevel()) {
        QLog.d("HotChatActivityManager", 2, "ResZip is not exit");
      }
    }
    String fileMd5 = "";
    try
    {
      fileMd5 = MD5FileUtil.getFileMd5(zipFile);
    }
    catch (IOException e)
    {
      if (QLog.isColorLevel()) {
        QLog.e("HotChatActivityManager", 2, "isResZipExist exception: ", e);
      }
    }
    if ((md5.equals(fileMd5)) && (QLog.isColorLevel())) {
      QLog.d("HotChatActivityManager", 2, "zipFile md5 is equal");
    }
    return (zipFile.exists()) && (md5.equals(fileMd5));
  }
  
  /**
   * Unpacked resources are usable only when the activity directory exists, the serialized config
   * file is non-empty, and the MD5 saved by parseResConfig equals the config's MD5, so a new MD5
   * from the server forces a rebuild.
   */
  public static boolean isUnCompressedResFileUsable(QQAppInterface app, HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig config)
  {
    if ((app != null) && (config != null) && (getActivityDir(app.getApplication(), config.id).exists()))
    {
      if (QLog.isColorLevel()) {
        QLog.d("HotChatActivityManager", 2, "isUnCompressedResFileUsable, UnCompressedResourceFile exist");
      }
      File resConfigFile = new File(BaseApplicationImpl.getContext().getFilesDir(), "hcActivityResCfg" + config.id);
      if ((resConfigFile.exists()) && (resConfigFile.length() > 0L))
      {
        if (QLog.isColorLevel()) {
          QLog.d("HotChatActivityManager", 2, "isUnCompressedResFileUsable, resConfigFile exist");
        }
        if (getPrefs(app).getString("key_hcactivity_md5_prefix" + config.id, "").equals(config.md5))
        {
          if (QLog.isColorLevel()) {
            QLog.d("HotChatActivityManager", 2, "isUnCompressedResFileUsable, UnCompressedResourceFile exist, old=new");
          }
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Rejects a config unless its id is a direct child of the activity base directory and its md5 a
   * direct child of RES_DIR_PATH.
   */
  private static boolean isResNamesValid(Context context, HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig config)
  {
    if ((config == null) || (config.id == null) || (config.md5 == null)) {
      return false;
    }
    File activityBase = new File(context.getFilesDir().getAbsolutePath() + "/hcActivitys");
    return (isDirectChild(activityBase, config.id)) && (isDirectChild(new File(RES_DIR_PATH), config.md5));
  }
  
  /**
   * Deletes children before the directory itself, since File.delete removes only empty
   * directories; listFiles returns null for a plain file, which ends the recursion.
   */
  private static void deleteRecursively(File file)
  {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    file.delete();
  }
  
  /**
   * Compares canonical paths, so ".." and symbolic links are resolved. For base /x, the name "a"
   * gives parent /x and passes, while "a/b" gives parent /x/a and "../a" gives the parent of /x,
   * so both fail. An IOException counts as not a child.
   */
  private static boolean isDirectChild(File dir, String name)
  {
    try
    {
      File base = dir.getCanonicalFile();
      File child = new File(base, name).getCanonicalFile();
      return base.equals(child.getParentFile());
    }
    catch (IOException e)
    {
      return false;
    }
  }
  
  public static File getActivityDir(Context context, String id)
  {
    return new File(context.getFilesDir().getAbsolutePath() + "/hcActivitys", id);
  }
  
  public static String getActivityResPath(Context context, String id, String fileName)
  {
    String activityDir = context.getFilesDir().getAbsolutePath() + "/hcActivitys/" + id;
    return activityDir + "/" + fileName;
  }
  
  /**
   * Returns the map only when the file yields exactly the one object written by
   * handleConfigResponse; otherwise returns null.
   */
  public static HashMap loadConfigMap()
  {
    Class[] classes = { Object.class };
    Object[] objects = FileUtils.readObjectList("hc_activity_config_file", classes);
    if ((objects != null) && (objects.length == classes.length)) {
      return (HashMap)objects[0];
    }
    return null;
  }
  
  /**
   * Preferences are per account, named with the current account's uin.
   */
  public static SharedPreferences getPrefs(QQAppInterface app)
  {
    return BaseApplicationImpl.sApplication.getSharedPreferences("hc_pkactivity_config" + app.getCurrentAccountUin(), 0);
  }
  
  /**
   * Queues a preprocess for resFileId when its resources are not usable, then resets the PK state
   * and starts both loops at once with the 30 s default; removing queued messages first avoids
   * duplicate loops after re-entering.
   */
  public void enterHotChatRoom(String resFileId, String topicId)
  {
    if (QLog.isColorLevel()) {
      QLog.d("HotChatActivityManager", 2, "enterHotChatRoom, topicId" + topicId);
    }
    if ((TextUtils.isEmpty(topicId)) || (TextUtils.isEmpty(topicId))) {
      return;
    }
    HashMap configMap = loadConfigMap();
    if ((configMap != null) && (!isUnCompressedResFileUsable(this.appInterface, (HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig)configMap.get(resFileId)))) {
      Message.obtain(this.handler, 3, resFileId).sendToTarget();
    }
    this.intervalTime = 30000L;
    this.currentPkInfo = null;
    this.handler.removeMessages(0);
    Message.obtain(this.handler, 0, topicId).sendToTarget();
    this.handler.removeMessages(1);
    Message.obtain(this.handler, 1).sendToTarget();
  }
  
  /**
   * Removing queued messages and zeroing intervalTime ends both loops; a final report is queued
   * only when the current PK belongs to this topic and has status 1.
   */
  public void exitHotChatActivityRoom(String topicId)
  {
    if (QLog.isColorLevel())
    {
      QLog.d("HotChatActivityManager", 2, "exitHotChatActivityRoom, topicId" + topicId);
      if (this.currentPkInfo != null) {
        QLog.d("HotChatActivityManager", 2, "exitHotChatActivityRoom, currentPkInfo=" + this.currentPkInfo.toString());
      }
    }
    this.handler.removeMessages(0);
    this.handler.removeMessages(1);
    this.handler.removeMessages(2);
    this.intervalTime = 0L;
    PkInfo pkInfo = this.currentPkInfo;
    if ((!TextUtils.isEmpty(topicId)) && (pkInfo != null) && (pkInfo.topicId.equals(topicId)) && (pkInfo.status == 1)) {
      Message.obtain(this.handler, 2).sendToTarget();
    }
  }
  
  /**
   * Votes are only counted locally here and sent by the next heartbeat. Example: with
   * vote1.userDefId 7, a call with userDefId 7 and 3 votes raises vote1.voteCount by 3, while a
   * userDefId matching neither side drops the votes.
   */
  public void voteToPkActivity(String topicId, int userDefId, int votes)
  {
    if (QLog.isColorLevel())
    {
      QLog.d("HotChatActivityManager", 2, "voteToPkActivity, topicId" + topicId + ",userDefId=" + userDefId + ",votes=" + votes);
      if (this.currentPkInfo != null) {
        QLog.d("HotChatActivityManager", 2, "voteToPkActivity, currentPkInfo=" + this.currentPkInfo.toString());
      }
    }
    PkInfo pkInfo = this.currentPkInfo;
    if ((pkInfo != null) && (pkInfo.topicId.equals(topicId)) && (!TextUtils.isEmpty(topicId)) && (votes > 0) && (pkInfo.status == 1))
    {
      if (pkInfo.vote1.userDefId == userDefId) {
        pkInfo.vote1.voteCount += votes;
      } else if (pkInfo.vote2.userDefId == userDefId) {
        pkInfo.vote2.voteCount += votes;
      }
    }
  }
  
  /**
   * Example: if vote1 held 4 unsent votes, the new vote1 starts at 4, and the next heartbeat
   * reports them.
   */
  public void setPkInfo(PkInfo pkInfo)
  {
    if (pkInfo != null)
    {
      // keep the votes that are not reported yet
      int vote1Count = 0;
      int vote2Count = 0;
      if (this.currentPkInfo != null)
      {
        if (this.currentPkInfo.vote1 != null) {
          vote1Count = this.currentPkInfo.vote1.voteCount;
        }
        if (this.currentPkInfo.vote2 != null) {
          vote2Count = this.currentPkInfo.vote2.voteCount;
        }
      }
      this.currentPkInfo = pkInfo;
      if (this.currentPkInfo.vote1 != null) {
        this.currentPkInfo.vote1.voteCount = vote1Count;
      }
      if (this.currentPkInfo.vote2 != null) {
        this.currentPkInfo.vote2.voteCount = vote2Count;
      }
    }
  }
  
  /**
   * Stores topicId_pkId, so topic t and pk p give "t_p"; a null or incomplete PkInfo clears the
   * stored value instead.
   */
  public void saveClosedPkId(PkInfo pkInfo)
  {
    if ((pkInfo != null) && (!TextUtils.isEmpty(pkInfo.pkId)) && (!TextUtils.isEmpty(pkInfo.topicId)))
    {
      this.closedPkId = (pkInfo.topicId + "_" + pkInfo.pkId);
      getPrefs(this.appInterface).edit().putString("closed_pkid", this.closedPkId).commit();
      return;
    }
    this.closedPkId = "";
    getPrefs(this.appInterface).edit().putString("closed_pkid", "").commit();
  }
  
  /**
   * A PK with status 1 clears any stored closed id and reports false; any other status counts as
   * closed only when its topicId_pkId equals the stored value.
   */
  public boolean isPkClosed(PkInfo pkInfo)
  {
    boolean closed = false;
    if ((!TextUtils.isEmpty(this.closedPkId)) && (pkInfo != null) && (!TextUtils.isEmpty(pkInfo.topicId)) && (!TextUtils.isEmpty(pkInfo.pkId)))
    {
      if (pkInfo.status == 1) {
        saveClosedPkId(null);
      } else {
        closed = (pkInfo.topicId + "_" + pkInfo.pkId).equals(this.closedPkId);
      }
    }
    return closed;
  }
  
  /**
   * Accepts only periods of at least 10000 ms that differ from the current one, so 5000 is
   * ignored; both loops are then rescheduled to run after the new period rather than at once.
   */
  public void updateIntervalTime(String topicId, long delayTime)
  {
    if (QLog.isColorLevel()) {
      QLog.d("HotChatActivityManager", 2, "updateIntervalTime, toppicId" + topicId + ", delayTime=" + delayTime);
    }
    if ((!TextUtils.isEmpty(topicId)) && (delayTime >= 10000L) && (delayTime >= 0L) && (this.intervalTime != delayTime))
    {
      this.intervalTime = delayTime;
      this.handler.removeMessages(0);
      this.handler.sendMessageDelayed(Message.obtain(this.handler, 0, topicId), this.intervalTime);
      this.handler.removeMessages(1);
      this.handler.sendMessageDelayed(Message.obtain(this.handler, 1), this.intervalTime);
    }
  }
  
  /**
   * Returns the saved count plus one for each recoverInterval elapsed on server time since
   * leave_aio_time, capped at maxCount. Example: max 10, saved 4 and 150 elapsed with interval 60
   * give 4 + 2 = 6; if 8 intervals passed, 12 exceeds 10 and 10 is returned. With no saved value
   * the default max is returned, and a negative max or a non-positive interval returns 0.
   */
  public int getReduceHeartCount(int maxCount, int recoverInterval)
  {
    if ((maxCount < 0) || (recoverInterval <= 0)) {
      return 0;
    }
    int result = maxCount;
    int savedCount = getPrefs(this.appInterface).getInt("recudece_heart_key", maxCount);
    if (savedCount < maxCount)
    {
      // one heart comes back for each interval passed since leaving the chat
      long leaveTime = getPrefs(this.appInterface).getLong("leave_aio_time", 0L);
      int recovered = (int)((MessageCache.getServerTime() - leaveTime) / recoverInterval);
      if (recovered + savedCount <= maxCount) {
        result = savedCount + recovered;
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d("HotChatActivityManager", 2, "getReduceHeartCount,reduceHeart:" + result);
    }
    return result;
  }
  
  /**
   * Adds increase to the stored count for one team by reading and then writing; the key joins the
   * prefix, account uin, topic, pk and team id with underscores, matching getHasVotedCounts.
   */
  public void increaseVotes(String topicId, String pkId, int teamId, int increase)
  {
    if (QLog.isColorLevel()) {
      QLog.d("HotChatActivityManager", 2, "increaseVotes, topicId" + topicId + ",pkId=" + pkId + ",teamid=" + teamId + ",increaseVotes=" + increase);
    }
    if ((!TextUtils.isEmpty(topicId)) && (!TextUtils.isEmpty(pkId)) && (increase > 0))
    {
      int votedCount = getHasVotedCounts(topicId, pkId, teamId);
      SharedPreferences.Editor editor = getPrefs(this.appInterface).edit();
      StringBuilder key = new StringBuilder();
      key.append("sp_has_voted_counts_prefix_");
      key.append(this.appInterface.getCurrentAccountUin());
      key.append("_");
      key.append(topicId);
      key.append("_");
      key.append(pkId);
      key.append("_");
      key.append(teamId);
      editor.putInt(key.toString(), votedCount + increase);
      editor.commit();
    }
  }
  
  /**
   * Returns 0 when either id is empty or no count was stored for this key.
   */
  public int getHasVotedCounts(String topicId, String pkId, int teamId)
  {
    int votedCount = 0;
    if (QLog.isColorLevel()) {
      QLog.d("HotChatActivityManager", 2, "getHasVotedCounts, topicId" + topicId + ",pkId=" + pkId + ",teamid=" + teamId);
    }
    if ((!TextUtils.isEmpty(topicId)) && (!TextUtils.isEmpty(pkId)))
    {
      SharedPreferences prefs = getPrefs(this.appInterface);
      StringBuilder key = new StringBuilder();
      key.append("sp_has_voted_counts_prefix_");
      key.append(this.appInterface.getCurrentAccountUin());
      key.append("_");
      key.append(topicId);
      key.append("_");
      key.append(pkId);
      key.append("_");
      key.append(teamId);
      votedCount = prefs.getInt(key.toString(), 0);
    }
    return votedCount;
  }
  
  @Override
  public void onDestroy() {}
}
