package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class Plug extends Entity {
	public String desc;
	public String iconUrl;
	public String id;
	public String name;
	public byte state;
	public int type;
}
