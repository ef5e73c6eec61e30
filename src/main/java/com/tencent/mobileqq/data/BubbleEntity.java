package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the BubbleEntity table (see Entity); its fields are the columns that callers read and write.
 */
public class BubbleEntity extends Entity {
	public int bubble_id;
	public long expire;
	public String hash;
	public int opType;
	public int power;
	public String resUrl;
	public int version;
}
