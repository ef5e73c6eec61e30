package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the SubAccountInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class SubAccountInfo extends Entity {
	public String subname;
	public String subuin;
}
