package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the CouponBusiness table (see Entity); its fields are the columns that callers read and write.
 */
public class CouponBusiness extends Entity {
	public int bid;
	public String businessInfo;
	public String logo;
	public String name;
	public int source_id;
}
