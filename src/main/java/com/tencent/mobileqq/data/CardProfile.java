package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the CardProfile table (see Entity); its fields are the columns that callers read and write.
 */
public class CardProfile extends Entity {
	public long lEctID;
	public String stVipInfo;
}
