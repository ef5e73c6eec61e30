package com.tencent.mobileqq.data;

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
	public int source_id;
	public long stime;
	public int veri_type;
}
