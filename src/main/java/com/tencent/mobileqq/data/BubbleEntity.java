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

	public BubbleEntity() {
	}

	/** A bubble as the server lists it: id, operation (1 add, 2 remove, 3 update), url, power, expiry; version 1. */
	public BubbleEntity(int bubbleId, int opType, String resUrl, int power, long expire) {
		this(bubbleId, opType, resUrl, power, expire, 1);
	}

	public BubbleEntity(int bubbleId, int opType, String resUrl, int power, long expire, int version) {
		this.bubble_id = bubbleId;
		this.opType = opType;
		this.resUrl = resUrl;
		this.power = power;
		this.expire = expire;
		this.version = version;
	}
}
