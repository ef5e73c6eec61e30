package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/** A member of a discussion group of the old discussion screens (GrpMemberInfo table): group id, member uin, name. */
public class GrpMemberInfo extends Entity {
	public String grpID;
	public String mId;
	public String name;
}
