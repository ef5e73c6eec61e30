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
    MessageRecord prototype = new MessageRecord();
    TABLE_NAME = prototype.getTableName();
    String sql = TableBuilder.createSQLStatement(prototype);
    this.db.execSQL(sql);
  }
  
  public final void insertRecords(List infos)
  {
    if ((infos == null) || (infos.size() <= 0) || (this.db == null)) {
      return;
    }
    try
    {
      if (this.db == null) {
        return;
      }
      this.db.beginTransaction();
      for (int i = 0; i < infos.size(); i++)
      {
        MessageRecordInfo info = (MessageRecordInfo)infos.get(i);
        MessageRecord messageRecord = new MessageRecord();
        messageRecord.readFrom(info);
        // Type 4 is stored as 1, so both share one row per uin.
        if (messageRecord.msgType == 4) {
          messageRecord.msgType = 1;
        }
        // msgType 2 is logged as an old message and never written.
        if (messageRecord.msgType != 2)
        {
          // Unread count continues from the cached recent message of the same uin.
          if (ScCacheMgr.recentMsgCache.containsKey(messageRecord.uin))
          {
            // Example: a cached unreadNum of 3 gives 4 for the new record.
            messageRecord.unreadNum = ((MessageRecord)ScCacheMgr.recentMsgCache.get(messageRecord.uin)).unreadNum + 1;
            QLog.d("MessageRecordDAO", "" + messageRecord.unreadNum);
          }
          else
          {
            messageRecord.unreadNum = 1;
          }
          insertOrUpdate(messageRecord);
        }
        else
        {
          QLog.d("MessageRecordDAO", "old msg do not need to save");
        }
      }
      this.db.setTransactionSuccessful();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      this.db.endTransaction();
    }
  }
  
  /**
   * True when no row exists or the stored msgTime is strictly older. Equal times give false.
   */
  public final boolean shouldUpdate(MessageRecord messageRecord)
  {
    Cursor cursor = this.db.query(TABLE_NAME, null, "uin=? and msgType=?", new String[] { messageRecord.uin, "" + messageRecord.msgType }, null, null, null);
    if ((cursor != null) && (cursor.getCount() > 0))
    {
      MessageRecord stored = new MessageRecord();
      cursor.moveToFirst();
      stored.readFrom(cursor);
      cursor.close();
      return stored.msgTime < messageRecord.msgTime;
    }
    cursor.close();
    return true;
  }
  
  public final void insertOrUpdate(MessageRecord messageRecord)
  {
    if (this.db == null) {
      return;
    }
    // Works on a copy so the caller's record is not changed.
    messageRecord = new MessageRecord(messageRecord);
    Cursor cursor = this.db.query(TABLE_NAME, new String[] { "_id" }, "uin=? and msgType=?", new String[] { messageRecord.uin, "" + messageRecord.msgType }, null, null, null);
    int found;
    if ((cursor != null) && (cursor.getCount() > 0))
    {
      cursor.close();
      found = 1;
    }
    else
    {
      cursor.close();
      found = 0;
    }
    if (found != 0) {
      // Every row matching uin and msgType is overwritten, so the pair acts as the key.
      this.db.update(TABLE_NAME, messageRecord.getValues(), "uin=? and msgType=?", new String[] { messageRecord.uin, "" + messageRecord.msgType });
    } else {
      this.db.insert(TABLE_NAME, null, messageRecord.getValues());
    }
    String logText = new StringBuilder().append("insertOrUpdate   uin:").append(messageRecord.uin).append("   msg:").append(messageRecord.lastMsg).append("   unreadnum").append(messageRecord.unreadNum).append("   isShow:").append(messageRecord.isShow).toString();
    QLog.d("MessageRecordDAO", logText);
  }
  
  private void deleteAll()
  {
    try
    {
      if (this.db != null) {
        this.db.delete(TABLE_NAME, null, null);
      }
    }
    catch (Exception e) {}
  }
  
  private void deleteType1Records()
  {
    try
    {
      if (this.db != null) {
        this.db.delete(TABLE_NAME, "msgType=?", new String[] { "1" });
      }
    }
    catch (Exception e) {}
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
        ContentValues values = new ContentValues();
        values.put("isShow", Integer.valueOf(0));
        values.put("unreadNum", Integer.valueOf(0));
        this.db.update(TABLE_NAME, values, "msgType=?", new String[] { "1" });
      }
    }
    catch (Exception e) {}
  }
  
  public final void deleteType8Records()
  {
    try
    {
      if (this.db != null) {
        this.db.delete(TABLE_NAME, "msgType=?", new String[] { "8" });
      }
    }
    catch (Exception e) {}
  }
  
  /**
   * Only removes msgType 1 rows that also match the given uin and type.
   */
  public final void deleteByUinAndType(String uin, String type)
  {
    try
    {
      if (this.db != null) {
        this.db.delete(TABLE_NAME, "uin=? and type=? and msgType=?", new String[] { uin, type, "1" });
      }
    }
    catch (Exception e) {}
  }
  
  private boolean existsRecord(MessageRecord messageRecord)
  {
    Cursor cursor = this.db.query(TABLE_NAME, new String[] { "_id" }, "uin=? and msgType=?", new String[] { messageRecord.uin, "" + messageRecord.msgType }, null, null, null);
    if ((cursor != null) && (cursor.getCount() > 0))
    {
      cursor.close();
      return true;
    }
    cursor.close();
    return false;
  }
  
  // A record is a duplicate when the stored one has the same text and a time less than 5 apart.
  public final boolean isDuplicate(MessageRecord messageRecord)
  {
    boolean duplicate = false;
    if (messageRecord.msgType == 4) {
      messageRecord.msgType = 1;
    }
    Cursor cursor = this.db.query(TABLE_NAME, new String[] { "lastMsg", "msgTime" }, "uin=? and msgType=?", new String[] { messageRecord.uin, "" + messageRecord.msgType }, null, null, null);
    if ((cursor != null) && (cursor.getCount() > 0))
    {
      cursor.moveToFirst();
      int lastMsgIndex = cursor.getColumnIndex("lastMsg");
      String storedMsg = "";
      if (lastMsgIndex != -1) {
        storedMsg = cursor.getString(lastMsgIndex);
      }
      int msgTimeIndex = cursor.getColumnIndex("msgTime");
      int storedTime;
      if (msgTimeIndex != -1) {
        storedTime = cursor.getInt(msgTimeIndex);
      } else {
        storedTime = 0;
      }
      cursor.close();
      QLog.d("MessageRecordDAO", messageRecord.lastMsg + " " + messageRecord.msgTime + " : " + storedMsg + " " + storedTime);
      if ((storedMsg.trim().equals(messageRecord.lastMsg.trim())) && (Math.abs(storedTime - messageRecord.msgTime) < 5))
      {
        QLog.d("MessageRecordDAO", messageRecord.lastMsg + " " + messageRecord.msgTime + " is duplicate with " + storedMsg + " " + storedTime);
        duplicate = true;
      }
    }
    else
    {
      cursor.close();
    }
    return duplicate;
  }
  
  /**
   * Both cursors come back newest first, and the caller must close them.
   */
  public final Cursor getAllCursor()
  {
    return this.db.query(TABLE_NAME, null, null, null, null, null, "msgTime DESC");
  }
  
  public final Cursor queryCursor(String selection, String[] selectionArgs)
  {
    return this.db.query(TABLE_NAME, null, selection, selectionArgs, null, null, "msgTime DESC");
  }
}
