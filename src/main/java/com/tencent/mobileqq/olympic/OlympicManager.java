package com.tencent.mobileqq.olympic;

import android.graphics.Bitmap;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.olympic.utils.OlympicUtil;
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
	/** The activity's configuration: no part fetches it yet, so it stays empty (README). */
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

	/** The key, in the "olympic" preferences, of the settings screen's choice to close the entrance. */
	public static final String KEY_ENTRANCE_CLOSED = "entrance_closed";

	/** The main screen's menu always leads to the settings screen. */
	public boolean hasSettingEntry()
	{
		return true;
	}

	/** Whether the user closed the torch entrance on the settings screen. */
	public boolean isEntranceClosed()
	{
		return OlympicUtil.getSharedPreferences(app.getApp(), "olympic").getBoolean(KEY_ENTRANCE_CLOSED, false);
	}

	@Override
	public void onDestroy()
	{
	}
}
