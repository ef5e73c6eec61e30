package com.tencent.mobileqq.data;

import java.io.Serializable;

/** One horn: a short public message posted near the account, and who posted it. */
public class HornDetail implements Serializable
{
	public String nickName;
	public String content;
}
