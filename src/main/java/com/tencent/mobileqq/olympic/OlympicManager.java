package com.tencent.mobileqq.olympic;

import android.graphics.Bitmap;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.util.Pair;

import java.util.ArrayList;
import java.util.List;

import mqq.manager.Manager;

/**
 * The torch activity's state for the account (manager 166): the activity's configuration and the
 * account's torch as the torch server last gave them (OlympicHandler), and the pictures loaded
 * ahead for the main screen.
 */
public class OlympicManager implements Manager
{
	/** The torch picture loaded before the main screen opened; the screen takes it once. */
	public static Bitmap preloadTorchBitmap;
	/** The city picture (by city id) loaded before the main screen opened; the screen takes it once. */
	public static Pair<Long, Bitmap> preloadCityBitmap;
	/** Whether the main screen is closed. */
	public static boolean isMainPageClosed = true;

	final QQAppInterface app;
	private OlympicActConfig actConfig;
	private TorchInfo torchInfo;

	public OlympicManager(QQAppInterface app)
	{
		this.app = app;
	}

	public OlympicActConfig getActConfig()
	{
		return actConfig;
	}

	public void setActConfig(OlympicActConfig config)
	{
		actConfig = config;
	}

	public TorchInfo getTorchInfo()
	{
		return torchInfo;
	}

	public void setTorchInfo(TorchInfo info)
	{
		torchInfo = info;
	}

	/** The name of the city of this id on the torch's way, or "" before the torch reached it. */
	public String getCityName(long cityId)
	{
		if (torchInfo != null && torchInfo.city_list != null) {
			for (TorchInfo$CityInfo city : torchInfo.city_list) {
				if (city.city_id == cityId && city.city_name != null) {
					return city.city_name;
				}
			}
		}
		return "";
	}

	/** The names of the cities the torch has reached, in order. */
	public List getCityNameList()
	{
		ArrayList<String> names = new ArrayList<String>();
		if (torchInfo != null && torchInfo.city_list != null) {
			for (TorchInfo$CityInfo city : torchInfo.city_list) {
				names.add(city.city_name);
			}
		}
		return names;
	}

	/** The activity's settings entry shows once the configuration names its page. */
	public boolean hasSettingEntry()
	{
		return actConfig != null && actConfig.getConfigString("Setting", "Entry") != null;
	}

	/** The entrance is closed when the configuration says so. */
	public boolean isEntranceClosed()
	{
		return actConfig != null && "1".equals(actConfig.getConfigString("HomePage", "Closed"));
	}

	@Override
	public void onDestroy()
	{
	}
}
