package com.tencent.qqpicshow.model;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A text element that shows the current date or time: its text (or the first of its text list) is
 * a date pattern such as "yyyy.MM.dd", filled in with now each time the element is adjusted. Text
 * that is no valid pattern is shown as it is.
 */
public class TimeTextElement extends TextElement {

	public TimeTextElement(JsonObject dataObject) {
		super(dataObject);
		subtype = ELEMENT_SUBTYPE_TIME;
	}

	@Override
	public void adjust() {
		super.adjust();
		if (text != null) {
			try {
				text = new SimpleDateFormat(text).format(new Date());
			} catch (IllegalArgumentException e) {
				// not a date pattern: shown as written
			}
		}
	}
}
