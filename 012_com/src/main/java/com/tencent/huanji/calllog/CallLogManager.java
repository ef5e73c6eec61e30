package com.tencent.huanji.calllog;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.JceUtils;
import com.tencent.huanji.utils.MD5;
import com.tencent.huanji.utils.PermissionUtil;
import com.tencent.huanji.utils.XLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import mqq.app.MobileQQ;

import unnamed.CallLogToastTask;
import unnamed.FieldNameComparator;

/**
 * Reads and restores the device call log. Records sent from elsewhere are deduplicated against
 * local ones by a string identifier built from their field values.
 */
public class CallLogManager
{
  private static CallLogManager instance;
  private static HashSet<String> ignoredFieldNames;
  private Context context;
  
  /**
   * These names are left out of formatObject, so only the object's data fields shape the
   * identifier.
   */
  static
  {
    HashSet localHashSet = new HashSet();
    ignoredFieldNames = localHashSet;
    localHashSet.add("$assertionsDisabled");
    ignoredFieldNames.add("$change");
  }
  
  public static Context getContext(CallLogManager paramCallLogManager)
  {
    return paramCallLogManager.context;
  }
  
  private CallLogManager()
  {
    QHuanjiAppInterface.getMobileQQ();
    this.context = MobileQQ.getContext();
  }
  
  /**
   * Created on first call and reused afterwards.
   */
  public static CallLogManager getInstance()
  {
    if (instance == null) {
      instance = new CallLogManager();
    }
    return instance;
  }
  
