package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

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
