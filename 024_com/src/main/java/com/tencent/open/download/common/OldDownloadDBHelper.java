/*
 * Moves download progress records from an older SQLite file into the current download store,
 * together with their partly or fully downloaded files, and then deletes the old file.
 * mergeDownloadDB is the entry point. It stops early when there is no uin, no SD card or no old
 * file. It checks the file's stored schema version and reads every row through getAllDownloadInfo,
 * grouped by appid. For each appid not already in DownloadDBHelper, it calls renameOldFile to move
 * the file from the shared download folder into that appid's location, and saves the record only
 * when that move succeeds. Rows split across two threads are merged into one record before saving.
 */
package com.tencent.open.download.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.appcommon.Common;
import com.tencent.open.base.Logger;
import com.tencent.open.download.api.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 下载数据库的帮助类
 */
public class OldDownloadDBHelper extends SQLiteOpenHelper
{
    private static final String LOG_TAG = "OldDownloadDBHelper";

    /* DowndloadInfo表的名字 */
    private static final String TABLE_DOWNLOAD_INFO = "download_info";

    public static final int _ID_INDEX = 0; // 是_id的索引
    public static final String ID_COL = "_id";

    public static final int THREAD_ID_INDEX = 1; // 是线程id的索引
    public static final String THREAD_ID_COL = "thread_id";

    public static final int START_POS_INDEX = 2; // 开始位置的索引
    public static final String START_POS_COL = "start_pos";

    public static final int END_POS_LEVEL_INDEX = 3; // 结束位置的索引
    public static final String END_POS_COL = "end_pos";

    public static final int COMPELETE_SIZE_INDEX = 4; // 已完成大小的索引
    public static final String COMPELETE_SIZE_COL = "compelete_size";

    public static final int DOWNLOAD_URL_INDEX = 5; // 下载地址的索引
    public static final String DOWNLOAD_URL_COL = "download_url";

    public static final int APPID_INDEX = 6; // app的id索引
    public static final String APPID_COL = "appid";

    public static final int PACKAGE_INDEX = 7; // 包名的索引
    public static final String PACKAGE_COL = "package";

    public static final int PHONY_PERCENT_INDEX = 8; // 假百分比的索引
    public static final String PHONY_PERCENT_COL = "phony_percent";

    /**
     * The order of names here must match the *_INDEX constants above, because getAllDownloadInfo
     * passes this array as the query projection and then reads the cursor by those indexes; for
     * example THREAD_ID_INDEX 1 reads thread_id.
     */
    public static final String[] DOWNLOAD_COLUMS = { ID_COL, THREAD_ID_COL, START_POS_COL, END_POS_COL,
            COMPELETE_SIZE_COL, DOWNLOAD_URL_COL, APPID_COL, PACKAGE_COL, PHONY_PERCENT_COL };

    public static final String DOWNLOAD_DB_BASE_NAME = "download.db";

    /**
     * Passed to the helper constructor and compared with the version stored in the old file; a
     * file at any other version is deleted without migration.
     */
    public static final int DOWNLOAD_DB_VERSION = 6;

    public static String getDBName()
    {
        return DOWNLOAD_DB_BASE_NAME;
    }

    private static OldDownloadDBHelper instance;

    /**
     * Lock object that serializes the open, query and close in getAllDownloadInfo.
     */
    private static final byte[] synTemp = new byte[1];

    private OldDownloadDBHelper(Context context)
    {
        // Nothing is opened here; SQLiteOpenHelper opens the file only at getReadableDatabase, and
        // mergeDownloadDB checks the file exists before getting that far.
        super(context, DOWNLOAD_DB_BASE_NAME, null, DOWNLOAD_DB_VERSION);
    }

