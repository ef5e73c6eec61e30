package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the OpenID table (see Entity); its fields are the columns that callers read and write.
 */
public class OpenID extends Entity {
	/** The share id of the app that the open id is for. */
	public String appID;
	public String openID;
}
