/*
 * Reads and writes the device call log through the CallLog content provider and keeps a serialized
 * JCE copy in a private file. insertCallLogs first checks the write permission. It then builds a
 * set of identifiers from every local row via getAllCallLogs and formatObject, and inserts only
 * incoming entries whose identifier is not yet in that set. Inserts are queued as content provider
 * operations and applied in batches, with a final apply for the remainder. loadFromCache and
 * saveToCache both use the path from getJceCachePath, so they read and write the same file. All
 * work uses the application context captured when the lazily created singleton is first built.
 */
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

public class CallLogManager
{
  private static CallLogManager instance;
  /**
   * Field names that formatObject skips, so these fields, if a class declares them, never enter an
   * identifier.
   */
  private static HashSet<String> ignoredFieldNames;
  private Context context;
  
  static
  {
    HashSet names = new HashSet();
    ignoredFieldNames = names;
    names.add("$assertionsDisabled");
    ignoredFieldNames.add("$change");
  }
  
  /**
   * Static accessor that lets other classes read the private context.
   */
  public static Context getContext(CallLogManager manager)
  {
    return manager.context;
  }
  
  private CallLogManager()
  {
    QHuanjiAppInterface.getMobileQQ();
    this.context = MobileQQ.getContext();
  }
  
  public static CallLogManager getInstance()
  {
    // Created on the first call and reused afterwards; construction reads the application context
    // from MobileQQ.
    if (instance == null) {
      instance = new CallLogManager();
    }
    return instance;
  }
  
