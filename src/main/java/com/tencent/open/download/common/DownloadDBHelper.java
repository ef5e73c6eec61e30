package com.tencent.open.download.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.open.adapter.CommonDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The piece downloader's records: one row per piece of an app's download (PieceDownloadInfo).
 * OldDownloadDBHelper merges the older "download.db" into this one.
 */
public class DownloadDBHelper extends SQLiteOpenHelper
{
  private static final String DB_NAME = "piece_download.db";
  private static final int DB_VERSION = 1;
  private static final String TABLE = "piece_download_info";
  private static final String[] COLUMNS = { "thread_id", "start_pos", "end_pos", "compelete_size", "download_url", "appid",
      "package", "phony_percent", "network_type", "extra_first", "extra_second", "status", "extra_third", "send_time" };
  private static DownloadDBHelper instance;

  private DownloadDBHelper(Context context)
  {
    super(context, DB_NAME, null, DB_VERSION);
  }

  public static synchronized DownloadDBHelper getInstance()
  {
    if (instance == null)
      instance = new DownloadDBHelper(CommonDataAdapter.getInstance().getContext());
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, start_pos INTEGER,"
        + " end_pos INTEGER, compelete_size INTEGER, download_url TEXT, appid TEXT, package TEXT, phony_percent TEXT,"
        + " network_type INTEGER, extra_first TEXT, extra_second TEXT, status INTEGER, extra_third TEXT, send_time TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    onCreate(db);
  }

  /** Replaces the stored pieces of the list's app with the list. */
  public synchronized void saveDownloadInfos(List<PieceDownloadInfo> infos)
  {
    if (infos == null || infos.isEmpty())
      return;
    SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try
    {
      db.delete(TABLE, "appid = ?", new String[] { infos.get(0).appId });
      for (PieceDownloadInfo info : infos)
      {
        ContentValues v = new ContentValues();
        v.put("thread_id", info.threadId);
        v.put("start_pos", info.startPos);
        v.put("end_pos", info.endPos);
        v.put("compelete_size", info.completeSize);
        v.put("download_url", info.downloadUrl);
        v.put("appid", info.appId);
        v.put("package", info.packageName);
        v.put("phony_percent", info.phonyPercent);
        v.put("network_type", info.getNetworkType());
        v.put("extra_first", info.getExtraFirst());
        v.put("extra_second", info.getExtraSecond());
        v.put("status", info.status);
        v.put("extra_third", info.getExtraThird());
        v.put("send_time", info.sendTime);
        db.insert(TABLE, null, v);
      }
      db.setTransactionSuccessful();
    }
    finally
    {
      db.endTransaction();
    }
  }

  public synchronized List<PieceDownloadInfo> getDownloadInfos(String appId)
  {
    return query("appid = ?", appId);
  }

  /** The pieces of each of appIds by app id, read in one go; an app with no pieces has no entry. */
  public synchronized java.util.Map<String, List<PieceDownloadInfo>> getInfosByAppIdBatch(List<String> appIds)
  {
    java.util.Map<String, List<PieceDownloadInfo>> infos = new java.util.HashMap<String, List<PieceDownloadInfo>>();
    for (String appId : appIds)
    {
      List<PieceDownloadInfo> pieces = query("appid = ?", appId);
      if (pieces != null && !pieces.isEmpty())
        infos.put(appId, pieces);
    }
    return infos;
  }

  public List<PieceDownloadInfo> getPieceInfos(String appId)
  {
    return getDownloadInfos(appId);
  }

  public synchronized List<PieceDownloadInfo> getDownloadInfosByPackage(String packageName)
  {
    return query("package = ?", packageName);
  }

  public synchronized void updatePhonyPercent(String appId, String phonyPercent)
  {
    ContentValues v = new ContentValues();
    v.put("phony_percent", phonyPercent);
    getWritableDatabase().update(TABLE, v, "appid = ?", new String[] { appId });
  }

  public synchronized void deleteDownloadInfos(String appId)
  {
    getWritableDatabase().delete(TABLE, "appid = ?", new String[] { appId });
  }

  public void deleteByAppId(String appId)
  {
    deleteDownloadInfos(appId);
  }

  /** An empty or null app id clears every record (sign-out); else that app's records. */
  public synchronized void clearDownloadInfo(String appId)
  {
    if (appId == null || appId.length() == 0)
      getWritableDatabase().delete(TABLE, null, null);
    else
      deleteDownloadInfos(appId);
  }

  private List<PieceDownloadInfo> query(String where, String arg)
  {
    List<PieceDownloadInfo> list = new ArrayList<PieceDownloadInfo>();
    Cursor c = getReadableDatabase().query(TABLE, COLUMNS, where, new String[] { arg == null ? "" : arg }, null, null, "thread_id");
    try
    {
      while (c.moveToNext())
        list.add(new PieceDownloadInfo(c.getInt(0), c.getLong(1), c.getLong(2), c.getLong(3), c.getString(4), c.getString(5),
            c.getString(6), c.getString(7), c.getInt(8), c.getString(9), c.getString(10), c.getInt(11), c.getString(12),
            c.getString(13)));
    }
    finally
    {
      c.close();
    }
    return list;
  }
}
