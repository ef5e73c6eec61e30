package com.tencent.mobileqq.wlx.card;

/** One entry of the code screen's "more" menu: a name and the web page it opens. */
public class CityOption {
	public String name;
	public String url;
}
