package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the CircleBuddy table (see Entity); its fields are the columns that callers read and write.
 */
public class CircleBuddy extends Entity {
	public String nickName;
	public String remark;
	public String uin;
}
