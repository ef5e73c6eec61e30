package com.tencent.mobileqq.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese to pinyin, from pinyin4j's table. Type 1 gives the full spelling of each Chinese
 * character, type 2 its first letter; other characters stay as they are. A character with several
 * readings takes its first one.
 */
public class ChnToSpell
{
	public static final int TYPE_FULL = 1;
	public static final int TYPE_INITIALS = 2;

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	private static volatile boolean loaded;

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** Loads the pinyin table now, so the first conversion doesn't pay for it. */
	public static synchronized void initChnToSpellDB(Object context)
	{
		if (!loaded) {
			toPinyins('\u4e2d');
			loaded = true;
		}
	}

	public static void init(Object context)
	{
		initChnToSpellDB(context);
	}

	public static void initialize(Object context)
	{
		initChnToSpellDB(context);
	}

	public static void prepare(Object context)
	{
		initChnToSpellDB(context);
	}

	/** All readings of a character without tones, or an empty array for a non-Chinese one. */
	public static String[] toPinyins(char c)
	{
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			return readings == null ? new String[0] : readings;
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return new String[0];
		}
	}

	public static String MakeSpellCode(String text, int type)
	{
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length() * 3);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] readings = c < 0x80 ? null : toPinyins(c);
			if (readings == null || readings.length == 0 || readings[0].length() == 0) {
				sb.append(c);
			} else if (type == TYPE_INITIALS) {
				sb.append(readings[0].charAt(0));
			} else {
				sb.append(readings[0]);
			}
		}
		return sb.toString();
	}

	public static String toSpell(String text, int type)
	{
		return MakeSpellCode(text, type);
	}

	public static String getSpell(String text, int type)
	{
		return MakeSpellCode(text, type);
	}

	public static String getSpelling(String text, int type)
	{
		return MakeSpellCode(text, type);
	}

	public static String toSpelling(String text, int type)
	{
		return MakeSpellCode(text, type);
	}

	public static String convertToSpell(String text, int type)
	{
		return MakeSpellCode(text, type);
	}

	public static String a(String text, int type)
	{
		return MakeSpellCode(text, type);
	}
}
