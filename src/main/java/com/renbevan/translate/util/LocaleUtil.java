package com.renbevan.translate.util;

import android.content.Context;

import java.util.Locale;

/** The language messages are translated into: the device's (a language code, with the country for Chinese). */
public class LocaleUtil
{
	public static String getTranslateLanguage(Context context)
	{
		Locale locale = context.getResources().getConfiguration().locale;
		if (locale == null) {
			locale = Locale.getDefault();
		}
		String language = locale.getLanguage();
		if ("zh".equals(language)) {
			return language + "-" + locale.getCountry();
		}
		return language;
	}
}
