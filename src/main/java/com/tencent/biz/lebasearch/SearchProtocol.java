package com.tencent.biz.lebasearch;

/**
 * The discovery search's protocol types. For now it holds the search-tip word that the troop
 * organisation editors and the classification search screen show as a clickable tip.
 */
public class SearchProtocol {

	/** One tip word: its text, the colour it is drawn in and what a screen reader says for it. */
	public static class WordItem {
		public String word;
		public int textColor;
		public String contentDescription;
	}
}
