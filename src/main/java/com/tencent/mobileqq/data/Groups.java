package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class Groups extends Entity {
	public int group_friend_count;
	public int group_id;
	public String group_name;
	public int group_online_friend_count;
	public int seqid;
}
