package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A shop where a business's coupons are taken, stored in the CouponShop table (see Entity).
 */
public class CouponShop extends Entity {
	public int shid;
	public int bid;
	public int source_id;
	public String name;
	public String tel;
	public String addr;

	public CouponShop() {
	}

	public CouponShop(int shid, int bid, int source_id, String name, String tel, String addr) {
		this.shid = shid;
		this.bid = bid;
		this.source_id = source_id;
		this.name = name;
		this.tel = tel;
		this.addr = addr;
	}
}
