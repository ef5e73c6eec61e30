package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the SystemMsg table (see Entity); its fields are the columns that callers read and write.
 */
public class SystemMsg extends Entity {
	public String message;
	public int op;
	public String requestUin;
	public String sMsg;
	public String troopCode;
}
