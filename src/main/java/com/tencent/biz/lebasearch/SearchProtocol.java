package com.tencent.biz.lebasearch;

/**
 * The discovery search's protocol types. For now it holds the search-tip word that the troop
 * organisation editors and the classification search screen show as a clickable tip.
 */
public class SearchProtocol {

	/** Told the tip words that were asked for (requestWords); words is null when none came. */
	public interface SearchCallback {
		void onWordsLoaded(boolean success, java.util.List<WordItem> words);
	}

	/**
	 * Asks for the tip words of the search screen. They come from the discovery server, which this
	 * build does not hold: the callback is told at once that none came.
	 */
	public static void requestWords(mqq.app.AppRuntime app, android.content.Context context, SearchCallback callback) {
		if (callback != null) {
			callback.onWordsLoaded(false, null);
		}
	}

	/** One tip word: its text, the colour it is drawn in and what a screen reader says for it. */
	public static class WordItem {
		public String word;
		public int textColor;
		public String contentDescription;
	}
}
