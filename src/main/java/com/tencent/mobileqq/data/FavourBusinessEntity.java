package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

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
