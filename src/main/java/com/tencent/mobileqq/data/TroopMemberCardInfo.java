package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the TroopMemberCardInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class TroopMemberCardInfo extends Entity {
	public String email;
	public String memberuin;
	public String memo;
	public String name;
	public String nick;
	public int sex;
	public String tel;
	public String troopuin;
}
