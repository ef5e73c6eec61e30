package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class SystemMsg extends Entity {
	public String message;
	public int op;
	public String requestUin;
	public String sMsg;
	public String troopCode;
}
