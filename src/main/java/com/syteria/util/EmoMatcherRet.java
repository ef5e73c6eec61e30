package com.syteria.util;

/** An emoticon code "[em]name[/em]" that StringUtil finds, with its name. */
public class EmoMatcherRet extends MatcherRet {
	public String emoName;
}
