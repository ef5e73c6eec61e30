/*
 * Keeps the chat bubble styles for one account: a binary list of bubble entities in the app's
 * files directory, zipped resources per bubble unpacked into versioned "<id>_<version>"
 * directories, and a small in-memory cache of built BubbleInfo objects. Server responses are
 * routed by ResID: per-bubble entries go through processEntity, which downloads into a temp
 * directory, unzips, bumps the version, deletes the old directory and rewrites bubble_config.cfg,
 * while list responses are written to bubble_update.cfg and merged into settings list items. One
 * shared instance guards the entity list with synchronized(sInstance), while infoCache,
 * resultCache and handlingIds each lock on themselves. getBubbleInfo answers from the cache, then
 * from hard-coded built-in definitions, and otherwise starts an asynchronous load. A failed load
 * schedules a delayed retry on the main looper.
 */
package com.tencent.mobileqq.bubble;

import KQQ.ReqItem;

import ResPackage.ReqResUpdate;
import ResPackage.ResUpdate;
import ResPackage.RspResUpdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.widget.BaseAdapter;

import com.qq.jce.wup.UniPacket;
import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.pubaccount.util.ZipUtils;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.ChatBubbleSettingActivity$BubbleListItem;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.mobileqq.chat.BubbleUtils;
import com.tencent.mobileqq.data.BubbleEntity;
import com.tencent.mobileqq.service.MobileQQService;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import unnamed.BubbleListUpdateRunnable;
import unnamed.BubbleListRefreshRunnable;
import unnamed.SaveUpdateListRunnable;
import unnamed.EntityDownloadTask;
import unnamed.RetryLoadRunnable;
import unnamed.BubbleInfoLoadTask;
import unnamed.BubbleDownloadRunnable;

/**
 * Only reachable through getInstance, because the constructor is private, so every
 * synchronized(sInstance) block in the instance methods locks on a non-null object.
 */
public class BubbleSettingManager
{
  public static final String BUBBLE_CONFIG_DIR = "bubble_config";
  public static final String BUBBLE_CONFIG_NAME = "bubble_config.cfg";
  public static final String BUBBLE_UPDATE = "bubble_update.cfg";
  /**
   * Same value as the literal 256 that saveConfig and handleBubbleListUpdateResult write as the
   * file header; readEntities reads the encrypted hash only when the header equals 256.
   */
  private static final int CURRENT_CONFIG_VERSION = 256;
  private static final int CURRENT_LIST_CONFIG_VERSION = 256;
  public static final String TAG = "BubbleSettingManager";
  /**
   * Key in the per-account SharedPreferences, the file named after the account, that holds the
   * last update sequence id.
   */
  static final String UPDATE_SEQ_ID = "bubble_update_seq_id";
  public int counter = 0;
  public AppInterface appInterface;
  /**
   * Loaded lazily from bubble_config.cfg whenever it is found empty; findEntity hands out live
   * references into it, so changing a returned entity changes what the next saveConfig writes.
   */
  protected ArrayList<BubbleEntity> bubbleEntities = new ArrayList<>();
  protected Context context;
  public long lastSyncTime = 0L;
  public int lastBubbleId = 0;
  /**
   * Set to true by clearInstance for the bound AppInterface, and reset to false when getInstance
   * rebinds to another one.
   */
  public boolean needReload = false;
  /**
   * Created on first use by scheduleRetry and bound to the main looper.
   */
  protected Handler retryHandler = null;
  /**
   * One shared runnable instance, which lets scheduleRetry cancel an earlier pending post before
   * posting again.
   */
  Runnable retryTask = new RetryLoadRunnable(this);
  /**
   * Built with capacity 10; every read and write synchronizes on the cache object itself.
   */
  public BubbleSettingManager$BubbleInfoLruCache infoCache = new BubbleSettingManager$BubbleInfoLruCache(this, 10);
  /**
   * Per bubble id, whether the last processEntity run succeeded; initCache marks every entity
   * whose local setting built into a BubbleInfo as true.
   */
  public SparseArray<Boolean> resultCache = new SparseArray<>();
  /**
   * Ids that handleServerSetting is working on right now; getBubbleInfo returns null for them, and
   * downloadBubbleAsync starts no new download for them.
   */
  public SparseBooleanArray handlingIds = new SparseBooleanArray();
  public BubbleSettingManager$IOnGetBubbleListListener bubbleListListener = null;
  /**
   * Mirror of the value in SharedPreferences; getUpdateSeqId reloads it and setUpdateSeqId writes
   * it back.
   */
  protected int updateSeqId = 0;
  /**
   * Read under the sInstance lock by isUpdating; while it is true, handleBubblesUpdateResult drops
   * responses and scheduleRetry posts nothing.
   */
  public boolean updating = false;
  private static BubbleSettingManager sInstance = null;

  /**
   * Stores the application context taken from the interface, so file paths and resources do not
   * depend on any Activity.
   */
  private BubbleSettingManager(AppInterface paramAppInterface)
  {
    this.appInterface = paramAppInterface;
    this.context = this.appInterface.getApplication().getApplicationContext();
  }

  /**
   * Leaves the instance and its caches in place and only flags needReload, and only when the
   * instance is still bound to the given interface; a stale interface is ignored.
   */
  public static void clearInstance(AppInterface paramAppInterface)
  {
    if (QLog.isColorLevel())
      QLog.d("BubbleSettingManager", 2, "clearInstance");
    if ((sInstance != null) && (sInstance.appInterface == paramAppInterface))
      sInstance.needReload = true;
  }

  /**
   * Creates the single instance lazily. When a different AppInterface is passed, the existing
   * instance is rebound to it and needReload is cleared, but bubbleEntities, infoCache,
   * resultCache and handlingIds are kept as they are.
   */
  public static BubbleSettingManager getInstance(AppInterface paramAppInterface)
  {
    if (sInstance == null)
      sInstance = new BubbleSettingManager(paramAppInterface);
    else if (sInstance.appInterface != paramAppInterface)
    {
      sInstance.appInterface = paramAppInterface;
      sInstance.needReload = false;
    }
    return sInstance;
  }

  public boolean isUpdating()
  {
    synchronized (sInstance)
    {
      return this.updating;
    }
  }

  /**
   * Adds to memory only and does not persist. An empty list is first refilled from disk, so a
   * later saveConfig writes the stored entries plus this one rather than only this one; if nothing
   * is on disk it starts from a new list.
   */
  public void addEntity(BubbleEntity paramBubbleEntity)
  {
    synchronized (sInstance)
    {
      if ((this.bubbleEntities == null) || (this.bubbleEntities.size() == 0))
      {
        this.bubbleEntities = readConfigList();
        if (this.bubbleEntities == null)
          this.bubbleEntities = new ArrayList<>();
      }
      this.bubbleEntities.add(paramBubbleEntity);
    }
  }

  /**
   * Same lazy reload and append as addEntity, then rewrites bubble_config.cfg from the whole list
   * while the lock is still held; returns the result of saveConfig.
   */
  public boolean addAndSaveEntity(BubbleEntity paramBubbleEntity)
  {
    synchronized (sInstance)
    {
      if ((this.bubbleEntities == null) || (this.bubbleEntities.size() == 0))
      {
        this.bubbleEntities = readConfigList();
        if (this.bubbleEntities == null)
          this.bubbleEntities = new ArrayList<>();
      }
      this.bubbleEntities.add(paramBubbleEntity);
      return saveConfig(this.bubbleEntities);
    }
  }

  /**
   * Copies the fields of the first entity with the same bubble_id (the hash is not copied) and
   * saves the list, even when no id matched. Returns false without saving when the list is empty
   * and no config file exists.
   */
  public boolean updateEntity(BubbleEntity paramBubbleEntity)
  {
    synchronized (sInstance)
    {
      if ((this.bubbleEntities == null) || (this.bubbleEntities.size() == 0))
      {
        this.bubbleEntities = readConfigList();
        if (this.bubbleEntities == null)
          return false;
      }
      for (int i = 0; i < this.bubbleEntities.size(); i++)
      {
        BubbleEntity localBubbleEntity = this.bubbleEntities.get(i);
        if (localBubbleEntity.bubble_id != paramBubbleEntity.bubble_id)
          continue;
        if (QLog.isColorLevel())
          QLog.d("BubbleSettingManager", 2, "find id = " + paramBubbleEntity.bubble_id);
        localBubbleEntity.bubble_id = paramBubbleEntity.bubble_id;
        localBubbleEntity.expire = paramBubbleEntity.expire;
        localBubbleEntity.opType = paramBubbleEntity.opType;
        localBubbleEntity.power = paramBubbleEntity.power;
        localBubbleEntity.resUrl = paramBubbleEntity.resUrl;
        localBubbleEntity.version = paramBubbleEntity.version;
        break;
      }
      return saveConfig(this.bubbleEntities);
    }
  }

  /**
   * Removes only the first entity with the id, and only in memory; callers such as processEntity
   * call saveConfig afterwards. When the list is empty it is reloaded from disk and nothing is
   * removed.
   */
  public void removeEntity(int paramInt)
  {
    synchronized (sInstance)
    {
      if ((this.bubbleEntities != null) && (this.bubbleEntities.size() != 0))
      {
        for (int i = 0; i < this.bubbleEntities.size(); i++)
        {
          if (this.bubbleEntities.get(i).bubble_id == paramInt)
          {
            this.bubbleEntities.remove(i);
            break;
          }
        }
        return;
      }
      this.bubbleEntities = readConfigList();
      if (this.bubbleEntities == null)
        this.bubbleEntities = new ArrayList<>();
    }
  }

  /**
   * Resolves to files/bubble_config under the app's private files directory and creates it on
   * demand; unzipped bubble directories and both .cfg files live here.
   */
  public File getConfigDir()
  {
    File localFile = new File(this.context.getFilesDir(), "bubble_config");
    if (!localFile.exists())
      localFile.mkdirs();
    return localFile;
  }

