package com.tencent.sc.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.ScCacheMgr;
import com.tencent.sc.persistence.TableBuilder;

import java.util.List;

/**
 * Singleton DAO for message records, keyed by (uin, msgType).
 */
public class MessageRecordDAO
  extends BaseDAO
{
  static String TABLE_NAME = null;
  
  static MessageRecordDAO mThis = null;
  
  public static synchronized MessageRecordDAO getInstance()
  {
    if (mThis == null) {
      mThis = new MessageRecordDAO();
    }
    return mThis;
  }
  
  MessageRecordDAO()
  {
    createTable();
  }
  
  public final void createTable()
  {
    if (this.db == null) {
      return;
    }
    MessageRecord localMessageRecord = new MessageRecord();
    TABLE_NAME = localMessageRecord.getTableName();
    String str = TableBuilder.createSQLStatement(localMessageRecord);
    this.db.execSQL(str);
  }
  
  public final void insertRecords(List paramList)
  {
    if ((paramList == null) || (paramList.size() <= 0) || (this.db == null)) {
      return;
    }
    try
    {
      if (this.db == null) {
        return;
      }
      this.db.beginTransaction();
      for (int i = 0; i < paramList.size(); i++)
      {
        MessageRecordInfo localMessageRecordInfo = (MessageRecordInfo)paramList.get(i);
        MessageRecord localMessageRecord = new MessageRecord();
        localMessageRecord.readFrom(localMessageRecordInfo);
        // Type 4 is stored as 1, so both share one row per uin.
        if (localMessageRecord.msgType == 4) {
          localMessageRecord.msgType = 1;
        }
        // msgType 2 is logged as an old message and never written.
        if (localMessageRecord.msgType != 2)
        {
          // Unread count continues from the cached recent message of the same uin.
          if (ScCacheMgr.recentMsgCache.containsKey(localMessageRecord.uin))
          {
            // Example: a cached unreadNum of 3 gives 4 for the new record.
            localMessageRecord.unreadNum = ((MessageRecord)ScCacheMgr.recentMsgCache.get(localMessageRecord.uin)).unreadNum + 1;
            QLog.d("MessageRecordDAO", "" + localMessageRecord.unreadNum);
          }
          else
          {
            localMessageRecord.unreadNum = 1;
          }
          insertOrUpdate(localMessageRecord);
        }
        else
        {
          QLog.d("MessageRecordDAO", "old msg do not need to save");
        }
      }
      this.db.setTransactionSuccessful();
    }
    catch (SQLException localSQLException)
    {
      localSQLException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      this.db.endTransaction();
    }
  }
  
  /**
   * True when no row exists or the stored msgTime is strictly older. Equal times give false.
   */
  public final boolean shouldUpdate(MessageRecord paramMessageRecord)
  {
    Cursor localObject = this.db.query(TABLE_NAME, null, "uin=? and msgType=?", new String[] { paramMessageRecord.uin, "" + paramMessageRecord.msgType }, null, null, null);
    if ((localObject != null) && (localObject.getCount() > 0))
    {
      MessageRecord localMessageRecord = new MessageRecord();
      localObject.moveToFirst();
      localMessageRecord.readFrom(localObject);
      localObject.close();
      return localMessageRecord.msgTime < paramMessageRecord.msgTime;
    }
    localObject.close();
    return true;
  }
  
  public final void insertOrUpdate(MessageRecord paramMessageRecord)
  {
    if (this.db == null) {
      return;
    }
    // Works on a copy so the caller's record is not changed.
    paramMessageRecord = new MessageRecord(paramMessageRecord);
    Cursor localCursor = this.db.query(TABLE_NAME, new String[] { "_id" }, "uin=? and msgType=?", new String[] { paramMessageRecord.uin, "" + paramMessageRecord.msgType }, null, null, null);
    int i;
    if ((localCursor != null) && (localCursor.getCount() > 0))
    {
      localCursor.close();
      i = 1;
    }
    else
    {
      localCursor.close();
      i = 0;
    }
    if (i != 0) {
      // Every row matching uin and msgType is overwritten, so the pair acts as the key.
      this.db.update(TABLE_NAME, paramMessageRecord.getValues(), "uin=? and msgType=?", new String[] { paramMessageRecord.uin, "" + paramMessageRecord.msgType });
    } else {
      this.db.insert(TABLE_NAME, null, paramMessageRecord.getValues());
    }
    String localObject = new StringBuilder().append("insertOrUpdate   uin:").append(paramMessageRecord.uin).append("   msg:").append(paramMessageRecord.lastMsg).append("   unreadnum").append(paramMessageRecord.unreadNum).append("   isShow:").append(paramMessageRecord.isShow).toString();
    QLog.d("MessageRecordDAO", localObject);
  }
  
  private void deleteAll()
  {
    try
    {
      if (this.db != null) {
        this.db.delete(TABLE_NAME, null, null);
      }
    }
    catch (Exception localException) {}
  }
  
  private void deleteType1Records()
  {
    try
    {
      if (this.db != null) {
        this.db.delete(TABLE_NAME, "msgType=?", new String[] { "1" });
      }
    }
    catch (Exception localException) {}
  }
  
  /**
   * For msgType 1 rows only, sets isShow to 0 and unreadNum to 0 without deleting them.
   */
  public final void hideAndClearUnread()
  {
    try
    {
      if (this.db != null)
      {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("isShow", Integer.valueOf(0));
        localContentValues.put("unreadNum", Integer.valueOf(0));
        this.db.update(TABLE_NAME, localContentValues, "msgType=?", new String[] { "1" });
      }
    }
    catch (Exception localException) {}
  }
  
  public final void deleteType8Records()
  {
    try
    {
      if (this.db != null) {
        this.db.delete(TABLE_NAME, "msgType=?", new String[] { "8" });
      }
    }
    catch (Exception localException) {}
  }
  
  /**
   * Only removes msgType 1 rows that also match the given uin and type.
   */
  public final void deleteByUinAndType(String paramString1, String paramString2)
  {
    try
    {
      if (this.db != null) {
        this.db.delete(TABLE_NAME, "uin=? and type=? and msgType=?", new String[] { paramString1, paramString2, "1" });
      }
    }
    catch (Exception localException) {}
  }
  
  private boolean existsRecord(MessageRecord paramMessageRecord)
  {
    Cursor localCursor = this.db.query(TABLE_NAME, new String[] { "_id" }, "uin=? and msgType=?", new String[] { paramMessageRecord.uin, "" + paramMessageRecord.msgType }, null, null, null);
    if ((localCursor != null) && (localCursor.getCount() > 0))
    {
      localCursor.close();
      return true;
    }
    localCursor.close();
    return false;
  }
  
  // A record is a duplicate when the stored one has the same text and a time less than 5 apart.
  public final boolean isDuplicate(MessageRecord paramMessageRecord)
  {
    boolean bool = false;
    if (paramMessageRecord.msgType == 4) {
      paramMessageRecord.msgType = 1;
    }
    Cursor localObject = this.db.query(TABLE_NAME, new String[] { "lastMsg", "msgTime" }, "uin=? and msgType=?", new String[] { paramMessageRecord.uin, "" + paramMessageRecord.msgType }, null, null, null);
    if ((localObject != null) && (localObject.getCount() > 0))
    {
      localObject.moveToFirst();
      int lastMsgIndex = localObject.getColumnIndex("lastMsg");
      String str = "";
      if (lastMsgIndex != -1) {
        str = localObject.getString(lastMsgIndex);
      }
      int msgTimeIndex = localObject.getColumnIndex("msgTime");
      int j;
      if (msgTimeIndex != -1) {
        j = localObject.getInt(msgTimeIndex);
      } else {
        j = 0;
      }
      localObject.close();
      QLog.d("MessageRecordDAO", paramMessageRecord.lastMsg + " " + paramMessageRecord.msgTime + " : " + str + " " + j);
      if ((str.trim().equals(paramMessageRecord.lastMsg.trim())) && (Math.abs(j - paramMessageRecord.msgTime) < 5))
      {
        QLog.d("MessageRecordDAO", paramMessageRecord.lastMsg + " " + paramMessageRecord.msgTime + " is duplicate with " + str + " " + j);
        bool = true;
      }
    }
    else
    {
      localObject.close();
    }
    return bool;
  }
  
  /**
   * Both cursors come back newest first, and the caller must close them.
   */
  public final Cursor getAllCursor()
  {
    return this.db.query(TABLE_NAME, null, null, null, null, null, "msgTime DESC");
  }
  
  public final Cursor queryCursor(String paramString, String[] paramArrayOfString)
  {
    return this.db.query(TABLE_NAME, null, paramString, paramArrayOfString, null, null, "msgTime DESC");
  }
}
