/*
 * Parcelable message record handed across processes to callbacks, holding a bubble id, a type, two
 * uins and the text. writeToParcel and readFromParcel use one fixed order, two ints then three
 * strings, so changing one requires the same change in the other. logTag is not serialized and
 * keeps its initializer value on the receiving side.
 */
package com.tencent.av.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qphone.base.util.QLog;

import unnamed.RecvMsgCreator;

public class RecvMsg
  implements Parcelable, Cloneable
{
  public static final Parcelable.Creator < RecvMsg > CREATOR = new RecvMsgCreator();
  String accountUin;
  String friendUin;
  String logTag = "RecvMsg";
  String msg;
  int type;
  int vipBubbleId;

  /**
   * Every field starts at zero or null; MessageService fills it through the setters before each
   * delivery.
   */
  public RecvMsg()
  {
    this.vipBubbleId = 0;
    this.type = 0;
    this.accountUin = null;
    this.friendUin = null;
    this.msg = null;
  }

  public RecvMsg(int vipBubbleId, int type, String accountUin, String friendUin, String msg)
  {
    this.vipBubbleId = vipBubbleId;
    this.type = type;
    this.accountUin = accountUin;
    this.friendUin = friendUin;
    this.msg = msg;
  }

  /**
   * Field initializers run first, then the parcel overwrites the five data fields.
   */
  public RecvMsg(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  public int getVipBubbleId()
  {
    return this.vipBubbleId;
  }

  public void setVipBubbleId(int vipBubbleId)
  {
    this.vipBubbleId = vipBubbleId;
  }

  public void readFromParcel(Parcel parcel)
  {
    try
    {
      // A RuntimeException is only logged, leaving every field not yet read at its previous value.
      this.vipBubbleId = parcel.readInt();
      this.type = parcel.readInt();
      this.accountUin = parcel.readString();
      this.friendUin = parcel.readString();
      this.msg = parcel.readString();
      return;
    }
    catch (RuntimeException e)
    {
      QLog.d(this.logTag, 2, "readFromParcel RuntimeException", e);
    }
  }

  public int getType()
  {
    return this.type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public String getAccountUin()
  {
    return this.accountUin;
  }

  public void setAccountUin(String accountUin)
  {
    this.accountUin = accountUin;
  }

  public String getFriendUin()
  {
    return this.friendUin;
  }

  public void setFriendUin(String friendUin)
  {
    this.friendUin = friendUin;
  }

  @Override
  public int describeContents()
  {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  public String getMsg()
  {
    return this.msg;
  }

  public void setMsg(String msg)
  {
    this.msg = msg;
  }

  @Override
  public String toString()
  {
    // Lists all five data fields after the logTag prefix.
    return this.logTag + " mVipBubbleId:" + this.vipBubbleId + " mType:" + this.type + " mAccountUin:" + this.accountUin + " mFriendUin:" + this.friendUin + " mMsg:" + this.msg;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    try
    {
      // writeString accepts null, and readString returns it as null on the other side.
      parcel.writeInt(this.vipBubbleId);
      parcel.writeInt(this.type);
      parcel.writeString(this.accountUin);
      parcel.writeString(this.friendUin);
      parcel.writeString(this.msg);
      return;
    }
    catch (RuntimeException e)
    {
      QLog.d(this.logTag, 2, "writeToParcel RuntimeException", e);
    }
  }
}
