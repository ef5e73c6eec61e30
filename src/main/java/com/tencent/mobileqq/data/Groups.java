package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the Groups table (see Entity); its fields are the columns that callers read and write.
 */
public class Groups extends Entity {
	public int group_friend_count;
	@unique
	public int group_id;
	public String group_name;
	public int group_online_friend_count;
	public int seqid;
}
