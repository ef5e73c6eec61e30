/*
 * Carries a TroopInfo across a Parcel and turns troop-creation result codes into user-facing
 * messages. writeToParcel flattens the wrapped record field by field, and CREATOR rebuilds a proxy
 * from that stream, so the write order here is the layout both sides share. getCreateErrorMessage
 * is static and works without any instance.
 */
package com.tencent.mobileqq.app.proxy;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.data.TroopInfo;

import unnamed.TroopInfoProxyCreator;

public class TroopInfoProxy implements Parcelable
{
	/**
	 * Result codes of a troop creation request; several distinct codes share one message in
	 * getCreateErrorMessage.
	 */
	public static final int CREATE_OK = 0;
	  public static final int QUOTA_EXHAUSTED_70 = 70;
	  public static final int QUOTA_EXHAUSTED_98 = 98;
	  public static final int QUOTA_EXHAUSTED_106 = 106;
	  public static final int NAME_INVALID_101 = 101;
	  public static final int NAME_INVALID_102 = 102;
	  public static final int NAME_INVALID_103 = 103;
	  public static final int NOTICE_INVALID_104 = 104;
	  public static final int INTRO_INVALID_105 = 105;
	  public static final int CREATE_FAILED_65 = 65;
	  public static final int CREATE_FAILED_99 = 99;
	  public static final int CREATE_FAILED_100 = 100;
	  public static final int CREATE_FAILED_107 = 107;
	  public static final int CREATE_TOO_FREQUENT = 97;
	  public static final int CREATE_NOT_ALLOWED_108 = 108;
	  public static final int CREATE_FAILED_64 = 64;
	  public static final int CREATE_FAILED_67 = 67;
	  public static final int CREATE_FAILED_66 = 66;
	  public static final int CREATE_FAILED_68 = 68;
	  public static final int CREATE_FAILED_69 = 69;
	  public static final int CREATE_FAILED_71 = 71;
	  private TroopInfo troopInfo;
	  /**
	   * Rebuilds instances from parcels produced by writeToParcel.
	   */
	  public static final Parcelable.Creator CREATOR = new TroopInfoProxyCreator();

	  /**
	   * Returns null for any code without a case, including CREATE_OK. Codes 70 and 98 give the
	   * quota message, 101 to 103 ask for a new group name, 104 and 105 ask to edit the notice or
	   * introduction, and the grouped failure codes share a retry-later message.
	   */
	  public static String getCreateErrorMessage(int errorCode, Context ctx)
	  {
	    String str = null;
	    switch (errorCode)
	    {
	    default:
	      return str;
	    case 70:
	    case 98:
	      str = "创建失败，你的建群资格已经用完";
	      return str;
	    case 97:
	      str = "创建群的频率过高，请稍候再试";
	      return str;
	    case 101:
	    case 102:
	    case 103:
	      str = "创建失败，请修改群名称后再试";
	      return str;
	    case 104:
	      str = "创建失败，请修改群公告后再试";
	      return str;
	    case 105:
	      str = "创建失败，请修改群简介后再试";
	      return str;
	    case 106:
	      str = "创建失败，你的建群资格已用完";
	      return str;
	    case 65:
	      str = "创建失败，请稍候再试";
	      return str;
	    case 99:
	    case 100:
	      str = "创建失败，请稍候再试";
	      return str;
	    case 107:
	      str = "创建失败，请稍候再试";
	      return str;
	    case 64:
	    case 66:
	    case 67:
	    case 68:
	    case 69:
	    case 71:
	      str = "创建失败，请稍候再试";
	      return str;
	    case 108:
	      str = "你暂时不能创建群";
	    }
	    return str;
	  }

	  /**
	   * The wrapped record must be non-null before writeToParcel runs, since every field is read
	   * from it.
	   */
	  public TroopInfoProxy(TroopInfo info)
	  {
	    this.troopInfo = info;
	  }

	  public TroopInfo getTroopInfo()
	  {
	    return this.troopInfo;
	  }

	  @Override
	  public int describeContents()
	  {
	    // No file descriptors are written, so no content flags are reported.
	    return 0;
	  }

	  @Override
	  public void writeToParcel(Parcel out, int flags)
	  {
	    // Strings, ints and longs go out in a fixed sequence that a reader must consume in the
	    // same order and with the same types; inserting or reordering a field shifts every value
	    // after it.
	    out.writeString(this.troopInfo.uin);
	    out.writeLong(this.troopInfo.timeSec);
	    out.writeString(this.troopInfo.troopuin);
	    out.writeString(this.troopInfo.troopcode);
	    out.writeString(this.troopInfo.troopowneruin);
	    out.writeString(this.troopInfo.troopname);
	    out.writeInt(this.troopInfo.troopface);
	    out.writeString(this.troopInfo.troopmemo);
	    out.writeString(this.troopInfo.fingertroopmemo);
	    out.writeInt(this.troopInfo.troopmask);
	    out.writeInt(this.troopInfo.trooptype);
	    out.writeLong(this.troopInfo.troopCreateTime);
	    out.writeLong(this.troopInfo.dwGroupFlag);
	    // This second troopmask write takes its own slot in the stream, which a reader must
	    // consume as well.
	    out.writeInt(this.troopInfo.troopmask);
	    out.writeInt(this.troopInfo.cGroupOption);
	    out.writeInt(this.troopInfo.wMemberMax);
	    out.writeInt(this.troopInfo.wSpecialClass);
	    out.writeInt(this.troopInfo.cGroupLevel);
	    out.writeInt(this.troopInfo.wMemberNum);
	    out.writeString(this.troopInfo.Administrator);
	    out.writeLong(this.troopInfo.dwGroupClassExt);
	    out.writeLong(this.troopInfo.dwGroupFlagExt);
	  }
	}