  public ArrayList getAllCallLogs()
  {
    long l = System.currentTimeMillis();
    ArrayList localArrayList = new ArrayList();
    // All rows are read, newest first, so deduplication compares against every local row.
    Cursor localCursor = this.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { "number", "type", "date", "duration", "numbertype" }, null, null, "date DESC");
    if ((localCursor != null) && (localCursor.moveToFirst())) {
      do
      {
        String str = localCursor.getString(localCursor.getColumnIndex("number"));
        // Spaces are removed from the number. Rows whose number is empty are skipped.
        if (!TextUtils.isEmpty(str)) {
          str = str.replaceAll(" +", "");
        }
        if (!TextUtils.isEmpty(str))
        {
          int i = localCursor.getInt(localCursor.getColumnIndex("type"));
          long l1 = localCursor.getLong(localCursor.getColumnIndex("date"));
          int j = localCursor.getInt(localCursor.getColumnIndex("duration"));
          int k = localCursor.getInt(localCursor.getColumnIndex("numbertype"));
          localArrayList.add(new com.tencent.huanji.protocol.jce.CallLog(str, i, l1, j, k));
        }
      } while (localCursor.moveToNext());
    }
    if (localCursor != null) {
      localCursor.close();
    }
    XLog.d("CallLogManager", "getAllCallLog cost time : " + (System.currentTimeMillis() - l));
    return localArrayList;
  }
  
  public int getCallLogCount()
  {
    Cursor localCursor = this.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { "_id" }, null, null, null);
    int i = 0;
    if (localCursor != null)
    {
      i = localCursor.getCount();
      localCursor.close();
    }
    return i;
  }
  
  public void insertCallLogs(ArrayList paramArrayList)
  {
    // If the app-op check fails, a toast task is posted to the main thread and nothing is
    // inserted.
    if (!PermissionUtil.grantAppOp(7))
    {
      XLog.d("CallLogManager", "insertCallLog ---> write call log permission denied!!!");
      HandlerUtils.getMainHandler().post(new CallLogToastTask(this));
      return;
    }
    long l = System.currentTimeMillis();
    XLog.d("CallLogManager", "start insertCallLog, please wait...");
    // The local identifiers are collected before the loop. isDuplicate adds every new record to
    // this set, so repeats within the incoming list are also skipped.
    HashSet localHashSet = getLocalCallLogIdentifiers();
    if ((paramArrayList != null) && (paramArrayList.size() > 0))
    {
      ArrayList localArrayList = new ArrayList();
      for (com.tencent.huanji.protocol.jce.CallLog localCallLog : (ArrayList<com.tencent.huanji.protocol.jce.CallLog>)paramArrayList)
      {
        if (localCallLog == null) {
          continue;
        }
        if (isDuplicate(localCallLog, localHashSet))
        {
          XLog.d("CallLogManager", "current calllog is exist, skip insert...");
        }
        else
        {
          XLog.d("CallLogManager", "current calllog is not exist, action insert");
          ContentProviderOperation.Builder localBuilder = ContentProviderOperation.newInsert(CallLog.Calls.CONTENT_URI).withValue("number", localCallLog.number).withValue("type", Integer.valueOf(localCallLog.type)).withValue("date", Long.valueOf(localCallLog.date)).withValue("duration", Integer.valueOf(localCallLog.duration));
          XLog.d("CallLogManager", "callLog.numberType = " + localCallLog.numberType);
          localBuilder.withValue("numbertype", Integer.valueOf(localCallLog.numberType));
          localArrayList.add(localBuilder.withYieldAllowed(true).build());
          int j = localArrayList.size();
          XLog.d("CallLogManager", "ops.size() = " + localArrayList.size());
          // apply the pending inserts in batches of 300
          if (j < 300) {
            continue;
          }
          try
          {
            // A full batch is written here. The ops list is cleared after the apply, whether or not it succeeds.
            ContentProviderResult[] localResults = this.context.getContentResolver().applyBatch("call_log", localArrayList);
            Map localMap = new HashMap();
            for (ContentProviderResult localResult : localResults)
            {
              XLog.d("CallLogManager", localResult.toString());
              if (localResult.uri != null) {
                localMap.put(Long.valueOf(ContentUris.parseId(localResult.uri)), localResult.uri.toString());
              }
            }
            localArrayList.clear();
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
            localArrayList.clear();
          }
        }
      }
      // Writes whatever is left after the loop, which is fewer than 300 operations and may be
      // none.
      try
      {
        ContentProviderResult[] localResults = this.context.getContentResolver().applyBatch("call_log", localArrayList);
        Map localMap = new HashMap();
        for (ContentProviderResult localResult : localResults)
        {
          XLog.d("CallLogManager", localResult.toString());
          if (localResult.uri != null) {
            localMap.put(Long.valueOf(ContentUris.parseId(localResult.uri)), localResult.uri.toString());
          }
        }
        localArrayList.clear();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    XLog.d("CallLogManager", "insertCallLog cost time : " + (System.currentTimeMillis() - l));
  }
  
  private boolean isDuplicate(com.tencent.huanji.protocol.jce.CallLog paramCallLog, HashSet<String> paramHashSet)
  {
    boolean bool = false;
    long l = System.currentTimeMillis();
    if ((paramCallLog != null) && (paramHashSet != null))
    {
      String str = formatObject(paramCallLog);
      // HashSet.add returns false when the identifier is already present, which marks a duplicate.
      // Empty identifiers are never treated as duplicates.
      if ((!TextUtils.isEmpty(str)) && (!paramHashSet.add(str))) {
        bool = true;
      }
    }
    XLog.d("CallLogManager", "isExistSameCallLog cost time : " + (System.currentTimeMillis() - l));
    return bool;
  }
  
  private HashSet getLocalCallLogIdentifiers()
  {
    long l = System.currentTimeMillis();
    HashSet localHashSet = new HashSet();
    ArrayList localArrayList = getAllCallLogs();
    if (localArrayList != null)
    {
      for (com.tencent.huanji.protocol.jce.CallLog localCallLog : (ArrayList<com.tencent.huanji.protocol.jce.CallLog>)localArrayList)
      {
        String str = formatObject(localCallLog);
        if (!TextUtils.isEmpty(str)) {
          localHashSet.add(str);
        }
      }
    }
    XLog.d("CallLogManager", "getLoaclCallLogIdentifierSet cost time : " + (System.currentTimeMillis() - l));
    return localHashSet;
  }
  
  // joins the values of the object's declared fields, sorted by the comparator, into one identifier
  public String formatObject(Object paramObject)
  {
    String str;
    if (paramObject == null)
    {
      str = "";
    }
    else
    {
      long l = System.currentTimeMillis();
      StringBuilder localStringBuilder = new StringBuilder();
      try
      {
        List localList = Arrays.asList(paramObject.getClass().getDeclaredFields());
        Collections.sort(localList, new FieldNameComparator(this));
        if (localList != null) {
          for (Field localField : (List<Field>)localList) {
            if ((localField != null) && (!ignoredFieldNames.contains(localField.getName())))
            {
              localField.setAccessible(true);
              Object localObject = localField.get(paramObject);
              if (localObject != null) {
                localStringBuilder.append(localObject.toString()).append("_");
              }
            }
          }
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      XLog.d("CallLogManager", "formatObjectString cost time : " + (System.currentTimeMillis() - l) + ", ret : " + localStringBuilder.toString());
      str = localStringBuilder.toString();
    }
    return str;
  }
  
  public String getJceCachePath()
  {
    // The cache lives in files/calllog/ under the MD5 of a fixed key, so the path is the same on
    // every call.
    String str = this.context.getFilesDir().getAbsolutePath() + File.separator + "calllog/" + MD5.toMD5("calllog_cache_data");
    XLog.d("CallLogManager", "jceCacheSavePath : " + str);
    return str;
  }
  
  /**
   * Returns null when the file is missing or cannot be read or deserialized.
   */
  public JceStruct loadFromCache(Class paramClass)
  {
    JceStruct localJceStruct = null;
    ByteArrayOutputStream localByteArrayOutputStream = null;
    try
    {
      localByteArrayOutputStream = new ByteArrayOutputStream();
      if (FileUtil.readFileToStream(getJceCachePath(), localByteArrayOutputStream)) {
        localJceStruct = JceUtils.deserialize(localByteArrayOutputStream.toByteArray(), paramClass);
      }
    }
    catch (Exception localException) {}
    finally
    {
      if (localByteArrayOutputStream != null) {
        try
        {
          localByteArrayOutputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
    return localJceStruct;
  }
  
  public boolean saveToCache(JceStruct paramJceStruct)
  {
    // Overwrites the single cache file at getJceCachePath.
    return FileUtil.writeBytesToFile(JceUtils.serialize(paramJceStruct), getJceCachePath());
  }
}
