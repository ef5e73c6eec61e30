package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class SearchHistory extends Entity {
	public String displayName;
	public String extralInfo;
	public int type;
	public String uin;
}
