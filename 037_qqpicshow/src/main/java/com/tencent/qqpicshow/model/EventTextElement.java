/*
 * Shows a day counter in a text element. setData can supply a Calendar as the base date, and
 * adjust fills "%D" in the template with the whole days from that base to now. getData returns the
 * template and base date together.
 */
package com.tencent.qqpicshow.model;

import com.google.gson.JsonObject;
import com.tencent.snslib.util.Checker;

import java.util.Calendar;

public class EventTextElement extends TextElement {
	public static final class EventData {
		public String event;
		public Calendar calendar;
	}

	protected Calendar baseCalendar;
	protected int distance;

	@Override
	public void adjust() {
		if (pretext == null) {
			if (Checker.isEmpty(textlist)) {
				return;
			}
			// Without a template, the first textlist entry becomes the template.
			pretext = textlist[0];
		}
		Calendar newCalendar = Calendar.getInstance();
		// Integer division drops partial days, so 36 hours after the base gives 1.
		int t = (int) ((newCalendar.getTimeInMillis() - baseCalendar
				.getTimeInMillis()) / 1000 / 3600 / 24);
		text = pretext.replace("%D", String.valueOf(t));
	}

	public EventTextElement(JsonObject dataObject) {
		super(dataObject);
		// Until setData supplies a Calendar, the base is the construction moment rather than
		// midnight.
		baseCalendar = Calendar.getInstance();
		subtype = ELEMENT_SUBTYPE_EVENT;
	}

	@Override
	public boolean hasAction() {
		return true;
	}

	@Override
	public void setData(Object data, boolean initFromData) {
		super.setData(data, initFromData);
		if (data instanceof Calendar) {
			baseCalendar = (Calendar) data;
			// Moves the base to midnight of its day by clearing the hour of day, minutes, seconds
			// and milliseconds. The caller's Calendar is changed and kept.
			baseCalendar.set(Calendar.HOUR_OF_DAY, 0);
			baseCalendar.set(Calendar.MINUTE, 0);
			baseCalendar.set(Calendar.SECOND, 0);
			baseCalendar.set(Calendar.MILLISECOND, 0);
		}
	}

	@Override
	public Object getData() {
		EventData d = new EventData();
		d.calendar = baseCalendar;
		d.event = pretext;
		return d;
	}
}
