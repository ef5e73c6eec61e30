/*
 * Keeps the commonly used small-yellow emoji list for the current account and counts how often
 * each emoji is sent. A lazily created singleton holds the list in memory.
 * getCommonUsedSystemEmojiInfo returns a copy of that list; when the list is empty, it returns
 * built-in system defaults and posts a background reload. updateItemInfo drops invalid ids, pads
 * the list to 21 entries from the defaults, writes it to an account-named file and makes it the
 * cache. Send counts grow under a shared lock, and handleMessage replaces the cache with the list
 * carried by message 1 on the main looper.
 */
package com.tencent.mobileqq.emoticonview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.text.EmotcationConstants;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.pb.emosm.EmosmPb$SmallYellowItem;
import com.tencent.pb.emosm.EmosmPb$SubCmd0x12Req;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.MqqWeakReferenceHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mqq.os.MqqHandler;

import unnamed.SaveInfoToFileTask;
import unnamed.UpdateCacheFromFileTask;

public class CommonUsedSystemEmojiHelper
  implements Handler.Callback
{
  private static volatile CommonUsedSystemEmojiHelper instance;
  public static final String KEY_LAST_REQUEST_TIME = "lastRequestTime";
  public static final int MSG_UPDATE_CACHE = 1;
  public static final String REPORT_FILE_PREFIX = "commonusedSystemEmojiReportFile_";
  public static final String SP_NAME = "commonUsedSystemEmoji_sp";
  public static final int TYPE_EMOJI = 2;
  public static final int TYPE_SYSTEM = 1;
  public static final String TAG = CommonUsedSystemEmojiHelper.class.getSimpleName();
  public static final String INFO_FILE_PREFIX = "commonusedSystemEmojiInfoFile_";
  /**
   * Guards every change to emojiReportCounts; getLock hands the same object to other classes.
   */
  private Object lock = new Object();
  /**
   * Nested map from item type to a map of item id to send count.
   */
  public Map emojiReportCounts;
  public final MqqHandler handler;
  public List itemInfos;
  /**
   * Ordered system emoji ids; they form the fallback list and the source for padding short lists.
   */
  public int[] systemDefaultItemIds = { 0, 23, 9, 43, 40, 3, 20, 37, 30, 45, 25, 36, 27, 85, 18, 4, 19, 31, 10, 21, 34, 32, 2, 24 };
  
  static
  {
    // reads the hotpatch class-verification flag
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  private CommonUsedSystemEmojiHelper()
  {
    this.itemInfos = new ArrayList();
    this.emojiReportCounts = new HashMap();
    // Bound to the main looper with this class as callback, so handleMessage runs on the main
    // thread.
    this.handler = new MqqWeakReferenceHandler(Looper.getMainLooper(), this, true);
  }
  
  public static Object getLock(CommonUsedSystemEmojiHelper helper)
  {
    return helper.lock;
  }
  
  public static CommonUsedSystemEmojiHelper getInstance()
  {
    // Double-checked locking; the volatile field makes a fully built instance visible to other
    // threads.
    if (instance == null) {
      synchronized (CommonUsedSystemEmojiHelper.class)
      {
        if (instance == null) {
          instance = new CommonUsedSystemEmojiHelper();
        }
      }
    }
    return instance;
  }
  
  public List getCommonUsedSystemEmojiInfo()
  {
    List result;
    // A null or empty cache yields all 24 default ids as type 1 items; the reload is asynchronous,
    // so this call still returns the defaults.
    if ((this.itemInfos == null) || (this.itemInfos.size() < 1))
    {
      QLog.e(TAG, 1, "getCommonUsedSystemEmojiInfo  useDefaultinfo");
      updateCacheFromFile();
      result = new ArrayList();
      int i = 0;
      while (i < this.systemDefaultItemIds.length)
      {
        EmosmPb$SmallYellowItem defaultItem = new EmosmPb$SmallYellowItem();
        defaultItem.type.set(1);
        defaultItem.id.set(this.systemDefaultItemIds[i]);
        result.add(defaultItem);
        i += 1;
      }
      return result;
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "getCommonUsedSystemEmojiInfo ");
    }
    // A fresh list is returned, so callers adding or removing entries leave itemInfos unchanged.
    result = new ArrayList();
    for (Object item : this.itemInfos) {
      result.add((EmosmPb$SmallYellowItem)item);
    }
    return result;
  }
  
  public void updateCacheFromFile()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "updateCacheFromFile");
    }
    ThreadManager.getSubThreadHandler().post(new UpdateCacheFromFileTask(this));
  }
  
  public void updateItemInfo(List itemList)
  {
    if (itemList == null)
    {
      QLog.e(TAG, 1, "updateItemInfo info = null");
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "updateItemInfo itemInfos size = " + itemList.size());
    }
    List invalidItems = new ArrayList();
    int i = 0;
    while (i < itemList.size())
    {
      EmosmPb$SmallYellowItem item = (EmosmPb$SmallYellowItem)itemList.get(i);
      int type = item.type.get();
      int id = item.id.get();
      // Type 1 ids at or above SYSTEM_EMOJI_COUNT and type 2 ids below zero are rejected; other
      // types pass unchecked. Rejects are collected first and removed afterwards, so the index
      // walk is not disturbed.
      if ((type == 1) && (id >= EmotcationConstants.SYSTEM_EMOJI_COUNT))
      {
        invalidItems.add(item);
        QLog.e(TAG, 1, "updateItemInfo system id overflow itemId = " + id);
      }
      else if ((type == 2) && (id < 0))
      {
        invalidItems.add(item);
        QLog.e(TAG, 1, "updateItemInfo emoji id overflow itemId = " + id);
      }
      i += 1;
    }
    if (invalidItems.size() > 0) {
      itemList.removeAll(invalidItems);
    }
    List defaultItems = null;
    // top the list up to 21 entries with default system emoji not already present
    if (itemList.size() < 21)
    {
      // Example: 18 valid items give needCount 3, so defaults are taken in order, skipping ids
      // already present as type 1, until three are added. If the defaults run out first, the list
      // stays short.
      int needCount = 21 - itemList.size();
      defaultItems = new ArrayList();
      int addedCount = 0;
      int j = 0;
      while ((j < this.systemDefaultItemIds.length) && (addedCount < needCount))
      {
        int defaultId = this.systemDefaultItemIds[j];
        boolean exists = false;
        int k = 0;
        // Linear scan of the current list for each default id; padded items are not yet in
        // itemList, so they are not compared against each other.
        while (k < itemList.size())
        {
          EmosmPb$SmallYellowItem item = (EmosmPb$SmallYellowItem)itemList.get(k);
          if ((item.type.get() == 1) && (defaultId == item.id.get()))
          {
            exists = true;
            break;
          }
          k += 1;
        }
        if (!exists)
        {
          addedCount += 1;
          EmosmPb$SmallYellowItem defaultItem = new EmosmPb$SmallYellowItem();
          defaultItem.type.set(1);
          defaultItem.id.set(defaultId);
          defaultItems.add(defaultItem);
        }
        j += 1;
      }
    }
    if (defaultItems != null) {
      itemList.addAll(defaultItems);
    }
    // The list passed in is changed in place and then becomes the cache itself, after the file
    // write.
    File infoFile = new File(BaseApplicationImpl.application.getFilesDir(), "commonusedSystemEmojiInfoFile_" + BaseApplicationImpl.application.getAppRuntime().getAccount());
    EmosmPb$SubCmd0x12Req req = new EmosmPb$SubCmd0x12Req();
    req.itemlist.set(itemList);
    FileUtils.writeFile(infoFile.getAbsolutePath(), req.toByteArray(), false);
    this.itemInfos = itemList;
  }
  
  /**
   * Returns null for an empty name, a missing file, a failed read or bytes that do not parse.
   */
  public EmosmPb$SubCmd0x12Req getSystemEmojiReportInfoFromFile(String fileName)
  {
    if (!TextUtils.isEmpty(fileName))
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "getSystemEmojiReportInfoFromFile fileName = " + fileName);
      }
      File file = new File(BaseApplicationImpl.application.getFilesDir(), fileName);
      if (file.exists())
      {
        byte[] data = FileUtils.readFileToBytes(file);
        if (data == null)
        {
          QLog.e(TAG, 1, "Can not translate pb file to byte");
        }
        else
        {
          EmosmPb$SubCmd0x12Req req = new EmosmPb$SubCmd0x12Req();
          try
          {
            req.mergeFrom(data);
            return req;
          }
          catch (Exception e)
          {
            QLog.e(TAG, 1, "getSystemEmojiReportInfoFromFile mergeFromBody exception");
          }
        }
      }
    }
    return null;
  }
  
  public void saveSendSystemEmojiInfoToFile()
  {
    // With no recorded sends, no save task is posted.
    if ((this.emojiReportCounts == null) || (this.emojiReportCounts.size() < 1)) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "saveSendSystemEmojiInfoToFile");
    }
    ThreadManager.getSubThreadHandler().post(new SaveInfoToFileTask(this));
  }
  
  public void saveSendSystemEmojiInfoToCache(EmosmPb$SmallYellowItem item)
  {
    if (item == null)
    {
      QLog.e(TAG, 1, "saveSendSystemEmojiInfoToCahce info = null");
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "saveSendSystemEmojiInfoToCahce id = " + item.id.get() + ";type = " + item.type.get());
    }
    synchronized (this.lock)
    {
      int type = item.type.get();
      int id = item.id.get();
      // Keys are boxed ints. Example: the first send of type 1, id 5 creates {1:{5:1}}, and a
      // second send makes it {1:{5:2}}.
      HashMap counts = (HashMap)this.emojiReportCounts.get(type);
      if (counts == null)
      {
        counts = new HashMap();
        counts.put(id, Integer.valueOf(1));
        this.emojiReportCounts.put(type, counts);
      }
      else if (counts.containsKey(item.id.get()))
      {
        int count = ((Integer)counts.get(item.id.get())).intValue();
        counts.put(id, Integer.valueOf(count + 1));
      }
      else
      {
        counts.put(id, Integer.valueOf(1));
      }
    }
  }
  
  @Override
  public boolean handleMessage(Message message)
  {
    if (message.what == 1)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "MSG_UPDATE_CACHE");
      }
      // The incoming list replaces the cache as is, without the id checks or padding of
      // updateItemInfo. Other message codes are ignored but still reported as handled.
      this.itemInfos = ((List)message.obj);
    }
    return true;
  }
}
