package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the Plug table (see Entity); its fields are the columns that callers read and write.
 */
public class Plug extends Entity {
	public String desc;
	public String iconUrl;
	public String id;
	public String name;
	public byte state;
	public int type;
}
