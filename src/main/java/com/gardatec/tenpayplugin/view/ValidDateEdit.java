package com.gardatec.tenpayplugin.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Calendar;

/**
 * The field of a credit card's expiry, typed as month and year (MM/YY). getData gives its four
 * digits; isValid says 0 when it is a date the card still holds at the given time, 3 when that
 * month has passed, and 1 when it is no month at all. onError marks it until it is typed again.
 */
public class ValidDateEdit extends EditText {
	private final int normalColor;

	public ValidDateEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		normalColor = getCurrentTextColor();
		addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setTextColor(normalColor);
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** The digits typed, month then year: "1225" for 12/25. */
	public String getData() {
		return getText().toString().replaceAll("[^0-9]", "");
	}

	public int isValid(long timeMillis) {
		String data = getData();
		if (data.length() != 4) {
			return 1;
		}
		int month = Integer.parseInt(data.substring(0, 2));
		int year = 2000 + Integer.parseInt(data.substring(2));
		if (month < 1 || month > 12) {
			return 1;
		}
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(timeMillis);
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH) + 1;
		if (year < nowYear || (year == nowYear && month < nowMonth)) {
			return 3;
		}
		return 0;
	}

	public void onError() {
		setTextColor(Color.RED);
	}
}