  /**
   * Resolves to files/bubble_config/temp, where downloaded archives sit before unzipBubbleResource
   * unpacks them.
   */
  public File getTempDir()
  {
    File localFile = new File(this.context.getFilesDir().getAbsolutePath() + File.separatorChar + "bubble_config" + File.separatorChar + "temp");
    if (!localFile.exists())
      localFile.mkdirs();
    return localFile;
  }

  /**
   * Writes the list in the layout readEntities expects: int header 256, int count, then for each
   * entity its id, opType and power as ints, expire as a long, version as an int, the encrypted
   * hash via writeUTF, and a ';' char. resUrl is not stored. Because the old file is deleted
   * first, a failed write leaves no file or a partial file and returns false.
   */
  public boolean saveConfig(ArrayList<BubbleEntity> paramArrayList)
  {
    File localFile = new File(getConfigDir(), "bubble_config.cfg");
    if (localFile.exists())
      localFile.delete();
    FileOutputStream localFileOutputStream = null;
    DataOutputStream localDataOutputStream = null;
    try
    {
      localFileOutputStream = new FileOutputStream(localFile);
      localDataOutputStream = new DataOutputStream(localFileOutputStream);
      // A single entity takes 8 header bytes plus 24 fixed bytes, plus 2 length bytes and the
      // encoded hash for writeUTF, plus 2 bytes for the separator char.
      localDataOutputStream.writeInt(256);
      localDataOutputStream.writeInt(paramArrayList.size());
      new ArrayList<BubbleEntity>();
      for (BubbleEntity localBubbleEntity : paramArrayList)
      {
        int i = localBubbleEntity.bubble_id;
        int j = localBubbleEntity.opType;
        int k = localBubbleEntity.power;
        long l = localBubbleEntity.expire;
        int m = localBubbleEntity.version;
        localDataOutputStream.writeInt(i);
        localDataOutputStream.writeInt(j);
        localDataOutputStream.writeInt(k);
        localDataOutputStream.writeLong(l);
        localDataOutputStream.writeInt(m);
        // The hash is stored encrypted with the same key string that readEntities passes to
        // decrypt; the two must stay in step or every stored hash reads back differently.
        localDataOutputStream.writeUTF(BubbleLocalSetting.encrypt("<config-hash-key>", localBubbleEntity.hash));
        localDataOutputStream.writeChar(';');
      }
      localDataOutputStream.close();
      localFileOutputStream.close();
      return true;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "saveBubbleConfig file not found");
      return false;
    }
    catch (IOException localIOException1)
    {
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "saveBubbleConfig io exption");
      return false;
    }
    finally
    {
      // On the success path both streams are already closed here; this block matters on the
      // exception paths, and any error while closing is dropped.
      try
      {
        if (localFileOutputStream != null)
          localFileOutputStream.close();
        if (localDataOutputStream != null)
          localDataOutputStream.close();
      }
      catch (IOException localIOException2)
      {
      }
    }
  }

  public ArrayList<BubbleEntity> emptyBubbleList(Context paramContext)
  {
    return new ArrayList<>();
  }

  /**
   * Returns the entity object held in the list, not a copy, or null when the id is absent or no
   * config file exists. The empty-list reload runs under the same lock as the search.
   */
  public BubbleEntity findEntity(int paramInt)
  {
    synchronized (sInstance)
    {
      if ((this.bubbleEntities == null) || (this.bubbleEntities.size() == 0))
      {
        this.bubbleEntities = readConfigList();
        if (this.bubbleEntities == null)
          return null;
      }
      Iterator<BubbleEntity> localIterator = this.bubbleEntities.iterator();
      while (localIterator.hasNext())
      {
        BubbleEntity localBubbleEntity = localIterator.next();
        if (localBubbleEntity.bubble_id == paramInt)
          return localBubbleEntity;
      }
      return null;
    }
  }

  /**
   * Reads a flag from per-account preferences, opened with mode 0 (private); it defaults to false
   * when never written.
   */
  public boolean hasNewBubble()
  {
    return this.appInterface.getApplication().getSharedPreferences(this.appInterface.getAccount(), 0).getBoolean("has_new_bubble", false);
  }

  public void clearNewBubbleFlag()
  {
    this.appInterface.getApplication().getSharedPreferences(this.appInterface.getAccount(), 0).edit().putBoolean("has_new_bubble", false).commit();
  }

  /**
   * Keeps tried ids as one comma-joined string and returns early when the id is already there.
   * trim does not remove the leading comma: starting from "" adding 5 stores ",5", then adding 7
   * stores ",5,7", and split gives "", "5", "7".
   */
  public void addTryBubble(int paramInt)
  {
    SharedPreferences localSharedPreferences = this.appInterface.getApplication().getSharedPreferences(this.appInterface.getAccount(), 0);
    String str1 = localSharedPreferences.getString("try_bubble_list", "");
    String[] arrayOfString = str1.split(",");
    if (arrayOfString != null)
    {
      String str2 = String.valueOf(paramInt);
      int j = arrayOfString.length;
      for (int k = 0; k < j; k++)
      {
        if (arrayOfString[k].equals(str2))
          return;
      }
    }
    localSharedPreferences.edit().putString("try_bubble_list", (str1 + "," + String.valueOf(paramInt)).trim()).commit();
  }

  /**
   * The context argument is not used. Comparing whole tokens means id 5 does not match a stored
   * "15"; the empty leading token never equals a number.
   */
  public boolean isTryBubble(Context paramContext, int paramInt)
  {
    String[] arrayOfString = this.appInterface.getApplication().getSharedPreferences(this.appInterface.getAccount(), 0).getString("try_bubble_list", "").split(",");
    boolean bool = false;
    if (arrayOfString != null)
    {
      String str = String.valueOf(paramInt);
      for (String localString : arrayOfString)
      {
        if (localString.equals(str))
          return true;
      }
    }
    return bool;
  }

  /**
   * Defaults to 17 when nothing is stored and raises any smaller stored value to 17, for example a
   * stored 3 is returned as 17; the result is also kept in updateSeqId.
   */
  public int getUpdateSeqId()
  {
    this.updateSeqId = this.appInterface.getApplication().getSharedPreferences(this.appInterface.getAccount(), 0).getInt("bubble_update_seq_id", 17);
    if (this.updateSeqId < 17)
      this.updateSeqId = 17;
    if (QLog.isColorLevel())
      QLog.d("BubbleSettingManager", 2, "seq=" + this.updateSeqId);
    return this.updateSeqId;
  }

  /**
   * The in-memory value always changes, but it is only persisted when an interface is bound;
   * commit writes synchronously on the calling thread.
   */
  public void setUpdateSeqId(int paramInt)
  {
    this.updateSeqId = paramInt;
    if (this.appInterface != null)
      this.appInterface.getApplication().getSharedPreferences(this.appInterface.getAccount(), 0).edit().putInt("bubble_update_seq_id", this.updateSeqId).commit();
  }

  /**
   * Gives the name shared by the temp archive and the unzipped directory, for example id 12
   * version 3 gives "12_3"; deleteBubbleFiles builds the same name with "%d_%d".
   */
  public static String getBubbleDirName(BubbleEntity paramBubbleEntity)
  {
    return String.valueOf(paramBubbleEntity.bubble_id) + "_" + paramBubbleEntity.version;
  }

  /**
   * POSTs for the bubble's archive and streams it into temp/<id>_<version>, then reports the
   * number of bytes read to data-flow statistics under mobile or Wi-Fi keys. A missing response or
   * a non-200 status returns false straight away without reporting. Any exception closes both
   * streams, still reports the bytes counted so far, and returns false.
   */
  public boolean downloadBubbleResource(BubbleEntity paramBubbleEntity)
  {
    long l = 0L;
    InputStream localInputStream = null;
    FileOutputStream localFileOutputStream = null;
    try
    {
      // The request path depends only on bubble_id, so version and resUrl do not change which
      // archive is fetched.
      String str1 = "https://bubble-res.example/clubapp/pop/a" + paramBubbleEntity.bubble_id + ".zip";
      String str2 = Uri.parse(str1).getHost();
      HttpResponse localHttpResponse = HttpUtil.openRequest(this.context, str1, str2, "POST", null, null);
      if ((localHttpResponse == null) || (localHttpResponse.getStatusLine().getStatusCode() != 200))
        return false;
      HttpEntity localHttpEntity = localHttpResponse.getEntity();
      localInputStream = localHttpEntity.getContent();
      Header localHeader = localHttpResponse.getFirstHeader("Content-Encoding");
      // A case-insensitive substring test, so a header such as "x-gzip" also makes the body be
      // decompressed.
      if ((localHeader != null) && (localHeader.getValue().toLowerCase().indexOf("gzip") > -1))
        localInputStream = new GZIPInputStream(localInputStream);
      File localFile1 = getTempDir();
      File localFile2 = new File(localFile1, getBubbleDirName(paramBubbleEntity));
      // A leftover archive of the same name is deleted before writing, so the file always holds
      // only this download.
      if (localFile2.exists())
      {
        if (QLog.isColorLevel())
          QLog.d("BubbleSettingManager", 2, "filePath exists " + paramBubbleEntity.bubble_id);
        localFile2.delete();
      }
      localFileOutputStream = new FileOutputStream(localFile2);
      // l counts payload bytes after any gzip decoding; this is the figure passed to
      // reportDataFlow.
      byte[] arrayOfByte = new byte[512];
      l = 0L;
      while (true)
      {
        int j = localInputStream.read(arrayOfByte);
        if (j == -1)
          break;
        l += j;
        localFileOutputStream.write(arrayOfByte, 0, j);
      }
      localFileOutputStream.close();
      localInputStream.close();
      String[] arrayOfString1;
      // Picks the traffic-stat keys from the active network; NetworkUtil.isMobileNetworkInfo
      // decides whether it counts as mobile.
      if (NetworkUtil.isMobileNetworkInfo(((ConnectivityManager)BaseApplicationImpl.getContext().getSystemService("connectivity")).getActiveNetworkInfo()))
        arrayOfString1 = new String[] { "param_XGBubbleDownloadFlow", "param_XGFlow", "param_Flow" };
      else
        arrayOfString1 = new String[] { "param_WIFIBubbleDownloadFlow", "param_WIFIFlow", "param_Flow" };
      // Reporting holds the sInstance lock, so it waits for any entity-list operation running on
      // another thread.
      synchronized (sInstance)
      {
        if ((arrayOfString1 != null) && (this.appInterface != null))
          this.appInterface.reportDataFlow(this.appInterface.getAccount(), arrayOfString1, l);
        return true;
      }
    }
    catch (Exception localException1)
    {
      try
      {
        if (localFileOutputStream != null)
          localFileOutputStream.close();
      }
      catch (IOException localIOException3)
      {
      }
      try
      {
        if (localInputStream != null)
          localInputStream.close();
      }
      catch (IOException localIOException4)
      {
      }
    }
    // Reached only after an exception in the try block; failed and partial downloads are still
    // added to the flow statistics before false is returned.
    if (QLog.isColorLevel())
      QLog.d("BubbleSettingManager", 2, "downloadBubbleResource io exception");
    try
    {
      String[] arrayOfString2;
      if (NetworkUtil.isMobileNetworkInfo(((ConnectivityManager)BaseApplicationImpl.getContext().getSystemService("connectivity")).getActiveNetworkInfo()))
        arrayOfString2 = new String[] { "param_XGBubbleDownloadFlow", "param_XGFlow", "param_Flow" };
      else
        arrayOfString2 = new String[] { "param_WIFIBubbleDownloadFlow", "param_WIFIFlow", "param_Flow" };
      synchronized (sInstance)
      {
        if ((arrayOfString2 != null) && (this.appInterface != null))
          this.appInterface.reportDataFlow(this.appInterface.getAccount(), arrayOfString2, l);
      }
    }
    catch (Exception localException2)
    {
    }
    return false;
  }

  /**
   * Unpacks temp/<id>_<version> into bubble_config/<id>_<version>/ and returns false only on
   * IOException. If the target directory already exists, deleteBubbleFiles is used to clear it,
   * but that call also deletes the temp archive of the same name, so the archive is first renamed
   * to "<name>.tmp" and then restored.
   */
  public boolean unzipBubbleResource(BubbleEntity paramBubbleEntity)
  {
    File localFile1 = getTempDir();
    String str = getBubbleDirName(paramBubbleEntity);
    File localFile2 = new File(localFile1, str);
    File localFile3 = getConfigDir();
    File localFile4 = new File(localFile3.getAbsolutePath() + File.separatorChar + str);
    if (localFile4.exists())
    {
      File localFile5 = new File(localFile1, str + ".tmp");
      localFile2.renameTo(localFile5);
      deleteBubbleFiles(paramBubbleEntity.bubble_id, paramBubbleEntity.version);
      localFile5.renameTo(localFile2);
    }
    // mkdirs is needed after deleteBubbleFiles, which removes the directory itself.
    localFile4.mkdirs();
    boolean bool;
    try
    {
      ZipUtils.unZipFile(localFile2, localFile4.getAbsolutePath() + File.separatorChar);
      bool = true;
    }
    catch (IOException localIOException)
    {
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "unzip bubble resource failure");
      bool = false;
    }
    return bool;
  }

  /**
   * Returns null unless the entity is known and its versioned directory exists, so a listed bubble
   * whose files were removed yields no setting.
   */
  public BubbleLocalSetting loadLocalSetting(int paramInt)
  {
    BubbleLocalSetting localBubbleLocalSetting = null;
    BubbleEntity localBubbleEntity = findEntity(paramInt);
    if (localBubbleEntity != null)
    {
      String str = getBubbleDirName(localBubbleEntity);
      File localFile = new File(getConfigDir(), str);
      if (localFile.exists())
        localBubbleLocalSetting = BubbleLocalSetting.parseLocalSetting(this.appInterface, localBubbleEntity);
    }
    return localBubbleLocalSetting;
  }

  /**
   * The flag picks which list to ask for: true sends ResID 2, which handleUpdateResult treats as
   * per-bubble updates, false sends ResID 3, the list update. SeqID comes from getUpdateSeqId, so
   * it is at least 17, and each call takes the next MobileQQService.seq value as the request id.
   */
  public ReqItem buildUpdateRequest(boolean paramBoolean)
  {
    ReqItem localReqItem = new ReqItem();
    localReqItem.cOperType = 1;
    localReqItem.eServiceID = 105;
    ReqResUpdate localReqResUpdate = new ReqResUpdate();
    if (paramBoolean)
      localReqResUpdate.ResID = 2;
    else
      localReqResUpdate.ResID = 3;
    localReqResUpdate.SeqID = getUpdateSeqId();
    UniPacket localUniPacket = new UniPacket();
    localUniPacket.setRequestId(MobileQQService.seq++);
    localUniPacket.setEncodeName("utf-8");
    localUniPacket.setServantName("MQQ.ChatAvatarServer.ChatAvatarObj");
    localUniPacket.setFuncName("ReqResUpdate");
    localUniPacket.put("ReqResUpdate", localReqResUpdate);
    localReqItem.vecParam = localUniPacket.encode();
    return localReqItem;
  }

  /**
   * ResID 2 is parsed on the caller's thread, since handleBubblesUpdateResult only parses and then
   * hands saving to its own thread; ResID 3 and 4 each get a new thread. Other ResIDs are ignored.
   */
  public void handleUpdateResponse(RspResUpdate paramRspResUpdate)
  {
    switch (paramRspResUpdate.ResID)
    {
    case 2:
      handleBubblesUpdateResult(paramRspResUpdate);
      break;
    case 3:
      new Thread(new BubbleListUpdateRunnable(this, paramRspResUpdate)).start();
      break;
    case 4:
      new Thread(new BubbleListRefreshRunnable(this, paramRspResUpdate)).start();
      break;
    default:
      break;
    }
  }

  /**
   * Replaces bubbleEntities from disk without taking the sInstance lock, then for each entity
   * whose versioned directory exists, parses its local setting, builds a BubbleInfo and puts it in
   * infoCache while marking the id true in resultCache. Entities with no directory or no buildable
   * setting are skipped.
   */
  private void initCache()
  {
    this.bubbleEntities = readConfigList();
    if (this.bubbleEntities != null)
    {
      for (BubbleEntity localBubbleEntity : this.bubbleEntities)
      {
        String str1 = getBubbleDirName(localBubbleEntity);
        File localFile = new File(getConfigDir(), str1);
        if (localFile.exists())
        {
          BubbleLocalSetting localBubbleLocalSetting = BubbleLocalSetting.parseLocalSetting(this.appInterface, localBubbleEntity);
          if (localBubbleLocalSetting != null)
          {
            BubbleInfo localBubbleInfo = localBubbleLocalSetting.buildBubbleInfo(this.context.getResources());
            if (localBubbleInfo != null)
            {
              synchronized (this.infoCache)
              {
                if (QLog.isColorLevel())
                  QLog.d("BubbleSettingManager", 2, "init add to cache id=" + localBubbleEntity.bubble_id);
                this.infoCache.put(localBubbleEntity.bubble_id, localBubbleInfo);
              }
              synchronized (this.resultCache)
              {
                this.resultCache.put(localBubbleEntity.bubble_id, Boolean.valueOf(true));
              }
            }
          }
        }
      }
    }
  }

  /**
   * Ignored entirely while an update is running. Each ResUpdate becomes a BubbleEntity whose id is
   * parsed from Path, with power defaulting to 1 and expire to 0 when the attribute is missing or
   * empty. A non-numeric Path or attribute throws and aborts the whole response. An empty result
   * starts no save, so the response's SeqID is not passed on.
   */
  public void handleBubblesUpdateResult(RspResUpdate paramRspResUpdate)
  {
    if (isUpdating())
    {
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "isUpdating");
      return;
    }
    QLog.w("BubbleSettingManager", 2, "handleBubblesUpdateResult ResID=" + paramRspResUpdate.ResID);
    // isUpdating is checked before this ResID check, so a busy manager returns without logging the
    // ResID.
    if (paramRspResUpdate.ResID != 2)
      return;
    ArrayList<BubbleEntity> localArrayList = new ArrayList<>();
    Iterator localIterator = paramRspResUpdate.ResInfo.iterator();
    while (localIterator.hasNext())
    {
      ResUpdate localResUpdate = (ResUpdate)localIterator.next();
      int i = Integer.parseInt(localResUpdate.Path);
      int j = localResUpdate.OpType;
      String str1 = localResUpdate.ResURL;
      String str2 = (String)localResUpdate.AttrMap.get("power");
      int k = 1;
      if (!TextUtils.isEmpty(str2))
        k = Integer.parseInt(str2);
      long l = 0L;
      if (!TextUtils.isEmpty((String)localResUpdate.AttrMap.get("expire")))
        l = Long.parseLong((String)localResUpdate.AttrMap.get("expire"));
      BubbleEntity localBubbleEntity = new BubbleEntity(i, j, str1, k, l);
      localArrayList.add(localBubbleEntity);
    }
    if (localArrayList.size() > 0)
      saveUpdateListAsync(paramRspResUpdate.SeqID, localArrayList);
  }

  /**
   * The check and the mark happen under one handlingIds lock, so a second caller with the same id
   * returns false instead of processing it twice. The result of processEntity is recorded in
   * resultCache before the flag is cleared, which means anyone who sees the flag cleared also sees
   * the result.
   */
  public boolean handleServerSetting(BubbleEntity paramBubbleEntity)
  {
    long l = System.currentTimeMillis();
    synchronized (this.handlingIds)
    {
      if (this.handlingIds.get(paramBubbleEntity.bubble_id))
        return false;
      this.handlingIds.put(paramBubbleEntity.bubble_id, true);
    }
    synchronized (this.handlingIds)
    {
      this.handlingIds.put(paramBubbleEntity.bubble_id, true);
    }
    boolean bool2 = processEntity(paramBubbleEntity);
    synchronized (this.resultCache)
    {
      this.resultCache.put(paramBubbleEntity.bubble_id, Boolean.valueOf(bool2));
    }
    synchronized (this.handlingIds)
    {
      this.handlingIds.put(paramBubbleEntity.bubble_id, false);
    }
    QLog.w("BubbleSettingManager", 2, "handleBubbleServerSetting t=" + (System.currentTimeMillis() - l));
    return bool2;
  }

  /**
   * Divides the millisecond difference by 86,400,000 in float arithmetic and truncates toward
   * zero: 129,600,000 ms (1.5 days) gives 1, and a negative difference gives a negative count.
   */
  public static long daysBetween(long paramLong1, long paramLong2)
  {
    return (long)((paramLong2 - paramLong1) / 8.64E+007F);
  }

  /**
   * Saving runs on a new thread, with the sequence id passed along with the list.
   */
  private void saveUpdateListAsync(long paramLong, ArrayList<BubbleEntity> paramArrayList)
  {
    new Thread(new SaveUpdateListRunnable(this, paramArrayList, paramLong)).start();
  }

  /**
   * Hands every entity to a single EntityDownloadTask that was constructed with the entity count
   * and the sequence id.
   */
  public void downloadEntitiesAsync(long paramLong, ArrayList<BubbleEntity> paramArrayList)
  {
    int i = paramArrayList.size();
    EntityDownloadTask localEntityDownloadTask = new EntityDownloadTask(this, i, paramLong);
    Iterator<BubbleEntity> localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
      localEntityDownloadTask.execute(new BubbleEntity[] { localIterator.next() });
  }

  /**
   * Builds from the downloaded setting on disk, never from infoCache. If a setting exists but
   * building fails, a retry is scheduled; if there is no setting, a retry is scheduled only when
   * infoCache has no entry for the id, and null is returned.
   */
  public BubbleInfo loadBubbleInfo(int paramInt, Resources paramResources)
  {
    long l = System.currentTimeMillis();
    BubbleLocalSetting localBubbleLocalSetting = loadLocalSetting(paramInt);
    if (QLog.isColorLevel())
      QLog.d("BubbleSettingManager", 2, "load bubble setting id=" + paramInt + " t=" + (System.currentTimeMillis() - l));
    BubbleInfo localBubbleInfo;
    if (localBubbleLocalSetting != null)
    {
      localBubbleInfo = localBubbleLocalSetting.buildBubbleInfo(paramResources);
      if (localBubbleInfo == null)
        scheduleRetry();
    }
    else
    {
      boolean bool;
      synchronized (this.infoCache)
      {
        bool = this.infoCache.containsKey(paramInt);
      }
      if (!bool)
        scheduleRetry();
      localBubbleInfo = null;
    }
    return localBubbleInfo;
  }

  /**
   * Pairs index i of BubbleUtils.bubbleIdSequence with index i of bubblePermissions and of the
   * local icon array; the icon array has 14 entries, so the id sequence must not be longer or this
   * throws ArrayIndexOutOfBoundsException.
   */
  public ArrayList<ChatBubbleSettingActivity$BubbleListItem> buildDefaultBubbleList(Resources paramResources)
  {
    int[] arrayOfInt = { 2130840372, 2130840375, 2130840376, 2130840373, 2130840384, 2130840381, 2130840379, 2130840385, 2130840382, 2130840383, 2130840374, 2130840380, 2130840377, 2130840378 };
    ArrayList<ChatBubbleSettingActivity$BubbleListItem> localArrayList = new ArrayList<>();
    for (int i = 0; i < BubbleUtils.bubbleIdSequence.length; i++)
    {
      int j = BubbleUtils.bubbleIdSequence[i];
      ChatBubbleSettingActivity$BubbleListItem localBubbleListItem = new ChatBubbleSettingActivity$BubbleListItem();
      localBubbleListItem.bubbleId = j;
      localBubbleListItem.isBuiltIn = true;
      localBubbleListItem.permission = BubbleUtils.bubblePermissions[i];
      localBubbleListItem.iconResId = arrayOfInt[i];
      localArrayList.add(localBubbleListItem);
    }
    return localArrayList;
  }

  /**
   * loadBubbleInfo always runs, so it can schedule a retry, but its result is only stored when the
   * flag is true and the info is non-null. processEntity passes false when the bubble is already
   * downloaded and true after an update.
   */
  private void addBubbleToCache(BubbleEntity paramBubbleEntity, boolean paramBoolean)
  {
    if (paramBubbleEntity == null)
      return;
    BubbleInfo localBubbleInfo = loadBubbleInfo(paramBubbleEntity.bubble_id, this.context.getResources());
    if (paramBoolean)
    {
      synchronized (this.infoCache)
      {
        if ((this.infoCache != null) && (paramBubbleEntity != null) && (localBubbleInfo != null))
        {
          if (QLog.isColorLevel())
            QLog.d("BubbleSettingManager", 2, "addBubbleToCache id=" + paramBubbleEntity.bubble_id);
          this.infoCache.put(paramBubbleEntity.bubble_id, localBubbleInfo);
        }
      }
    }
  }

  /**
   * Applies one server entity by opType: 1 adds or re-downloads, 2 removes, 3 updates, and any
   * other value returns false. Each success path rewrites bubble_config.cfg while holding the
   * sInstance lock and returns whether that write succeeded. A failed download or unzip returns
   * false.
   */
  public boolean processEntity(BubbleEntity paramBubbleEntity)
  {
    int opType = paramBubbleEntity.opType;
    boolean bool;
    if (opType == 1)
    {
      // For an entity already known, the stored version picks the directory; if that directory is
      // missing, the incoming entity's version is bumped so the download goes to a new directory
      // name.
      BubbleEntity localBubbleEntity = findEntity(paramBubbleEntity.bubble_id);
      if (localBubbleEntity != null)
      {
        File localFile = getConfigDir();
        String str = getBubbleDirName(localBubbleEntity);
        if (new File(localFile, str).exists())
        {
          if (QLog.isColorLevel())
            QLog.d("BubbleSettingManager", 2, "bubble has download");
          addBubbleToCache(paramBubbleEntity, false);
          return true;
        }
        // Trace with stored version 2 and incoming version 2: the incoming version becomes 3, the
        // archive goes to temp/7_3 and is unzipped to 7_3, then the stored entity is bumped to 3
        // and the 7_2 files are deleted.
        paramBubbleEntity.version = (1 + paramBubbleEntity.version);
      }
      if (downloadBubbleResource(paramBubbleEntity))
      {
        if (QLog.isColorLevel())
          QLog.d("BubbleSettingManager", 2, "add bubble id=" + paramBubbleEntity.bubble_id);
        long l2 = System.currentTimeMillis();
        // Here the stored entity stays in the list and is changed in place; its hash is computed
        // from the new directory, because by then its version matches the one just unzipped.
        if (localBubbleEntity != null)
        {
          boolean bool1 = unzipBubbleResource(paramBubbleEntity);
          if (QLog.isColorLevel())
            QLog.d("BubbleSettingManager", 2, "unzip t=" + (System.currentTimeMillis() - l2));
          int i4 = localBubbleEntity.version;
          if (!bool1)
          {
            // A failed unzip removes the new directory and archive; the stored entity keeps its
            // old version and the config file is not rewritten.
            deleteBubbleFiles(paramBubbleEntity.bubble_id, paramBubbleEntity.version);
            return false;
          }
          localBubbleEntity.version = (i4 + 1);
          if (QLog.isColorLevel())
            QLog.d("BubbleSettingManager", 2, "remove bubbleResources v=" + i4);
          deleteBubbleFiles(paramBubbleEntity.bubble_id, i4);
          localBubbleEntity.hash = BubbleLocalSetting.calculateConfigHash(getConfigDir(), localBubbleEntity);
        }
        else
        {
          // A new bubble keeps the version it came with; it joins the list only after a successful
          // unzip, so the list never points at a directory that failed to unpack.
          if (!unzipBubbleResource(paramBubbleEntity))
          {
            deleteBubbleFiles(paramBubbleEntity.bubble_id, paramBubbleEntity.version);
            return false;
          }
          paramBubbleEntity.hash = BubbleLocalSetting.calculateConfigHash(getConfigDir(), paramBubbleEntity);
          addEntity(paramBubbleEntity);
        }
        long l1 = System.currentTimeMillis();
        synchronized (sInstance)
        {
          bool = saveConfig(this.bubbleEntities);
        }
        if (QLog.isColorLevel())
          QLog.d("BubbleSettingManager", 2, "db operation t=" + (System.currentTimeMillis() - l1));
        return bool;
      }
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "download failure id=" + paramBubbleEntity.bubble_id);
    }
    else if (opType == 2)
    {
      // Unknown ids are not removed and false is returned. Files are deleted for the incoming
      // entity's version, not the stored one, before the entity is dropped from the list and the
      // list is saved.
      if (findEntity(paramBubbleEntity.bubble_id) == null)
        return false;
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "remove bubble id=" + paramBubbleEntity.bubble_id);
      deleteBubbleFiles(paramBubbleEntity.bubble_id, paramBubbleEntity.version);
      removeEntity(paramBubbleEntity.bubble_id);
      synchronized (sInstance)
      {
        return saveConfig(this.bubbleEntities);
      }
    }
    else if (opType == 3)
    {
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "update bubble id=" + paramBubbleEntity.bubble_id);
      // An unknown id starts at version 1 using the incoming object; a known one has its expire,
      // power and resUrl overwritten (opType is not copied) and its version bumped, for example 4
      // becomes 5.
      BubbleEntity localBubbleEntity = findEntity(paramBubbleEntity.bubble_id);
      if (localBubbleEntity == null)
      {
        paramBubbleEntity.version = 1;
        localBubbleEntity = paramBubbleEntity;
      }
      else
      {
        localBubbleEntity.bubble_id = paramBubbleEntity.bubble_id;
        localBubbleEntity.expire = paramBubbleEntity.expire;
        localBubbleEntity.power = paramBubbleEntity.power;
        localBubbleEntity.resUrl = paramBubbleEntity.resUrl;
        localBubbleEntity.version = (1 + localBubbleEntity.version);
      }
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "handle update bubble id=" + paramBubbleEntity.bubble_id);
      if (downloadBubbleResource(localBubbleEntity))
      {
        if (QLog.isColorLevel())
          QLog.d("BubbleSettingManager", 2, "update bubbleinfo new version=" + localBubbleEntity.version);
        if (!unzipBubbleResource(localBubbleEntity))
        {
          deleteBubbleFiles(localBubbleEntity.bubble_id, localBubbleEntity.version);
          return false;
        }
        // Removing then re-adding the same object moves it to the end of the list; the hash is
        // taken from the new directory before saving.
        removeEntity(localBubbleEntity.bubble_id);
        localBubbleEntity.hash = BubbleLocalSetting.calculateConfigHash(getConfigDir(), localBubbleEntity);
        addEntity(localBubbleEntity);
        synchronized (sInstance)
        {
          bool = saveConfig(this.bubbleEntities);
        }
        // The previous version's directory is deleted only after the new config is saved, for
        // example 9_4 once 9_5 is recorded.
        deleteBubbleFiles(localBubbleEntity.bubble_id, localBubbleEntity.version - 1);
        addBubbleToCache(localBubbleEntity, true);
        return bool;
      }
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "download failure id=" + paramBubbleEntity.bubble_id);
    }
    return false;
  }

  /**
   * Deletes bubble_config/<id>_<version> and the temp archive with the same name. Only two levels
   * are cleared: plain files, and the direct children of each subdirectory; File.delete fails on a
   * non-empty directory, so anything nested deeper leaves its parents in place.
   */
  private void deleteBubbleFiles(int paramInt1, int paramInt2)
  {
    File localFile = getConfigDir();
    // The "%d_%d" format must produce the same name as getBubbleDirName, for example 12 and 3 give
    // "12_3".
    String str1 = String.format("%d_%d", Integer.valueOf(paramInt1), Integer.valueOf(paramInt2));
    File localFile1 = new File(localFile, str1);
    if (localFile1.exists())
    {
      File[] arrayOfFile1 = localFile1.listFiles();
      for (int i = 0; i < arrayOfFile1.length; i++)
      {
        File localFile3 = arrayOfFile1[i];
        if (localFile3.isDirectory())
        {
          File[] arrayOfFile3 = localFile3.listFiles();
          if (arrayOfFile3 != null)
          {
            for (File localFile4 : arrayOfFile3)
              localFile4.delete();
            localFile3.delete();
          }
        }
        else
        {
          arrayOfFile1[i].delete();
        }
      }
      localFile1.delete();
    }
    File localFile2 = new File(getTempDir(), str1);
    if (localFile2.exists())
      localFile2.delete();
  }

  /**
   * Writes bubble_update.cfg in the same layout as saveConfig, except that the version is always 1
   * and no hash string is written; readEntities reads a hash only for bubble_config.cfg, so it can
   * read this file. Returns the parsed entities, or null when ResID is not 3 or any error,
   * including a parse error, occurs.
   */
  public ArrayList<BubbleEntity> handleBubbleListUpdateResult(RspResUpdate paramRspResUpdate)
  {
    ArrayList<BubbleEntity> localObject = null;
    QLog.w("BubbleSettingManager", 2, "handleBubbleListUpdateResult ResID=" + paramRspResUpdate.ResID);
    if (paramRspResUpdate.ResID != 3)
      return localObject;
    File localFile1 = new File(getConfigDir(), "bubble_update.cfg");
    // The old file is deleted first, so a failed write leaves no update file, or a partial one,
    // while null is returned.
    if (localFile1.exists())
      localFile1.delete();
    FileOutputStream localFileOutputStream = null;
    DataOutputStream localDataOutputStream = null;
    try
    {
      localFileOutputStream = new FileOutputStream(localFile1);
      localDataOutputStream = new DataOutputStream(localFileOutputStream);
      localDataOutputStream.writeInt(256);
      localDataOutputStream.writeInt(paramRspResUpdate.ResInfo.size());
      ArrayList<BubbleEntity> localArrayList = new ArrayList<>();
      Iterator localIterator = paramRspResUpdate.ResInfo.iterator();
      while (localIterator.hasNext())
      {
        ResUpdate localResUpdate = (ResUpdate)localIterator.next();
        int i = Integer.parseInt(localResUpdate.Path);
        int j = localResUpdate.OpType;
        String str2 = localResUpdate.ResURL;
        String str3 = (String)localResUpdate.AttrMap.get("power");
        int k = 1;
        if (!TextUtils.isEmpty(str3))
          k = Integer.parseInt(str3);
        String str4 = (String)localResUpdate.AttrMap.get("expire");
        long l = 0L;
        if (!TextUtils.isEmpty(str4))
          l = Long.parseLong(str4);
        BubbleEntity localBubbleEntity = new BubbleEntity(i, j, str2, k, l);
        localDataOutputStream.writeInt(i);
        localDataOutputStream.writeInt(j);
        localDataOutputStream.writeInt(k);
        localDataOutputStream.writeLong(l);
        // A version of 1 is written for every entry; buildBubbleList falls back to the "<id>_1"
        // directory name when there is no stored entity.
        localDataOutputStream.writeInt(1);
        localDataOutputStream.writeChar(';');
        localArrayList.add(localBubbleEntity);
      }
      localDataOutputStream.close();
      localFileOutputStream.close();
      localObject = localArrayList;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "handleBubbleListUpdateResult io FileNotFoundException");
    }
    catch (IOException localIOException1)
    {
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "handleBubbleListUpdateResult io exception");
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, localException.getMessage(), localException);
    }
    finally
    {
      try
      {
        if (localFileOutputStream != null)
          localFileOutputStream.close();
        if (localDataOutputStream != null)
          localDataOutputStream.close();
      }
      catch (IOException localIOException2)
      {
      }
    }
    return localObject;
  }

  /**
   * Returns null only when the file does not exist. On an IO error it returns the entities read so
   * far, so a truncated file gives a shorter list rather than null. Entities are built with resUrl
   * null and with the version read from the file.
   */
  private ArrayList<BubbleEntity> readEntities(String paramString)
  {
    File localFile = new File(getConfigDir(), paramString);
    if (!localFile.exists())
      return null;
    ArrayList<BubbleEntity> localArrayList = new ArrayList<>();
    FileInputStream localFileInputStream = null;
    DataInputStream localDataInputStream = null;
    try
    {
      localFileInputStream = new FileInputStream(localFile);
      localDataInputStream = new DataInputStream(localFileInputStream);
      // i is the format header and j the entry count; reading stops early if an id of -1 is met.
      int i = localDataInputStream.readInt();
      int j = localDataInputStream.readInt();
      for (int k = 0; k < j; k++)
      {
        int m = localDataInputStream.readInt();
        if (m == -1)
          break;
        int n = localDataInputStream.readInt();
        int i1 = localDataInputStream.readInt();
        long l = localDataInputStream.readLong();
        int i2 = localDataInputStream.readInt();
        // only the main config file in the current format carries an encrypted hash
        String localObject3 = "";
        if (("bubble_config.cfg".equals(paramString)) && (i == 256))
          localObject3 = BubbleLocalSetting.decrypt("<config-hash-key>", localDataInputStream.readUTF());
        // Consumes the ';' separator that both writers put after each entry.
        localDataInputStream.readChar();
        BubbleEntity localBubbleEntity = new BubbleEntity(m, n, null, i1, l, i2);
        localBubbleEntity.hash = localObject3;
        localArrayList.add(localBubbleEntity);
      }
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "readBubbleEntitiesFrom file not found");
    }
    catch (IOException localIOException1)
    {
      if (QLog.isColorLevel())
        QLog.d("BubbleSettingManager", 2, "readBubbleEntitiesFrom io exception");
    }
    finally
    {
      try
      {
        if (localFileInputStream != null)
          localFileInputStream.close();
        if (localDataInputStream != null)
          localDataInputStream.close();
      }
      catch (Exception localException)
      {
      }
    }
    return localArrayList;
  }

  private ArrayList<BubbleEntity> readUpdateList()
  {
    return readEntities("bubble_update.cfg");
  }

  public ArrayList<BubbleEntity> readConfigList()
  {
    return readEntities("bubble_config.cfg");
  }

  public void setBubbleListListener(BubbleSettingManager$IOnGetBubbleListListener paramIOnGetBubbleListListener)
  {
    this.bubbleListListener = paramIOnGetBubbleListListener;
  }

  public void clearBubbleListListener()
  {
    this.bubbleListListener = null;
  }

  /**
   * Reads the saved list response from bubble_update.cfg and merges it with the given items; when
   * that file is missing the result is just a copy of the given items.
   */
  public ArrayList<ChatBubbleSettingActivity$BubbleListItem> buildBubbleListFromUpdate(ArrayList<ChatBubbleSettingActivity$BubbleListItem> paramArrayList, int paramInt, Integer paramInteger)
  {
    long l = System.currentTimeMillis();
    ArrayList<BubbleEntity> localArrayList = readUpdateList();
    if (QLog.isColorLevel())
      QLog.d("BubbleSettingManager", 2, "readBubbleUpdateList t=" + (System.currentTimeMillis() - l));
    return buildBubbleList(paramArrayList, localArrayList, paramInt, paramInteger);
  }

  /**
   * With server entities, the output follows server order. An entity that matches a given item
   * copies its permission and takes its icon from the downloaded directory if one exists, or else
   * the item's icon resource. An entity with no matching item gets a permission by id (0 gives 0,
   * 1 gives 2, 2 gives 3, 3 gives 4) and is listed only when its directory exists. With no
   * entities, every given item is copied with expireTime 0.
   */
  public ArrayList<ChatBubbleSettingActivity$BubbleListItem> buildBubbleList(ArrayList<ChatBubbleSettingActivity$BubbleListItem> paramArrayList, ArrayList<BubbleEntity> paramArrayList1, int paramInt, Integer paramInteger)
  {
    ArrayList<ChatBubbleSettingActivity$BubbleListItem> localArrayList = new ArrayList<>();
    File localFile = getConfigDir();
    if ((paramArrayList1 != null) && (paramArrayList1.size() != 0))
    {
      for (int i = 0; i < paramArrayList1.size(); i++)
      {
        BubbleEntity localBubbleEntity1 = paramArrayList1.get(i);
        int j = 0;
        for (ChatBubbleSettingActivity$BubbleListItem localBubbleListItem1 : paramArrayList)
        {
          if (localBubbleListItem1.bubbleId == paramInt)
            Integer.valueOf(i);
          if (localBubbleListItem1.bubbleId == localBubbleEntity1.bubble_id)
          {
            ChatBubbleSettingActivity$BubbleListItem localBubbleListItem2 = new ChatBubbleSettingActivity$BubbleListItem();
            localBubbleListItem2.bubbleId = localBubbleEntity1.bubble_id;
            localBubbleListItem2.permission = localBubbleListItem1.permission;
            // Without a stored entity the directory name defaults to version 1, for example "8_1",
            // matching the version that list updates record.
            String str2 = localBubbleEntity1.bubble_id + "_1";
            BubbleEntity localBubbleEntity3 = findEntity(localBubbleEntity1.bubble_id);
            if (localBubbleEntity3 != null)
              str2 = getBubbleDirName(localBubbleEntity3);
            File localFile1 = new File(localFile, str2);
            if (localFile1.exists())
            {
              localBubbleListItem2.isBuiltIn = false;
              // A downloaded bubble's list icon is the impression image inside its versioned
              // directory.
              localBubbleListItem2.iconPath = (localFile1.getAbsolutePath() + File.separatorChar + "chat_avatar_impression_drawing.png");
            }
            else
            {
              localBubbleListItem2.iconResId = localBubbleListItem1.iconResId;
            }
            localBubbleListItem2.expireTime = localBubbleEntity1.expire;
            localArrayList.add(localBubbleListItem2);
            j = 1;
          }
        }
        if (j == 0)
        {
          int k = localBubbleEntity1.bubble_id;
          if (k == paramInt)
            Integer.valueOf(i);
          ChatBubbleSettingActivity$BubbleListItem localBubbleListItem5 = new ChatBubbleSettingActivity$BubbleListItem();
          localBubbleListItem5.bubbleId = localBubbleEntity1.bubble_id;
          switch (k)
          {
          case 0:
            localBubbleListItem5.permission = 0;
            break;
          case 1:
            localBubbleListItem5.permission = 2;
            break;
          case 2:
            localBubbleListItem5.permission = 3;
            break;
          case 3:
            localBubbleListItem5.permission = 4;
            break;
          default:
            break;
          }
          String str3 = getBubbleDirName(localBubbleEntity1);
          BubbleEntity localBubbleEntity4 = findEntity(localBubbleEntity1.bubble_id);
          if (localBubbleEntity4 != null)
            str3 = getBubbleDirName(localBubbleEntity4);
          File localFile2 = new File(localFile, str3);
          if (localFile2.exists())
          {
            localBubbleListItem5.isBuiltIn = false;
            localBubbleListItem5.iconPath = (localFile2.getAbsolutePath() + File.separatorChar + "chat_avatar_impression_drawing.png");
            localBubbleListItem5.expireTime = localBubbleEntity1.expire;
            localArrayList.add(localBubbleListItem5);
          }
        }
      }
    }
    else
    {
      for (int m = 0; m < paramArrayList.size(); m++)
      {
        ChatBubbleSettingActivity$BubbleListItem localBubbleListItem3 = paramArrayList.get(m);
        if (localBubbleListItem3.bubbleId == paramInt)
          Integer.valueOf(m);
        ChatBubbleSettingActivity$BubbleListItem localBubbleListItem4 = new ChatBubbleSettingActivity$BubbleListItem();
        localBubbleListItem4.bubbleId = localBubbleListItem3.bubbleId;
        localBubbleListItem4.permission = localBubbleListItem3.permission;
        String str6 = localBubbleListItem3.bubbleId + "_1";
        BubbleEntity localBubbleEntity2 = findEntity(localBubbleListItem3.bubbleId);
        if (localBubbleEntity2 != null)
          str6 = getBubbleDirName(localBubbleEntity2);
        File localFile3 = new File(localFile, str6);
        if (localFile3.exists())
        {
          localBubbleListItem4.isBuiltIn = false;
          localBubbleListItem4.iconPath = (localFile3.getAbsolutePath() + File.separatorChar + "chat_avatar_impression_drawing.png");
        }
        else
        {
          localBubbleListItem4.isBuiltIn = true;
          localBubbleListItem4.iconResId = localBubbleListItem3.iconResId;
        }
        localBubbleListItem4.expireTime = 0L;
        localArrayList.add(localBubbleListItem4);
      }
    }
    return localArrayList;
  }

  /**
   * Does nothing without an interface, while updating, or unless NetworkUtil.getSystemNetwork
   * returns 1 or 3. Removing the pending runnable before posting merges repeated failures: several
   * calls within 5 seconds lead to a single run 5000 ms after the last one.
   */
  private void scheduleRetry()
  {
    if (this.appInterface == null)
      return;
    int i = NetworkUtil.getSystemNetwork(this.appInterface.getApplication().getApplicationContext());
    if (((i == 3) || (i == 1)) && (!isUpdating()))
    {
      if (this.retryHandler == null)
        this.retryHandler = new Handler(Looper.getMainLooper());
      this.retryHandler.removeCallbacks(this.retryTask);
      this.retryHandler.postDelayed(this.retryTask, 5000L);
    }
  }

  /**
   * Returns null while the id is being processed, then a cached info if present. For ids in
   * bubbleIdSequence that have a built-in definition, the built-in info is cached, returned, and
   * an async load is still started. Any other id, including a listed one without a definition,
   * starts an async load and returns null, handing the adapter to the task.
   */
  public BubbleInfo getBubbleInfo(int paramInt, Resources paramResources, BaseAdapter paramChatAdapter)
  {
    if (isHandling(paramInt))
      return null;
    synchronized (this.infoCache)
    {
      BubbleInfo localBubbleInfo = this.infoCache.get(paramInt);
      if (localBubbleInfo != null)
        return localBubbleInfo;
    }
    int[] arrayOfInt = BubbleUtils.bubbleIdSequence;
    for (int k : arrayOfInt)
    {
      if (Integer.valueOf(k).intValue() != paramInt)
        continue;
      BubbleInfo localBubbleInfo = createInnerBubbleInfo(paramInt, paramResources);
      if (localBubbleInfo != null)
      {
        if (QLog.isColorLevel())
          QLog.d("BubbleSettingManager", 2, "is innerbubble id=" + paramInt);
        synchronized (this.infoCache)
        {
          this.infoCache.put(paramInt, localBubbleInfo);
        }
        loadBubbleInfoAsync(paramInt, paramResources, paramChatAdapter);
        return localBubbleInfo;
      }
    }
    loadBubbleInfoAsync(paramInt, paramResources, paramChatAdapter);
    return null;
  }

  // Rect values are given for a density of 2 and are rescaled to the device density.
  public static void initRect(float paramFloat, Rect paramRect)
  {
    // Each edge is halved and then multiplied by the density, truncating toward zero: with density
    // 3 a left of -50 becomes -75, and with density 1.5 a left of -5 becomes -3. A null rect is
    // left alone.
    if (paramRect != null)
      paramRect.set((int)(paramFloat * (paramRect.left / 2.0F)), (int)(paramFloat * (paramRect.top / 2.0F)), (int)(paramFloat * (paramRect.right / 2.0F)), (int)(paramFloat * (paramRect.bottom / 2.0F)));
  }

  /**
   * Builds hard-coded infos from packaged resources for ids 0, 1, 3, 4, 5, 6, 7, 10, 13 and 14,
   * then scales their rects and offsets to the screen density. Any other id is passed to
   * createAnimationBubbleInfo, which builds from assets, and its result is returned without this
   * scaling; that result is null for ids neither method knows.
   */
  private BubbleInfo createInnerBubbleInfo(int paramInt, Resources paramResources)
  {
    BubbleInfo localObject;
    if (paramInt == 0)
    {
      localObject = new BubbleInfo(0, 2130837682, 2130840438, 2130840437, 2130837682, 2130840438, 2130840437, 2130837568, 2130840412, 2130840411, 2130837568, 2130840412, 2130840411, 2130840372, 2130837818, null, null);
      localObject.animationType = 0;
    }
    else if (paramInt == 1)
    {
      localObject = new BubbleInfo(1, 2130837683, 2130837701, 2130837692, 2130837710, 2130837728, 2130837719, 2130837569, 2130837591, 2130837580, 2130837602, 2130837620, 2130837611, 2130840373, 2130837819, new int[] { 2130838799, 2130838800, 2130838801, 2130838802, 2130838803, 2130838804, 2130838805, 2130838806, 2130838807, 2130838808, 2130838809, 2130838810, 2130838811, 2130838812, 2130838813, 2130838814, 2130838815, 2130838816, 2130838817, 2130838818 }, new Rect(-50, -30, 80, 120));
      localObject.animationType = 2;
    }
    else if (paramInt == 3)
    {
      localObject = new BubbleInfo(3, 2130837687, 2130837705, 2130837696, 2130837714, 2130837732, 2130837723, 2130837573, 2130837595, 2130837584, 2130837606, 2130837624, 2130837615, 2130840379, 2130837823, new int[] { 2130838819, 2130838820, 2130838821, 2130838822, 2130838823, 2130838824, 2130838825, 2130838826, 2130838827, 2130838828, 2130838829, 2130838830, 2130838831, 2130838832, 2130838833, 2130838834, 2130838835, 2130838836, 2130838837, 2130838838 }, new Rect(-4, 40, 60, 60));
      localObject.animationType = 2;
    }
    else if (paramInt == 4)
    {
      localObject = new BubbleInfo(4, 2130837688, 2130837706, 2130837697, 2130837715, 2130837733, 2130837724, 2130837574, 2130837596, 2130837585, 2130837607, 2130837625, 2130837616, 2130840380, 2130837824, new int[] { 2130838839, 2130838840, 2130838841, 2130838842, 2130838843, 2130838844, 2130838845, 2130838846, 2130838847, 2130838848, 2130838849, 2130838850, 2130838851, 2130838852, 2130838853, 2130838854, 2130838855, 2130838856, 2130838857, 2130838858 }, new Rect(26, 60, 120, 30));
      localObject.animationType = 3;
    }
    else if (paramInt == 5)
    {
      localObject = new BubbleInfo(5, 2130837689, 2130837707, 2130837698, 2130837716, 2130837734, 2130837725, 2130837575, 2130837597, 2130837586, 2130837608, 2130837626, 2130837617, 2130840381, 2130837825, new int[] { 2130838859, 2130838860, 2130838861, 2130838862, 2130838863 }, new Rect(-8, -50, 110, 80));
      localObject.animationType = 2;
    }
    else if (paramInt == 6)
    {
      localObject = new BubbleInfo(6, 2130837690, 2130837708, 2130837699, 2130837717, 2130837735, 2130837726, 2130837576, 2130837598, 2130837587, 2130837609, 2130837627, 2130837618, 2130840382, 2130837826, new int[] { 2130838864, 2130838865, 2130838866, 2130838867, 2130838868, 2130838869, 2130838870, 2130838871, 2130838872, 2130838873, 2130838874, 2130838875, 2130838876, 2130838877, 2130838878, 2130838879, 2130838880, 2130838881, 2130838882, 2130838883 }, new Rect(40, 80, 80, 60));
      localObject.animationType = 3;
    }
    else if (paramInt == 7)
    {
      localObject = new BubbleInfo(7, 2130837691, 2130837709, 2130837700, 2130837718, 2130837736, 2130837727, 2130837577, 2130837599, 2130837588, 2130837610, 2130837628, 2130837619, 2130840383, 2130837827, new int[] { 2130838884, 2130838885, 2130838886, 2130838887, 2130838888, 2130838889, 2130838890, 2130838891, 2130838892, 2130838893, 2130838894, 2130838895, 2130838896, 2130838897, 2130838898, 2130838899, 2130838900, 2130838901, 2130838902, 2130838903 }, new Rect(0, -50, 70, 60));
      localObject.animationType = 3;
    }
    else if (paramInt == 10)
    {
      localObject = new BubbleInfo(10, 2130837684, 2130837702, 2130837693, 2130837711, 2130837729, 2130837720, 2130837570, 2130837592, 2130837581, 2130837603, 2130837621, 2130837612, 2130840374, 2130837820, new int[] { 2130838752, 2130838753, 2130838754, 2130838755, 2130838752, 2130838753, 2130838754, 2130838755, 2130838756, 2130838757, 2130838758, 2130838755, 2130838756, 2130838757, 2130838758, 2130838755, 2130838752, 2130838753, 2130838754, 2130838755 }, new Rect(0, -10, 50, 110));
      localObject.animationType = 3;
    }
    else if (paramInt == 13)
    {
      localObject = new BubbleInfo(13, 2130837685, 2130837703, 2130837694, 2130837712, 2130837730, 2130837721, 2130837571, 2130837593, 2130837582, 2130837604, 2130837622, 2130837613, 2130840377, 2130837821, new int[] { 2130838759, 2130838760, 2130838761, 2130838762, 2130838763, 2130838764, 2130838765, 2130838766, 2130838767, 2130838768, 2130838769, 2130838770, 2130838771, 2130838772, 2130838773, 2130838774, 2130838775, 2130838776, 2130838777, 2130838778 }, new Rect(-32, 6, 42, 46));
      localObject.animationType = 3;
    }
    else if (paramInt == 14)
    {
      localObject = new BubbleInfo(14, 2130837686, 2130837704, 2130837695, 2130837713, 2130837731, 2130837722, 2130837572, 2130837594, 2130837583, 2130837605, 2130837623, 2130837614, 2130840378, 2130837822, new int[] { 2130838779, 2130838780, 2130838781, 2130838782, 2130838783, 2130838784, 2130838785, 2130838786, 2130838787, 2130838788, 2130838789, 2130838790, 2130838791, 2130838792, 2130838793, 2130838794, 2130838795, 2130838796, 2130838797, 2130838798 }, new Rect(-24, -16, 54, 66));
      localObject.animationType = 3;
    }
    else
    {
      localObject = null;
    }
    if (localObject != null)
    {
      DisplayMetrics localDisplayMetrics = this.context.getResources().getDisplayMetrics();
      float f;
      // A density of 0 is treated as 1, so the scaled values are just half of the stored ones.
      if (localDisplayMetrics.density == 0.0F)
        f = 1.0F;
      else
        f = localDisplayMetrics.density;
      initRect(f, localObject.mainAttrs.rect);
      initRect(f, localObject.extraAttrs.rect);
      // Offsets use the same halve-then-scale rule as initRect, for example 20 at density 3 gives
      // 30.
      localObject.offsetX = (int)(localObject.offsetX / 2.0F * f);
      localObject.offsetY = (int)(localObject.offsetY / 2.0F * f);
      // Each animation's rect is scaled too, so every geometry in the info uses the same density
      // factor.
      for (BubbleInfo.CommonAttrs localCommonAttrs : localObject.animations)
        initRect(f, localCommonAttrs.rect);
    }
    else
    {
      localObject = createAnimationBubbleInfo(paramInt);
    }
    return localObject;
  }

  /**
   * Describes ids 8, 9, 11 and 12 as one main "voice" animation plus keyword-triggered animations
   * anchored "TL" that repeat twice, and returns null for any other id. If a color string fails to
   * parse, the color stays 0.
   */
  public BubbleInfo createAnimationBubbleInfo(int paramInt)
  {
    BubbleInfo localBubbleInfo;
    if (paramInt == 8)
    {
      int j = 0;
      try
      {
        j = Color.parseColor("#FF622034");
      }
      catch (Exception localException)
      {
      }
      BubbleLocalSetting$AnimationConfig localAnimationConfig1 = new BubbleLocalSetting$AnimationConfig();
      localAnimationConfig1.delay = 20;
      localAnimationConfig1.interval = 50;
      localAnimationConfig1.rect = new int[] { -8, -44, 130, 110 };
      localAnimationConfig1.animName = "voice";
      BubbleLocalSetting$AnimationConfig localAnimationConfig2 = new BubbleLocalSetting$AnimationConfig();
      localAnimationConfig2.delay = 20;
      localAnimationConfig2.interval = 50;
      localAnimationConfig2.anchor = "TL";
      localAnimationConfig2.rect = new int[] { -8, -44, 130, 110 };
      localAnimationConfig2.animName = "voice";
      localAnimationConfig2.repeat = 2;
      localAnimationConfig2.keywords = new String[] { "哈哈", "嘿嘿", "开心", "happy" };
      BubbleLocalSetting$AnimationConfig localAnimationConfig3 = new BubbleLocalSetting$AnimationConfig();
      localAnimationConfig3.delay = 20;
      localAnimationConfig3.interval = 50;
      localAnimationConfig3.anchor = "TL";
      localAnimationConfig3.rect = new int[] { -2, -9, 45, 58 };
      localAnimationConfig3.animName = "sweat";
      localAnimationConfig3.repeat = 2;
      localAnimationConfig3.keywords = new String[] { "汗", "无语" };
      // The order of this list sets each animation's index in buildBubbleInfo: the keywords of
      // localAnimationConfig2 map to 0 and those of localAnimationConfig3 to 1.
      List<BubbleLocalSetting$AnimationConfig> localArrayList = new ArrayList<>();
      localArrayList.add(localAnimationConfig2);
      localArrayList.add(localAnimationConfig3);
      localBubbleInfo = buildBubbleInfo(paramInt, j, localAnimationConfig1, localArrayList);
    }
    else if (paramInt == 9)
    {
      int i = 0;
      try
      {
        i = Color.parseColor("#FF000000");
      }
      catch (Exception localException2)
      {
      }
      BubbleLocalSetting$AnimationConfig localAnimationConfig4 = new BubbleLocalSetting$AnimationConfig();
      localAnimationConfig4.delay = 20;
      localAnimationConfig4.interval = 50;
      localAnimationConfig4.rect = new int[] { 10, -10, 70, 50 };
      localAnimationConfig4.animName = "voice";
      BubbleLocalSetting$AnimationConfig localAnimationConfig5 = new BubbleLocalSetting$AnimationConfig();
      localAnimationConfig5.delay = 12;
      localAnimationConfig5.interval = 50;
      localAnimationConfig5.anchor = "TL";
      localAnimationConfig5.rect = new int[] { 10, -20, 70, 50 };
      localAnimationConfig5.animName = "dizzy";
      localAnimationConfig5.repeat = 2;
      localAnimationConfig5.keywords = new String[] { "晕", "贱", "无语" };
      BubbleLocalSetting$AnimationConfig localAnimationConfig6 = new BubbleLocalSetting$AnimationConfig();
      localAnimationConfig6.delay = 20;
      localAnimationConfig6.interval = 50;
      localAnimationConfig6.anchor = "TL";
      localAnimationConfig6.rect = new int[] { 10, -10, 70, 50 };
      localAnimationConfig6.animName = "voice";
      localAnimationConfig6.repeat = 2;
      localAnimationConfig6.keywords = new String[] { "亲爱的", "靓女", "靓仔", "宝贝", "美女", "帅哥", "高富帅", "白富美", "啵一个" };
      List<BubbleLocalSetting$AnimationConfig> localArrayList2 = new ArrayList<>();
      localArrayList2.add(localAnimationConfig5);
      localArrayList2.add(localAnimationConfig6);
      localBubbleInfo = buildBubbleInfo(paramInt, i, localAnimationConfig4, localArrayList2);
    }
    else if (paramInt == 11)
    {
      int i = 0;
      try
      {
        i = Color.parseColor("#FF000000");
      }
      catch (Exception localException3)
      {
      }
      BubbleLocalSetting$AnimationConfig localAnimationConfig7 = new BubbleLocalSetting$AnimationConfig();
      localAnimationConfig7.delay = 20;
      localAnimationConfig7.interval = 50;
      localAnimationConfig7.rect = new int[] { 0, 40, 140, 50 };
      localAnimationConfig7.animName = "voice";
      BubbleLocalSetting$AnimationConfig localAnimationConfig8 = new BubbleLocalSetting$AnimationConfig();
      localAnimationConfig8.delay = 12;
      localAnimationConfig8.interval = 50;
      localAnimationConfig8.anchor = "TL";
      localAnimationConfig8.rect = new int[] { -3, -8, 43, 57 };
      localAnimationConfig8.animName = "wanan";
      localAnimationConfig8.repeat = 2;
      localAnimationConfig8.keywords = new String[] { "晚安", "好困", "困了", "睡觉", "睡了", "月亮" };
      List<BubbleLocalSetting$AnimationConfig> localArrayList3 = new ArrayList<>();
      localArrayList3.add(localAnimationConfig8);
      localBubbleInfo = buildBubbleInfo(paramInt, i, localAnimationConfig7, localArrayList3);
    }
    else if (paramInt == 12)
    {
      int j1 = 0;
      try
      {
        j1 = Color.parseColor("#FF000000");
      }
      catch (Exception localException4)
      {
      }
      BubbleLocalSetting$AnimationConfig localAnimationConfig9 = new BubbleLocalSetting$AnimationConfig();
      localAnimationConfig9.delay = 5;
      localAnimationConfig9.interval = 50;
      localAnimationConfig9.rect = new int[] { 20, -20, 100, 50 };
      localAnimationConfig9.animName = "voice";
      BubbleLocalSetting$AnimationConfig localAnimationConfig10 = new BubbleLocalSetting$AnimationConfig();
      localAnimationConfig10.delay = 12;
      localAnimationConfig10.interval = 50;
      localAnimationConfig10.anchor = "TL";
      localAnimationConfig10.rect = new int[] { -22, 26, 64, 45 };
      localAnimationConfig10.animName = "chifan";
      localAnimationConfig10.repeat = 2;
      localAnimationConfig10.keywords = new String[] { "饿了", "吃饭", "食堂", "大餐", "请客", "早餐", "午饭", "晚饭", "宵夜" };
      List<BubbleLocalSetting$AnimationConfig> localArrayList4 = new ArrayList<>();
      localArrayList4.add(localAnimationConfig10);
      localBubbleInfo = buildBubbleInfo(paramInt, j1, localAnimationConfig9, localArrayList4);
    }
    else
    {
      localBubbleInfo = null;
    }
    return localBubbleInfo;
  }

  public BubbleInfo buildBubbleInfo(int paramInt1, int paramInt2, BubbleLocalSetting$AnimationConfig paramAnimationConfig, List<BubbleLocalSetting$AnimationConfig> paramList)
  {
    String str1 = "file:///android_assets/bubbles/" + paramInt1 + "/";
    String str2 = str1 + "aio_user_bg_pressed.9.png";
    String str3 = str1 + "aio_user_bg_nor.9.png";
    String str4 = str1 + "aio_user_pic_nor.9.png";
    String str5 = str1 + "aio_user_pic_pressed.9.png";
    String str6 = str1 + "aio_user_bg_dim.9.png";
    String str7 = str1 + "aio_friend_bg_pressed.9.png";
    String str8 = str1 + "aio_friend_bg_nor.9.png";
    String str9 = str1 + "aio_friend_pic_nor.9.png";
    String str10 = str1 + "aio_friend_pic_pressed.9.png";
    String str11 = str1 + "chat_avatar_impression_drawing.png";
    String str12 = str1 + "chat_bubble_thumbnail.png";
    Resources localResources = this.context.getResources();
    BubbleInfo.CommonAttrs localCommonAttrs1 = BubbleLocalSetting.convertOneAnimation(paramAnimationConfig, localResources, str1 + paramAnimationConfig.animName + "/");
    ArrayList<String> localObject1 = new ArrayList<>();
    ArrayList<BubbleInfo.CommonAttrs> localObject2 = new ArrayList<>();
    HashMap<String, Integer> localHashMap = new HashMap<>();
    for (int i = 0; i < paramList.size(); i++)
    {
      BubbleLocalSetting$AnimationConfig localAnimationConfig = paramList.get(i);
      BubbleInfo.CommonAttrs localCommonAttrs2 = BubbleLocalSetting.convertOneAnimation(localAnimationConfig, localResources, str1 + localAnimationConfig.animName + "/");
      // The index stored here is the same position used as the value in the keyword map, so a
      // matched keyword can be traced back to its animation in localObject2.
      localCommonAttrs2.index = i;
      localObject2.add(localCommonAttrs2);
      for (int j = 0; j < localAnimationConfig.keywords.length; j++)
      {
        String str = localAnimationConfig.keywords[j];
        localObject1.add(str);
        localHashMap.put(str, Integer.valueOf(i));
      }
    }
    BubbleInfo localBubbleInfo = new BubbleInfo(paramInt1, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, paramInt2, (String[])localObject1.toArray(new String[0]), localCommonAttrs1, 0, 0, null, localObject2, localHashMap);
    return localBubbleInfo;
  }

  /**
   * Starts a BubbleInfoLoadTask with no arguments, handing it the id, resources and adapter.
   */
  private void loadBubbleInfoAsync(int paramInt, Resources paramResources, BaseAdapter paramChatAdapter)
  {
    new BubbleInfoLoadTask(this, paramInt, paramResources, paramChatAdapter).execute(new Void[0]);
  }

  /**
   * SparseBooleanArray.get returns false for ids never marked, so unknown ids count as not in
   * progress.
   */
  private boolean isHandling(int paramInt)
  {
    synchronized (this.handlingIds)
    {
      return this.handlingIds.get(paramInt);
    }
  }

  /**
   * Keeps only the items that have a matching entity, in item order; the first matching entity
   * wins. Permission is the entity's power plus 1 (power 1 gives 2), except that bubble 0 always
   * gets 0, and expireTime comes from the entity.
   */
  public ArrayList<ChatBubbleSettingActivity$BubbleListItem> updateListWithEntities(ArrayList<ChatBubbleSettingActivity$BubbleListItem> paramArrayList, ArrayList<BubbleEntity> paramArrayList1)
  {
    ArrayList<ChatBubbleSettingActivity$BubbleListItem> localArrayList = new ArrayList<>();
    for (ChatBubbleSettingActivity$BubbleListItem localBubbleListItem1 : paramArrayList)
    {
      for (BubbleEntity localBubbleEntity : paramArrayList1)
      {
        if (localBubbleListItem1.bubbleId != localBubbleEntity.bubble_id)
          continue;
        ChatBubbleSettingActivity$BubbleListItem localBubbleListItem2 = new ChatBubbleSettingActivity$BubbleListItem();
        localBubbleListItem2.bubbleId = localBubbleListItem1.bubbleId;
        localBubbleListItem2.isBuiltIn = localBubbleListItem1.isBuiltIn;
        localBubbleListItem2.status = localBubbleListItem1.status;
        if (localBubbleListItem2.bubbleId == 0)
          localBubbleListItem2.permission = 0;
        else
          localBubbleListItem2.permission = (1 + localBubbleEntity.power);
        localBubbleListItem2.iconResId = localBubbleListItem1.iconResId;
        localBubbleListItem2.iconPath = localBubbleListItem1.iconPath;
        localBubbleListItem2.expireTime = localBubbleEntity.expire;
        localArrayList.add(localBubbleListItem2);
        break;
      }
    }
    return localArrayList;
  }

  /**
   * Only checks the flag and does not set it, so two calls made before any worker marks the id can
   * both start a thread.
   */
  public void downloadBubbleAsync(BubbleEntity paramBubbleEntity)
  {
    synchronized (this.handlingIds)
    {
      if (this.handlingIds.get(paramBubbleEntity.bubble_id))
        return;
    }
    new Thread(new BubbleDownloadRunnable(this, paramBubbleEntity)).start();
  }

  /**
   * Empties only infoCache; resultCache and handlingIds are left unchanged.
   */
  public void clearCache()
  {
    synchronized (this.infoCache)
    {
      this.infoCache.clearAll();
    }
  }

  /**
   * Looks in the app-wide image cache first, where each thumbnail is kept as a ConstantState so
   * every call gets a new Drawable bound to the current resources. Next it tries
   * chat_bubble_thumbnail.png in the bubble's downloaded directory and caches what it finds, then
   * a built-in info's drawable, and finally one fixed drawable resource.
   */
  public Drawable getBubbleThumbnail(int paramInt, QQAppInterface paramQQAppInterface)
  {
    Context localContext = paramQQAppInterface.getApplication().getApplicationContext();
    Pair localPair1 = (Pair)BaseApplicationImpl.sImageCache.get("bubble_thumb_" + paramInt);
    if (localPair1 != null)
      return ((Drawable.ConstantState)localPair1.first).newDrawable(localContext.getResources());
    File localFile = getConfigDir();
    BubbleEntity localBubbleEntity = findEntity(paramInt);
    if (localBubbleEntity != null)
    {
      String str = getBubbleDirName(localBubbleEntity);
      Pair localPair2 = BubbleInfo.getDrawable(paramQQAppInterface, localFile.getAbsolutePath() + File.separatorChar + str + File.separator + "chat_bubble_thumbnail.png");
      if (localPair2 != null)
      {
        // Caches the drawable's ConstantState together with the second element of the loaded pair
        // unchanged, under the same "bubble_thumb_<id>" key that is checked above.
        BaseApplicationImpl.sImageCache.put("bubble_thumb_" + paramInt, new Pair<>(((Drawable)localPair2.first).getConstantState(), localPair2.second));
        return (Drawable)localPair2.first;
      }
    }
    BubbleInfo localBubbleInfo = createInnerBubbleInfo(paramInt, localContext.getResources());
    if (localBubbleInfo != null)
      return localBubbleInfo.getBubbleDrawableOrDefault(paramQQAppInterface);
    return localContext.getResources().getDrawable(2130837818);
  }
}
