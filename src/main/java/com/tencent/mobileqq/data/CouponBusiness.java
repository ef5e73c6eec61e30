package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class CouponBusiness extends Entity {
	public int bid;
	public String businessInfo;
	public String logo;
	public String name;
	public int source_id;
}
