package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the PublicAccountInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class PublicAccountInfo extends Entity {
	public int certifiedGrade;
	public long dateTime;
	public String displayNumber;
	public int extendType;
	public boolean isRecvMsg;
	public boolean isRecvPush;
	public boolean isSyncLbs;
	public int mComparePartInt;
	public String mCompareSpell;
	public String name;
	public String summary;
	public String uin;

	public String getUin() {
		return uin;
	}

	/** The list entry that names no account: it leads to finding public accounts instead of opening one. */
	public static boolean isLooker(PublicAccountInfo info) {
		return info != null && (info.uin == null || info.uin.length() == 0);
	}
}
