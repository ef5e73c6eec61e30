package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class FriendDetail extends Entity {
	public boolean enable;
}
