package com.renbevan.translate;

import android.content.Context;

import com.renbevan.translate.type.Language;
import com.renbevan.translate.type.TranslateCallback;
import com.tencent.mobileqq.activity.ViewHolder;

/**
 * Stands in for the online translation services (the web translation APIs the app reaches with
 * its own keys). None is reachable here: no request is taken and the translator counts as not
 * available, which the chat handles as a translation that can't be asked for.
 */
public class AITranslator
{
	private static final AITranslator INSTANCE = new AITranslator();

	public static AITranslator getInstance()
	{
		return INSTANCE;
	}

	/** Asks for text in language; whether the request was taken (the answer goes to callback). */
	public boolean translate(Context context, ViewHolder holder, String text, Language language, TranslateCallback callback)
	{
		return false;
	}

	public boolean isAvailable(Context context)
	{
		return false;
	}
}
