/*
 * Formats a millisecond timestamp as a day label on a TextView. Times from the start of the day
 * before yesterday onward read as today, yesterday or the day before. Earlier times read as month
 * and day, with the year only when it is not the current year. The number parts get a 30 dp
 * AbsoluteSizeSpan, and used records that text was set.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class FeedDate extends TextView {
	public boolean used;
	public static final int DOSE_NOT_REQUIRE_YEAR = -2147483648;

	public FeedDate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(long time) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		// Calendar field numbers: 1 YEAR, 2 MONTH (zero-based, hence +1), 5 DAY_OF_MONTH, 6
		// DAY_OF_YEAR, 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND.
		int year = then.get(1);
		Calendar t = Calendar.getInstance();
		// t becomes midnight two days ago, with milliseconds kept, which is the start of the
		// relative-label window.
		t.add(6, -2);
		t.set(11, 0);
		t.set(12, 0);
		t.set(13, 0);
		if (then.before(t)) {
			if (now.get(1) == year) {
				year = Integer.MIN_VALUE;
			}
			setData(year, then.get(2) + 1, then.get(5));
		} else {
			// Steps the earlier calendar one day at a time until it reaches the later day,
			// changing that Calendar in place. Example: then is yesterday 23:00 and now is today
			// 10:00, so one step gives diff 1 and the label is yesterday.
			int diff = 0;
			int ret = now.compareTo(then);
			if (ret < 0) {
				t = then;
			} else if (ret == 0) {
				// 时间相同，间隔为 0
			} else {
				t = now;
				now = then;
			}
			while (now.before(t)) {
				if ((now.get(1) == t.get(1)) && (now.get(6) == t.get(6))) {
					break;
				}
				now.add(6, 1);
				diff++;
			}
			// A timestamp on a later day than today is shown as a date.
			if (diff == 0) {
				setData("今天");
			} else if (ret < 0) {
				setData(Calendar.getInstance().get(1) == year ? Integer.MIN_VALUE : year,
						then.get(2) + 1, then.get(5));
			} else if (diff == 1) {
				setData("昨天");
			} else if (diff == 2) {
				setData("前天");
			}
		}
	}

	public void setData(String date) {
		this.used = true;
		SpannableStringBuilder text = new SpannableStringBuilder();

		text.append(date);
		int len1 = text.length();
		// 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and true makes 30 a size in dp.
		text.setSpan(new AbsoluteSizeSpan(30, true), 0, len1, 33);

		setText(text);
	}

	private static int getDayInterval(Calendar now, Calendar then) {
		int diff = 0;
		int ret = now.compareTo(then);
		if (ret > 0) {
			Calendar t = now;
			now = then;
			then = t;
		} else if (ret == 0) {
			return diff;
		}
		while (now.before(then)) {
			if ((now.get(1) == then.get(1)) && (now.get(6) == then.get(6))) {
				break;
			}
			now.add(6, 1);
			diff++;
		}
		return diff;
	}

	/**
	 * Any negative year, such as Integer.MIN_VALUE, drops the year part.
	 */
	public void setData(int year, int month, int day) {
		setData(year < 0 ? null : String.valueOf(year), String.valueOf(month),
				String.valueOf(day));
	}

	public void setData(String year, String month, String day) {
		this.used = true;
		SpannableStringBuilder text = new SpannableStringBuilder();

		if (!TextUtils.isEmpty(year)) {
			text.append(year).append("年");
			int len1 = text.length();
			// Each span stops one character short, so the unit character after the number keeps
			// the default size.
			text.setSpan(new AbsoluteSizeSpan(30, true), 0, len1 - 1, 33);
		}

		int len1 = text.length();
		text.append(month).append("月");
		int len2 = text.length();
		text.setSpan(new AbsoluteSizeSpan(30, true), len1, len2 - 1, 33);

		int len3 = text.length();
		text.append(day).append("日");
		int len4 = text.length();
		text.setSpan(new AbsoluteSizeSpan(30, true), len3, len4 - 1, 33);

		setText(text);
	}

	private static void setSpan(SpannableStringBuilder text, int start, int end) {
		text.setSpan(new AbsoluteSizeSpan(30, true), start, end, 33);
	}

	public final boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
}
