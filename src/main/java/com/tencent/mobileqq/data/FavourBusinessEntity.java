package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the FavourBusinessEntity table (see Entity); its fields are the columns that callers read and write.
 */
public class FavourBusinessEntity extends Entity {
	public long add2favour_time;
	public int bid;
	public String logo;
	public String name;
	public String qlife_url;
	public long readTime;
	public int source_id;
	public long updateTime;
}
