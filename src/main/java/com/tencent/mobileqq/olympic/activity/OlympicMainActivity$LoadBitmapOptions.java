package com.tencent.mobileqq.olympic.activity;

/**
 * A picture the torch screen loads: its kind (0 torch, 1 background, 2 city, 3 transfer guide),
 * url and md5, whether the screen is told when it is loaded, whether it is fetched again, what
 * it belongs to (a city id) and whether its download has finished.
 */
public class OlympicMainActivity$LoadBitmapOptions
{
	public int type;
	public String url;
	public String md5;
	public boolean uiCallback;
	public boolean reload;
	public Object refer;
	public boolean downloaded;

	public static OlympicMainActivity$LoadBitmapOptions create(int type, String url, String md5, boolean uiCallback, boolean reload, Object refer)
	{
		OlympicMainActivity$LoadBitmapOptions options = new OlympicMainActivity$LoadBitmapOptions();
		options.type = type;
		options.url = url;
		options.md5 = md5;
		options.uiCallback = uiCallback;
		options.reload = reload;
		options.refer = refer;
		return options;
	}
}
