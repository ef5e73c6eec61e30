package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class SecMsg extends Entity {
	public String content;
	public boolean isLocal;
	public long seq;
}
