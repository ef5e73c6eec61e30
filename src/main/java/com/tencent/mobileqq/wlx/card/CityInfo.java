package com.tencent.mobileqq.wlx.card;

/** One transit card of a city, as the plug-in's city config lists it. */
public class CityInfo {
	public String yktId;
	public String cityName;
	public String cityCode;
	public String yktLogo;
	/** The card's name in the city's card list. */
	public String selectName;
	/** The card's name over its code. */
	public String showName;
	/** Whether the card's public account is to be followed unless the user unticks it. */
	public boolean pubAccDefaultFollow;
	public String pubAccId;
	public String pubAccName;
	public String pubAccIcon;
}
