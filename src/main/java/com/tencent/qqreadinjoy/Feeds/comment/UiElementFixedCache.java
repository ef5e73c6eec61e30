package com.tencent.qqreadinjoy.Feeds.comment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Laid-out texts kept for reuse: the same text at the same width and text size gets its lines
 * without a new layout. The least recently used go when more than MAX_ENTRIES are kept.
 */
public class UiElementFixedCache {
	private static final int MAX_ENTRIES = 200;
	private static UiElementFixedCache instance;

	private final LinkedHashMap<String, UiElementFixedCache$MeasuredTextResult> results =
			new LinkedHashMap<String, UiElementFixedCache$MeasuredTextResult>(16, 0.75f, true) {
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, UiElementFixedCache$MeasuredTextResult> eldest) {
					return size() > MAX_ENTRIES;
				}
			};

	public static synchronized UiElementFixedCache getInstance() {
		if (instance == null) {
			instance = new UiElementFixedCache();
		}
		return instance;
	}

	private static String key(int width, int textSize, String text) {
		return width + "/" + textSize + "/" + text;
	}

	public synchronized UiElementFixedCache$MeasuredTextResult get(int width, int textSize, String text) {
		return this.results.get(key(width, textSize, text));
	}

	public synchronized void put(int width, int textSize, String text, UiElementFixedCache$MeasuredTextResult result) {
		this.results.put(key(width, textSize, text), result);
	}
}