  public ArrayList getAllCallLogs()
  {
    long startTime = System.currentTimeMillis();
    ArrayList callLogs = new ArrayList();
    // All rows are read, newest first, so deduplication compares against every local row.
    Cursor cursor = this.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { "number", "type", "date", "duration", "numbertype" }, null, null, "date DESC");
    if ((cursor != null) && (cursor.moveToFirst())) {
      do
      {
        String number = cursor.getString(cursor.getColumnIndex("number"));
        // Runs of spaces are removed, for example "12 34  5" becomes "12345". A number made only
        // of spaces becomes empty, and the row is then skipped.
        if (!TextUtils.isEmpty(number)) {
          number = number.replaceAll(" +", "");
        }
        if (!TextUtils.isEmpty(number))
        {
          int type = cursor.getInt(cursor.getColumnIndex("type"));
          long date = cursor.getLong(cursor.getColumnIndex("date"));
          int duration = cursor.getInt(cursor.getColumnIndex("duration"));
          int numberType = cursor.getInt(cursor.getColumnIndex("numbertype"));
          callLogs.add(new com.tencent.huanji.protocol.jce.CallLog(number, type, date, duration, numberType));
        }
      } while (cursor.moveToNext());
    }
    if (cursor != null) {
      cursor.close();
    }
    XLog.d("CallLogManager", "getAllCallLog cost time : " + (System.currentTimeMillis() - startTime));
    return callLogs;
  }
  
  public int getCallLogCount()
  {
    Cursor cursor = this.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { "_id" }, null, null, null);
    int count = 0;
    if (cursor != null)
    {
      // Only _id is projected since just the row count is needed; a null cursor reports 0.
      count = cursor.getCount();
      cursor.close();
    }
    return count;
  }
  
  public void insertCallLogs(ArrayList callLogs)
  {
    // Without the app op, the method posts a toast task to the main thread and returns before
    // reading or writing anything.
    if (!PermissionUtil.grantAppOp(7))
    {
      XLog.d("CallLogManager", "insertCallLog ---> write call log permission denied!!!");
      HandlerUtils.getMainHandler().post(new CallLogToastTask(this));
      return;
    }
    long startTime = System.currentTimeMillis();
    XLog.d("CallLogManager", "start insertCallLog, please wait...");
    // The local identifiers are gathered once before the loop, even when callLogs is empty.
    HashSet identifiers = getLocalCallLogIdentifiers();
    if ((callLogs != null) && (callLogs.size() > 0))
    {
      ArrayList ops = new ArrayList();
      for (com.tencent.huanji.protocol.jce.CallLog callLog : (ArrayList<com.tencent.huanji.protocol.jce.CallLog>)callLogs)
      {
        if (callLog == null) {
          continue;
        }
        // isDuplicate also adds the new identifier to the set, so a second identical entry in the
        // same input is skipped too. For input A, B, A with none present locally, only A and B are
        // queued.
        if (isDuplicate(callLog, identifiers))
        {
          XLog.d("CallLogManager", "current calllog is exist, skip insert...");
        }
        else
        {
          XLog.d("CallLogManager", "current calllog is not exist, action insert");
          ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(CallLog.Calls.CONTENT_URI).withValue("number", callLog.number).withValue("type", Integer.valueOf(callLog.type)).withValue("date", Long.valueOf(callLog.date)).withValue("duration", Integer.valueOf(callLog.duration));
          XLog.d("CallLogManager", "callLog.numberType = " + callLog.numberType);
          builder.withValue("numbertype", Integer.valueOf(callLog.numberType));
          // Allowing a yield lets the provider release its transaction between operations of a
          // long batch.
          ops.add(builder.withYieldAllowed(true).build());
          int opCount = ops.size();
          XLog.d("CallLogManager", "ops.size() = " + ops.size());
          // apply the pending inserts in batches of 300
          if (opCount < 300) {
            continue;
          }
          try
          {
            // A full batch is written here. The ops list is cleared after the apply, whether or not it succeeds.
            ContentProviderResult[] results = this.context.getContentResolver().applyBatch("call_log", ops);
            Map insertedUris = new HashMap();
            for (ContentProviderResult result : results)
            {
              XLog.d("CallLogManager", result.toString());
              if (result.uri != null) {
                // Only results carrying a URI are stored, keyed by the row id parsed from that
                // URI.
                insertedUris.put(Long.valueOf(ContentUris.parseId(result.uri)), result.uri.toString());
              }
            }
            ops.clear();
          }
          catch (Exception e)
          {
            e.printStackTrace();
            ops.clear();
          }
        }
      }
      // Applies whatever remains after the loop. For 650 new entries, the loop writes two batches
      // of 300 and this call writes the last 50. If every entry was a duplicate, an empty batch is
      // applied, and a failure here is only printed.
      try
      {
        ContentProviderResult[] results = this.context.getContentResolver().applyBatch("call_log", ops);
        Map insertedUris = new HashMap();
        for (ContentProviderResult result : results)
        {
          XLog.d("CallLogManager", result.toString());
          if (result.uri != null) {
            insertedUris.put(Long.valueOf(ContentUris.parseId(result.uri)), result.uri.toString());
          }
        }
        ops.clear();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    XLog.d("CallLogManager", "insertCallLog cost time : " + (System.currentTimeMillis() - startTime));
  }
  
  private boolean isDuplicate(com.tencent.huanji.protocol.jce.CallLog callLog, HashSet<String> identifiers)
  {
    boolean duplicate = false;
    long startTime = System.currentTimeMillis();
    if ((callLog != null) && (identifiers != null))
    {
      String identifier = formatObject(callLog);
      // Set.add returns false when the identifier is already present, which is what marks the
      // duplicate. An empty identifier never reaches add and never counts as a duplicate.
      if ((!TextUtils.isEmpty(identifier)) && (!identifiers.add(identifier))) {
        duplicate = true;
      }
    }
    XLog.d("CallLogManager", "isExistSameCallLog cost time : " + (System.currentTimeMillis() - startTime));
    return duplicate;
  }
  
  private HashSet getLocalCallLogIdentifiers()
  {
    long startTime = System.currentTimeMillis();
    HashSet identifiers = new HashSet();
    ArrayList callLogs = getAllCallLogs();
    if (callLogs != null)
    {
      for (com.tencent.huanji.protocol.jce.CallLog callLog : (ArrayList<com.tencent.huanji.protocol.jce.CallLog>)callLogs)
      {
        // Local numbers already have their spaces stripped, so an incoming entry matches only when
        // its number text has the same stripped form.
        String identifier = formatObject(callLog);
        if (!TextUtils.isEmpty(identifier)) {
          identifiers.add(identifier);
        }
      }
    }
    XLog.d("CallLogManager", "getLoaclCallLogIdentifierSet cost time : " + (System.currentTimeMillis() - startTime));
    return identifiers;
  }
  
  // joins the values of the object's declared fields, sorted by the comparator, into one identifier
  public String formatObject(Object object)
  {
    String result;
    if (object == null)
    {
      result = "";
    }
    else
    {
      long startTime = System.currentTimeMillis();
      StringBuilder builder = new StringBuilder();
      try
      {
        // getDeclaredFields returns fields in no guaranteed order, so sorting with the comparator
        // keeps the identifier stable for equal objects.
        List fields = Arrays.asList(object.getClass().getDeclaredFields());
        Collections.sort(fields, new FieldNameComparator(this));
        if (fields != null) {
          for (Field field : (List<Field>)fields) {
            if ((field != null) && (!ignoredFieldNames.contains(field.getName())))
            {
              // Makes private fields readable through reflection.
              field.setAccessible(true);
              Object value = field.get(object);
              // Null values are skipped, and each value is followed by "_". For sorted values 5,
              // null and 7 the result is "5_7_".
              if (value != null) {
                builder.append(value.toString()).append("_");
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        // On a reflection failure, the text built so far is still returned.
        e.printStackTrace();
      }
      XLog.d("CallLogManager", "formatObjectString cost time : " + (System.currentTimeMillis() - startTime) + ", ret : " + builder.toString());
      result = builder.toString();
    }
    return result;
  }
  
  public String getJceCachePath()
  {
    // The file name is a digest of a fixed key, so every save overwrites the same file under the
    // app's private files directory.
    String path = this.context.getFilesDir().getAbsolutePath() + File.separator + "calllog/" + MD5.toMD5("calllog_cache_data");
    XLog.d("CallLogManager", "jceCacheSavePath : " + path);
    return path;
  }
  
  public JceStruct loadFromCache(Class structClass)
  {
    JceStruct struct = null;
    ByteArrayOutputStream stream = null;
    try
    {
      // Any exception while reading or decoding is swallowed and leaves the result null.
      stream = new ByteArrayOutputStream();
      // Deserialization runs only when readFileToStream reports success; otherwise null is
      // returned.
      if (FileUtil.readFileToStream(getJceCachePath(), stream)) {
        struct = JceUtils.deserialize(stream.toByteArray(), structClass);
      }
    }
    catch (Exception e) {}
    finally
    {
      if (stream != null) {
        try
        {
          stream.close();
        }
        catch (IOException ioException)
        {
          ioException.printStackTrace();
        }
      }
    }
    return struct;
  }
  
  public boolean saveToCache(JceStruct struct)
  {
    // Returns whatever writeBytesToFile reports for the serialized bytes.
    return FileUtil.writeBytesToFile(JceUtils.serialize(struct), getJceCachePath());
  }
}
