package com.tencent.mobileqq.data;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mobileqq.persistence.Entity;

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
	public String shopData;
	/** The ids of the shops that take the coupon, joined with ','; null or "" when none. */
	public String shop_list;
	public int source_id;
	public long stime;
	public int veri_type;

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
