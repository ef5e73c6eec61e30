package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the SpecialCareInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class SpecialCareInfo extends Entity {
	public int globalSwitch;
	/** The friend under special care. */
	@unique
	public String uin;
}
