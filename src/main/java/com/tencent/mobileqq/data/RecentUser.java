package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class RecentUser extends Entity {
	public String displayName;
	public long lastmsgtime;
	public long showUpTime;
	public String troopUin;
	public int type;
	public String uin;
}
