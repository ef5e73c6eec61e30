package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the RecommendContactMsg table (see Entity); its fields are the columns that callers read and write.
 */
public class RecommendContactMsg extends Entity {
	public String contactName;
	public int groupId;
	public boolean isRead;
	public String mobileCode;
	public String mobileNo;
	public String nationCode;
	public String nickName;
	public long originBinder;
	public String source;
	public long timeStamp;
	public String uin;
}
