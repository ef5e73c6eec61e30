/*
 * Holds one recent-message entry per uin and msgType: last message text, sender, time, unread
 * count, nickname, face id and a visibility flag. It is filled either from a database cursor by
 * column name or from a MessageRecordInfo, and getValues turns it back into ContentValues for
 * insert or update. The copy constructor lets a caller work on a separate object.
 */
package com.tencent.sc.data;

import android.content.ContentValues;
import android.database.Cursor;

public class MessageRecord
  extends BaseData
{
  public short faceId;
  /**
   * Defaults to 1, so records are visible unless set otherwise; readFrom(Cursor) keeps this
   * default when the column is absent.
   */
  public int isShow = 1;
  public String lastMsg;
  public String lastMsgSender;
  public int msgTime;
  public int msgType;
  public String nickName;
  public int type;
  public String uin;
  public int unreadNum;
  
  public MessageRecord() {}
  
  /**
   * Field-by-field copy; the strings are shared, which is harmless because Java strings are
   * immutable.
   */
  public MessageRecord(MessageRecord paramMessageRecord)
  {
    this.uin = paramMessageRecord.uin;
    this.lastMsg = paramMessageRecord.lastMsg;
    this.unreadNum = paramMessageRecord.unreadNum;
    this.type = paramMessageRecord.type;
    this.msgType = paramMessageRecord.msgType;
    this.msgTime = paramMessageRecord.msgTime;
    this.nickName = paramMessageRecord.nickName;
    this.faceId = paramMessageRecord.faceId;
    this.lastMsgSender = paramMessageRecord.lastMsgSender;
    this.isShow = paramMessageRecord.isShow;
  }
  
  /**
   * Columns are found by name, so their order in the cursor does not matter; only isShow is
   * checked for absence, so a projection without it keeps the default 1.
   */
  public void readFrom(Cursor paramCursor)
  {
    int uinIndex = paramCursor.getColumnIndex("uin");
    int typeIndex = paramCursor.getColumnIndex("type");
    int lastMsgIndex = paramCursor.getColumnIndex("lastMsg");
    int unreadNumIndex = paramCursor.getColumnIndex("unreadNum");
    int msgTypeIndex = paramCursor.getColumnIndex("msgType");
    int lastMsgSenderIndex = paramCursor.getColumnIndex("lastMsgSender");
    int msgTimeIndex = paramCursor.getColumnIndex("msgTime");
    int nickNameIndex = paramCursor.getColumnIndex("nickName");
    int faceIdIndex = paramCursor.getColumnIndex("faceId");
    int isShowIndex = paramCursor.getColumnIndex("isShow");
    this.uin = paramCursor.getString(uinIndex);
    this.type = paramCursor.getInt(typeIndex);
    this.lastMsg = paramCursor.getString(lastMsgIndex);
    this.unreadNum = paramCursor.getInt(unreadNumIndex);
    this.msgType = paramCursor.getInt(msgTypeIndex);
    this.lastMsgSender = paramCursor.getString(lastMsgSenderIndex);
    this.msgTime = paramCursor.getInt(msgTimeIndex);
    this.nickName = paramCursor.getString(nickNameIndex);
    this.faceId = paramCursor.getShort(faceIdIndex);
    if (isShowIndex != -1) {
      this.isShow = paramCursor.getInt(isShowIndex);
    }
  }
  
  @Override
  public ContentValues getValues()
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("uin", this.uin);
    localContentValues.put("type", Integer.valueOf(this.type));
    localContentValues.put("lastMsg", this.lastMsg);
    localContentValues.put("unreadNum", Integer.valueOf(this.unreadNum));
    localContentValues.put("msgType", Integer.valueOf(this.msgType));
    localContentValues.put("lastMsgSender", this.lastMsgSender);
    localContentValues.put("msgTime", Integer.valueOf(this.msgTime));
    // A null nickName falls back to the uin: uin "123" with no nickname stores "123" as the
    // nickname.
    if (this.nickName != null) {
      localContentValues.put("nickName", this.nickName);
    } else {
      localContentValues.put("nickName", this.uin);
    }
    localContentValues.put("faceId", Short.valueOf(this.faceId));
    localContentValues.put("isShow", Integer.valueOf(this.isShow));
    return localContentValues;
  }
  
  /**
   * senderUin is checked after peerUin, so it wins when both are non-empty: peer "A" and sender
   * "B" give uin "B". type and unreadNum are reset to 0, isShow is left as is, and lastMsgSender
   * takes senderUin even when it is null or empty.
   */
  public void readFrom(MessageRecordInfo paramMessageRecordInfo)
  {
    if ((paramMessageRecordInfo.peerUin != null) && (paramMessageRecordInfo.peerUin.length() > 0)) {
      this.uin = paramMessageRecordInfo.peerUin;
    }
    if ((paramMessageRecordInfo.senderUin != null) && (paramMessageRecordInfo.senderUin.length() > 0)) {
      this.uin = paramMessageRecordInfo.senderUin;
    }
    this.type = 0;
    this.unreadNum = 0;
    this.lastMsg = paramMessageRecordInfo.content;
    this.msgType = paramMessageRecordInfo.msgType;
    this.lastMsgSender = paramMessageRecordInfo.senderUin;
    this.msgTime = paramMessageRecordInfo.msgTime;
    this.nickName = paramMessageRecordInfo.nickName;
    this.faceId = paramMessageRecordInfo.faceId;
  }
}
