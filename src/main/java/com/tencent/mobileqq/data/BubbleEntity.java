package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class BubbleEntity extends Entity {
	public int bubble_id;
	public long expire;
	public String hash;
	public int opType;
	public int power;
	public String resUrl;
	public int version;
}
