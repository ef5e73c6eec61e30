package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the FriendDetail table (see Entity); its fields are the columns that callers read and write.
 */
public class FriendDetail extends Entity {
	public boolean enable;
}
