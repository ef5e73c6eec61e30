package com.tencent.mobileqq.activity;

import java.io.Serializable;

/**
 * A member chosen as a new troop admin, as TroopMemberListActivity hands it back in the
 * "member_info" extra of its result: uin, face id and the name shown.
 */
public class SetTroopAdminsActivity$TroopAdmin implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String uin;
	public int faceId;
	public String displayName;
}
