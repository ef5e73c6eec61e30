package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class CardProfile extends Entity {
	public long lEctID;
	public String stVipInfo;
}
