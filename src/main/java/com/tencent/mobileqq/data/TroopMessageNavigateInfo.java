package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the TroopMessageNavigateInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class TroopMessageNavigateInfo extends Entity {
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_ADD = 1;
	public static final int STATUS_MODIFY = 2;
	public static final int STATUS_DELETE = 3;
	public long msgseq;
	public int status;
	public String summary;
	public String troopCode;
	public int type;
}
