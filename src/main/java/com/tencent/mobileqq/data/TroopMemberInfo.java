package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the TroopMemberInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class TroopMemberInfo extends Entity {
	public int age;
	public String autoremark;
	public int distance;
	public short faceid;
	public String friendnick;
	public String memberuin;
	public String pyAll_autoremark;
	public String pyAll_friendnick;
	public String pyAll_troopnick;
	public String pyFirst_autoremark;
	public String pyFirst_friendnick;
	public String pyFirst_troopnick;
	public int sex;
	public String troopnick;
	/** The troop the member belongs to. */
	public String troopuin;
}
