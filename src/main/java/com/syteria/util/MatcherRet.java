package com.syteria.util;

/** One match that StringUtil finds in a text: the matched text and where it starts. */
public class MatcherRet {
	public String text;
	public int start;
}
