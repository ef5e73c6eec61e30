package com.renbevan.translate.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The translations kept on the device: for a message (its text and id) and a language, the
 * translation and whether the message shows it.
 */
public class TransDiskCache
{
	private static final String PREFS = "translate_cache";
	private static final String SHOW = "_show";

	private final SharedPreferences prefs;

	public TransDiskCache(Context context)
	{
		this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The translation of the message (text, id) into lang, or null when none is kept. */
	public Trans_entity getEntity(String text, long id, String lang)
	{
		String key = Utils.makeFlagKey(lang, text, id);
		String translated = prefs.getString(key, null);
		if (translated == null) {
			return null;
		}
		return new Trans_entity(translated, prefs.getBoolean(key + SHOW, true));
	}

	public Trans_entity getTranslation(String text, long id, String lang)
	{
		return getEntity(text, id, lang);
	}

	/** Keeps a translation that came in; the message shows it. */
	public void saveTranslation(String lang, String text, long id, String translated)
	{
		String key = Utils.makeFlagKey(lang, text, id);
		prefs.edit().putString(key, translated).putBoolean(key + SHOW, true).commit();
	}

	/** Keeps whether the message shows its translation (else its own text). */
	public void saveShowState(String lang, String text, long id, boolean showingTranslation)
	{
		prefs.edit().putBoolean(Utils.makeFlagKey(lang, text, id) + SHOW, showingTranslation).commit();
	}
}
