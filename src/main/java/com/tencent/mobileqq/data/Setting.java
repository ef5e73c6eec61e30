package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the Setting table (see Entity); its fields are the columns that callers read and write.
 */
public class Setting extends Entity {
	public int bFaceFlags;
	public int bHeadType;
	public int bUsrType;
	public long headImgTimestamp;
	public int systemHeadID;
	@unique
	public String uin;
	public long updateTimestamp;
	public String url;
}