    /**
     * Returns a map from appid to the list of PieceDownloadInfo rows for it, in cursor order; an
     * empty table gives an empty map, and an exception while reading ends the loop with the rows
     * read so far.
     */
    private Map getAllDownloadInfo()
    {
        Map appidDownloadInfosMap = new HashMap();

        synchronized (synTemp)
        {
            SQLiteDatabase readableDb = getReadableDatabase();
           
            Cursor cursor = readableDb.query(TABLE_DOWNLOAD_INFO, DOWNLOAD_COLUMS, null, null, null, null, null);
            try
            {
                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    do
                    {
                        // The trailing arguments are fixed, and the last is built from the appid;
                        // for appid "123" it is "_123".
                        PieceDownloadInfo pieceInfo = new PieceDownloadInfo(cursor.getInt(THREAD_ID_INDEX), cursor
                                .getLong(START_POS_INDEX), cursor.getLong(END_POS_LEVEL_INDEX), cursor
                                .getLong(COMPELETE_SIZE_INDEX), cursor.getString(DOWNLOAD_URL_INDEX), cursor
                                .getString(APPID_INDEX), cursor.getString(PACKAGE_INDEX), cursor
                                .getString(PHONY_PERCENT_INDEX), 1, "", "",0,"","_"+ cursor.getString(APPID_INDEX));
                        // Rows sharing an appid are appended to one list, so two thread rows for
                        // "123" become one entry holding a list of two.
                        List pieceDownloadInfoList = (List) appidDownloadInfosMap.get(pieceInfo.appId);
                        if (pieceDownloadInfoList == null)
                        {
                            pieceDownloadInfoList = new ArrayList();
                            appidDownloadInfosMap.put(pieceInfo.appId, pieceDownloadInfoList);
                        }
                        pieceDownloadInfoList.add(pieceInfo);
                    } while (cursor.moveToNext());
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }

            // The database is closed after the cursor and while the lock is still held.
            readableDb.close();
        }
        return appidDownloadInfosMap;
    }

    /**
     * Only logs; no table is created, so this helper is meant to read a file that already has its
     * table.
     */
    public void onCreate(SQLiteDatabase db)
    {
        Logger.debug(LOG_TAG, "onCreate");
    }

