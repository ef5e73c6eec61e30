package com.renbevan.translate.type;

/** A language translations are asked in, by the code the translation services take. */
public enum Language
{
	CHINESE_SIMPLIFIED("zh-CN"),
	MS_CHINESE_SIMPLIFIED("zh-CHS");

	private final String code;

	Language(String code)
	{
		this.code = code;
	}

	/** The language of code, or null for one not listed. */
	public static Language fromString(String code)
	{
		for (Language l : values()) {
			if (l.code.equalsIgnoreCase(code)) {
				return l;
			}
		}
		return null;
	}

	@Override
	public String toString()
	{
		return code;
	}
}
