package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the RecentUser table (see Entity); its fields are the columns that callers read and write.
 */
public class RecentUser extends Entity {
	public String displayName;
	public long lastmsgtime;
	public long showUpTime;
	public String troopUin;
	public int type;
	public String uin;

	public int getType() {
		return type;
	}
}
