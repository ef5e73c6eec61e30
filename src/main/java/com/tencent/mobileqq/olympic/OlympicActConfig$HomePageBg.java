package com.tencent.mobileqq.olympic;

/** The background picture of a city's home page. */
public class OlympicActConfig$HomePageBg
{
	public String url;
	public String md5;
}
