package com.tencent.mobileqq.data;

import java.io.Serializable;

/** One horn: a short public message posted near the account, and who posted it. */
public class HornDetail implements Serializable
{
	public String nickName;
	public String content;
	/** The poster's account, and seg, the profile card's source data for it. */
	public String uin;
	public String seg;
	/** The horn's key and when it was published: the cursor of the next page. */
	public String hornKey;
	public long publishTime;
	/** How far away and how long ago, as the server words them. */
	public String distance;
	public String time;
}