    /**
     * Only logs. mergeDownloadDB deletes files whose version differs before the helper opens them,
     * so that path opens only files at DOWNLOAD_DB_VERSION.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger.debug(LOG_TAG, "onUpgrade");
    }

    /**
     * Static synchronized, so concurrent callers run the migration one at a time on the class
     * lock.
     */
    public static synchronized void mergeDownloadDB()
    {
        Logger.debug(LOG_TAG, "start mergeDownloadDB");
        // A uin of 0 is treated as no signed-in user, and the old file is left in place for a
        // later call.
        if (CommonDataAdapter.getInstance().getUin() == 0)
        {
            Logger.debug(LOG_TAG, "no uin, dont mergeDB");
            return;
        }

        if (!Common.hasSDCard())
        {
            Logger.debug(LOG_TAG, "no sdcard, dont mergeDB");
            return;
        }

        if (oldDBIsExists(getDBName()))
        {
            Logger.debug(LOG_TAG, "oldDBIsExists");
        }
        else
        {
            Logger.debug(LOG_TAG, "oldDBIsNotExists");
            return;
        }

        OldDownloadDBHelper oldDownloadDBHelper = new OldDownloadDBHelper(CommonDataAdapter.getInstance().getContext());
        
        // The version is read with a direct read-only open rather than through the helper, so no
        // helper callback runs and the file is not written before the check.
        SQLiteDatabase versionDb = SQLiteDatabase.openDatabase(CommonDataAdapter.getInstance().getContext()
                .getDatabasePath(getDBName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        int oldVersion = versionDb.getVersion();
        versionDb.close();
        if (oldVersion != DOWNLOAD_DB_VERSION)
        {
            Logger.debug(LOG_TAG, "delete older db than 3.4 " + oldVersion);
            deleteOldDB(getDBName());
            return;
        }
        
        // An empty result still deletes the old file, so the migration is not retried.
        Map allOldDownloadInfo = oldDownloadDBHelper.getAllDownloadInfo();
        if (allOldDownloadInfo == null || allOldDownloadInfo.size() == 0)
        {
            Logger.debug(LOG_TAG, "getAllDownloadInfo empey");
            deleteOldDB(getDBName());
            return;
        }

        Iterator appids = allOldDownloadInfo.entrySet().iterator();

        while (appids.hasNext())
        {
            Entry entry = (Entry) appids.next();
            String key = (String) entry.getKey();
            List value = (List) entry.getValue();
            // Entries with an empty appid or an empty list are skipped, and their rows are lost
            // when the file is deleted at the end.
            if (key.length() <= 0)
            {
                continue;
            }

            if (value.size() <= 0)
            {
                continue;
            }
            
            // Appids the new store already has records for are skipped, so their current records
            // are not overwritten by old progress.
            List findPieces = DownloadDBHelper.getInstance().getDownloadInfos(key);
            if(findPieces.size() > 0)
            {
                Logger.debug(LOG_TAG,"alerady havd download in 3.5 "+key);
                continue;
            }
            
            // The first piece's URL names the file. Records are copied only when renameOldFile
            // reports that a file was moved into the appid's location.
            if (renameOldFile(key, ((PieceDownloadInfo) value.get(0)).downloadUrl))
            {
                // A single row is saved unchanged, carrying the fixed trailing fields set in
                // getAllDownloadInfo.
                if (value.size() == 1)
                {
                    //将数据存入新库
                    Logger.debug(LOG_TAG, "copy only one data " + key);
                    DownloadDBHelper.getInstance().saveDownloadInfos(value);
                    continue;
                }
                else if (value.size() == 2)
                {
                    PieceDownloadInfo onePointDataInfo = null;
                    PieceDownloadInfo twoPointDataInfo = null;
                    // Only the thread pair 0 and 1, in either order, is merged. Other pairs, and
                    // lists longer than two, are not saved.
                    if(((PieceDownloadInfo) value.get(0)).threadId == 0 && ((PieceDownloadInfo) value.get(1)).threadId == 1)
                    {
                        onePointDataInfo = (PieceDownloadInfo)value.get(0);
                        twoPointDataInfo = (PieceDownloadInfo)value.get(1);
                    }
                    else if(((PieceDownloadInfo) value.get(0)).threadId == 1 && ((PieceDownloadInfo) value.get(1)).threadId == 0)
                    {
                        onePointDataInfo = (PieceDownloadInfo)value.get(1);
                        twoPointDataInfo = (PieceDownloadInfo)value.get(0);
                    }

                    if (onePointDataInfo != null && twoPointDataInfo != null)
                    {
                        //2个断点数据，整合为一条存库
                        Logger.debug(LOG_TAG, "copy merge data " + key);

                        // The merged row uses thread 0, the start of the thread-0 piece, the end
                        // of the thread-1 piece and the sum of both completed sizes. For example,
                        // pieces 0–499 with 200 done and 500–999 with 300 done become 0–999 with
                        // 500 done.
                        PieceDownloadInfo newPieceDownInfo = new PieceDownloadInfo(0, onePointDataInfo.startPos,
                                twoPointDataInfo.endPos, onePointDataInfo.completeSize + twoPointDataInfo.completeSize,
                                onePointDataInfo.downloadUrl, key, onePointDataInfo.packageName,
                                onePointDataInfo.phonyPercent,onePointDataInfo.networkType,onePointDataInfo.extraFirst,
                                onePointDataInfo.extraSecond,onePointDataInfo.status,onePointDataInfo.extraThird,
                                onePointDataInfo.sendTime);

                        // The list is reused so that saveDownloadInfos receives just the one
                        // merged record.
                        value.clear();
                        value.add(newPieceDownInfo);

                        DownloadDBHelper.getInstance().saveDownloadInfos(value);
                    }
                }
            }
            else
            {
                Logger.debug(LOG_TAG, "renameOldFile failed ");
                continue;
            }

        }//end while
        
        //移动完老库数据之后，清楚数据。
        deleteOldDB(getDBName());
        
    }
    
    /**
     * Checks the file in the app's databases directory, the same path the helper and deleteOldDB
     * resolve.
     */
    private static boolean oldDBIsExists(String dbName)
    {
        return CommonDataAdapter.getInstance().getContext().getDatabasePath(dbName).exists();
    }

    /**
     * Deletes only the named file; if it is missing, nothing happens.
     */
    private static void deleteOldDB(String dbName)
    {
        Context context = CommonDataAdapter.getInstance().getContext();
        File dbFile = context.getDatabasePath(dbName);
        if (dbFile.exists())
        {
            try
            {
                dbFile.delete();
                Logger.debug(LOG_TAG, "deleteOldDB");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when a file was moved from the top-level download folder into the appid's
     * location. A finished file already at the appid path wins: any top-level copies are deleted
     * and false is returned. Otherwise a top-level .temp is moved first, and a top-level finished
     * file is tried after that.
     */
    private static boolean renameOldFile(String appid, String downloadUrl)
    {
        boolean isSuc = false;
        Logger.debug(LOG_TAG, "renameOldFile " + appid + " | " + downloadUrl);
        // The same name, derived from the URL, is used for the top-level paths and for the
        // per-appid paths, with "" or ".temp" passed as the suffix to getFilePath.
        String fileName = Downloader.getLocalfileName(downloadUrl);
        Logger.debug(LOG_TAG, "renameOldFile fileName >>> " + fileName);

        if (new File(Downloader.getFilePath(appid, fileName, "")).exists())
        {
            Logger.debug(LOG_TAG, "renameOldFile exits " + Downloader.getFilePath(appid, fileName, ""));
            
            File temFileTemp = new File(Common.getSDCardPath() + Downloader.DOWNLOAD_PATH + fileName + ".temp");
            if (temFileTemp.exists())
            {
                //如果已经有.temp文件，则删除
                temFileTemp.delete();  
            }
            
            File temFileApk = new File(Common.getSDCardPath() + Downloader.DOWNLOAD_PATH + fileName);
            if (temFileApk.exists())
            {
                //如果已经有.apk文件，则删除
                temFileApk.delete();  
            }

            // False here stops mergeDownloadDB from copying the record for this appid.
            return false;
        }

        /**
         * 下载根目录下的旧文件需要移到各个appid目录
         */
        String topTempFilePath = Common.getSDCardPath() + Downloader.DOWNLOAD_PATH + fileName + ".temp";
        Logger.debug(LOG_TAG, "renameOldFile tmp filePath >>> " + topTempFilePath);

        File topTempFile = new File(topTempFilePath);
        if (topTempFile.exists())
        {
            Logger.debug(LOG_TAG, "renameOldFile .tmp exits");
           
            //先判断新目录下的文件是否存在，如果不存在则移动
            if (!new File(Downloader.getFilePath(appid, fileName, ".temp")).exists())
            {
                //目标目录，新的。
                topTempFile.renameTo(new File(Downloader.getFilePath(appid, fileName, ".temp")));
                // Returning here skips the finished-file step, so a top-level finished file with
                // the same name stays where it is.
                return true;
            }
            else
            {
                // A per-appid .temp already exists, so the top-level one is dropped and the
                // finished-file step still runs.
                topTempFile.delete();
            }

        }

        String topDownloadFilePath = Common.getSDCardPath() + Downloader.DOWNLOAD_PATH + fileName;
        File topDownloadFile = new File(topDownloadFilePath);
        Logger.debug(LOG_TAG, "renameOldFile apk filePath >>> " + topDownloadFilePath);
        if (topDownloadFile.exists())
        {
            Logger.debug(LOG_TAG, "renameOldFile .apk exits");
            //先判断新目录下的文件是否存在，如果不存在则移动
            if (!new File(Downloader.getFilePath(appid, fileName, ".temp")).exists())
            {
                // The move happens only when no per-appid .temp exists; otherwise the top-level
                // file is deleted and false is returned.
                topDownloadFile.renameTo(new File(Downloader.getFilePath(appid, fileName, "")));
                isSuc = true;
            }
            else
            {
                topDownloadFile.delete();
                
            }
            
        }

        return isSuc;
    }

}
