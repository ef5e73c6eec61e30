package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class Setting extends Entity {
	public int bFaceFlags;
	public int bHeadType;
	public int bUsrType;
	public long headImgTimestamp;
	public int systemHeadID;
	public String uin;
	public long updateTimestamp;
	public int url;
}
