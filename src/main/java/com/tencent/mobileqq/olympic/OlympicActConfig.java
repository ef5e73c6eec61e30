package com.tencent.mobileqq.olympic;

import java.util.HashMap;

/**
 * The torch activity's configuration as the manager keeps it: texts, links and times by section
 * and key (e.g. "HomePage"/"Begin"), the home page background of each city and the business
 * banner of each torch type.
 */
public class OlympicActConfig
{
	public final HashMap<String, HashMap<String, String>> sections = new HashMap<String, HashMap<String, String>>();
	public final HashMap<String, OlympicActConfig$HomePageBg> homePageBgs = new HashMap<String, OlympicActConfig$HomePageBg>();
	public final HashMap<Integer, OlympicActConfig$BusiBanner> busiBanners = new HashMap<Integer, OlympicActConfig$BusiBanner>();

	/** The value of key in section, or null. */
	public String getConfigString(String section, String key)
	{
		HashMap<String, String> values = sections.get(section);
		return values == null ? null : values.get(key);
	}

	public OlympicActConfig$HomePageBg getHomePageBg(String cityId)
	{
		return homePageBgs.get(cityId);
	}

	public OlympicActConfig$BusiBanner getBusiBanner(int torchType)
	{
		return busiBanners.get(torchType);
	}
}
