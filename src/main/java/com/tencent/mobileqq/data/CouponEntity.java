package com.tencent.mobileqq.data;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;

/**
 * Stored in the CouponEntity table (see Entity); its fields are the columns that callers read and write.
 */
public class CouponEntity extends Entity {
	public int bid;
	public int cid;
	public String detail;
	public long etime;
	public boolean isNew;
	public int is_read_able;
	public int is_valid;
	public String name;
	public String pic;
	public String qrcode;
	public int rcv_time;
	public String rebate;
	@notColumn
	public CharSequence shopData;
	/** The ids of the shops that take the coupon, joined with ','; null or "" when none. */
	public String shop_list;
	public int source_id;
	public long stime;
	public int veri_type;
	public String price;
	public String description;
	public int shop_count;
	public String mark;
	public String usage;
	public String use_limit;
	public String extra;

	public CouponEntity() {
	}

	/** A coupon as the server's Coupon message gives it, field by field in the message's order. */
	public CouponEntity(int source_id, int bid, int cid, String name, int rcv_time, String pic, long stime, long etime,
			int is_valid, String price, String rebate, String description, String detail, int shop_count, String mark,
			String usage, String use_limit, String extra) {
		this.source_id = source_id;
		this.bid = bid;
		this.cid = cid;
		this.name = name;
		this.rcv_time = rcv_time;
		this.pic = pic;
		this.stime = stime;
		this.etime = etime;
		this.is_valid = is_valid;
		this.price = price;
		this.rebate = rebate;
		this.description = description;
		this.detail = detail;
		this.shop_count = shop_count;
		this.mark = mark;
		this.usage = usage;
		this.use_limit = use_limit;
		this.extra = extra;
		this.isNew = true;
	}

	/** The ids in shop_list, in order; an empty list when there is none. Parts that are no number are skipped. */
	public List<Integer> getShopList() {
		List<Integer> ids = new ArrayList<Integer>();
		if (shop_list == null || shop_list.length() == 0) {
			return ids;
		}
		String[] parts = shop_list.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0) {
				continue;
			}
			try {
				ids.add(Integer.valueOf(part));
			} catch (NumberFormatException e) {
				// not a shop id
			}
		}
		return ids;
	}
}
