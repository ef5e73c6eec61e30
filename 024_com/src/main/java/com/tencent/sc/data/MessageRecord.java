/*
 * Holds one conversation-list entry: the peer uin, the last message's text, sender, time and type,
 * an unread count, a nickname, a face id and a show flag. It moves these between a database
 * cursor, ContentValues and a MessageRecordInfo. readFrom(Cursor) and getValues use the same
 * column names, so a saved record reads back unchanged, except that a null nickName comes back as
 * the uin.
 */
package com.tencent.sc.data;

import android.content.ContentValues;
import android.database.Cursor;

public class MessageRecord
  extends BaseData
{
  public short faceId;
  /**
   * Defaults to 1, and keeps that value when a cursor lacks the isShow column.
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
   * Copies field by field; the String fields share references, which is harmless because Java
   * Strings are immutable.
   */
  public MessageRecord(MessageRecord other)
  {
    this.uin = other.uin;
    this.lastMsg = other.lastMsg;
    this.unreadNum = other.unreadNum;
    this.type = other.type;
    this.msgType = other.msgType;
    this.msgTime = other.msgTime;
    this.nickName = other.nickName;
    this.faceId = other.faceId;
    this.lastMsgSender = other.lastMsgSender;
    this.isShow = other.isShow;
  }
  
  /**
   * Every column except isShow is read without a check; only isShow may be missing, and its -1
   * index leaves the default.
   */
  public void readFrom(Cursor cursor)
  {
    int uinIndex = cursor.getColumnIndex("uin");
    int typeIndex = cursor.getColumnIndex("type");
    int lastMsgIndex = cursor.getColumnIndex("lastMsg");
    int unreadNumIndex = cursor.getColumnIndex("unreadNum");
    int msgTypeIndex = cursor.getColumnIndex("msgType");
    int lastMsgSenderIndex = cursor.getColumnIndex("lastMsgSender");
    int msgTimeIndex = cursor.getColumnIndex("msgTime");
    int nickNameIndex = cursor.getColumnIndex("nickName");
    int faceIdIndex = cursor.getColumnIndex("faceId");
    int isShowIndex = cursor.getColumnIndex("isShow");
    this.uin = cursor.getString(uinIndex);
    this.type = cursor.getInt(typeIndex);
    this.lastMsg = cursor.getString(lastMsgIndex);
    this.unreadNum = cursor.getInt(unreadNumIndex);
    this.msgType = cursor.getInt(msgTypeIndex);
    this.lastMsgSender = cursor.getString(lastMsgSenderIndex);
    this.msgTime = cursor.getInt(msgTimeIndex);
    this.nickName = cursor.getString(nickNameIndex);
    this.faceId = cursor.getShort(faceIdIndex);
    if (isShowIndex != -1) {
      this.isShow = cursor.getInt(isShowIndex);
    }
  }
  
  @Override
  public ContentValues getValues()
  {
    ContentValues values = new ContentValues();
    values.put("uin", this.uin);
    values.put("type", Integer.valueOf(this.type));
    values.put("lastMsg", this.lastMsg);
    values.put("unreadNum", Integer.valueOf(this.unreadNum));
    values.put("msgType", Integer.valueOf(this.msgType));
    values.put("lastMsgSender", this.lastMsgSender);
    values.put("msgTime", Integer.valueOf(this.msgTime));
    // A null nickname is stored as the uin, so while uin is set the nickname column gets a value.
    if (this.nickName != null) {
      values.put("nickName", this.nickName);
    } else {
      values.put("nickName", this.uin);
    }
    values.put("faceId", Short.valueOf(this.faceId));
    values.put("isShow", Integer.valueOf(this.isShow));
    return values;
  }
  
  /**
   * A non-empty senderUin wins over peerUin because it is assigned second; if both are empty, uin
   * keeps its previous value. type and unreadNum reset to 0, and isShow is left unchanged.
   */
  public void readFrom(MessageRecordInfo info)
  {
    if ((info.peerUin != null) && (info.peerUin.length() > 0)) {
      this.uin = info.peerUin;
    }
    if ((info.senderUin != null) && (info.senderUin.length() > 0)) {
      this.uin = info.senderUin;
    }
    this.type = 0;
    this.unreadNum = 0;
    this.lastMsg = info.content;
    this.msgType = info.msgType;
    this.lastMsgSender = info.senderUin;
    this.msgTime = info.msgTime;
    this.nickName = info.nickName;
    this.faceId = info.faceId;
  }
}
