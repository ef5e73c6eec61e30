package com.tencent.mobileqq.data;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the CouponBusiness table (see Entity); its fields are the columns that callers read and write.
 * key is (bid << 32) + source_id, the form MyCoupon queries it by.
 */
public class CouponBusiness extends Entity {
	@unique
	public long key;
	public int bid;
	@notColumn
	public BusinessInfo businessInfo;
	public String logo;
	public String name;
	public int source_id;

	public CouponBusiness() {
	}

	public CouponBusiness(int source_id, int bid, String name, String logo) {
		this.source_id = source_id;
		this.bid = bid;
		this.name = name;
		this.logo = logo;
		this.key = ((long) bid << 32) + source_id;
	}

	/** The user's coupons of one business (bid, source_id), newest received first. */
	public static class BusinessInfo {
		public int bid;
		public int source_id;
		public long rcv_time;
		public List<CouponEntity> list = new ArrayList<CouponEntity>();
	}
}
