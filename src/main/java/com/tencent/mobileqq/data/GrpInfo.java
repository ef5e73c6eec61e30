package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * A discussion group of the old discussion screens, stored in the GrpInfo table (see Entity): its
 * id, its name and its member count (kept as text, as StorageMessageManager writes it).
 */
public class GrpInfo extends Entity {
	@unique
	public String grpID;
	public String grpName;
	public String grpMemberNum;
}
