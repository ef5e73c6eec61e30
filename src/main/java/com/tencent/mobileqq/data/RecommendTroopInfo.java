package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * A troop recommended to the account (the troop tab of the recommended contacts): the troop's
 * uin, code, name, owner, join option (3: nobody may join), class, face, memo and place, whether
 * it is in the user's city, its flags and authentication, when it was recommended (seconds) and
 * whether the user has seen it.
 */
public class RecommendTroopInfo extends Entity
{
	@unique
	public String uin;
	public String code;
	public String name;
	public long ownerUin;
	public int option;
	public int classId;
	public int faceId;
	public String fingerMemo;
	public String location;
	public boolean isSameCity;
	public boolean isTroopIn;
	public long flagExt;
	public int authType;
	public long timeStamp;
	public boolean isRead;
}
