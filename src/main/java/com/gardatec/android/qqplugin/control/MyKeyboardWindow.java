package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The wallet's own number keypad, shown in place of the system keyboard: it types into the field
 * that setInputEditText gives. The key left of 0 depends on the mode: 1 types "X" (identity
 * numbers), 2 types "." (amounts), 3 has none (plain numbers).
 */
public class MyKeyboardWindow extends LinearLayout {
	private EditText input;
	private final Button xKey;

	public MyKeyboardWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		String[][] rows = { { "1", "2", "3" }, { "4", "5", "6" }, { "7", "8", "9" }, { "", "0", "⌫" } };
		Button x = null;
		for (String[] row : rows) {
			LinearLayout line = new LinearLayout(context);
			for (final String key : row) {
				Button button = new Button(context);
				button.setText(key);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						press(((Button) v).getText().toString());
					}
				});
				line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				if (key.length() == 0) {
					x = button;
				}
			}
			addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		xKey = x;
		setXMode(3);
	}

	public void setInputEditText(EditText input) {
		this.input = input;
	}

	public void setXMode(int mode) {
		xKey.setText(mode == 1 ? "X" : mode == 2 ? "." : "");
		xKey.setEnabled(mode == 1 || mode == 2);
	}

	private void press(String key) {
		if (input == null || key.length() == 0) {
			return;
		}
		Editable text = input.getText();
		int start = Math.max(0, input.getSelectionStart());
		int end = Math.max(0, input.getSelectionEnd());
		if (key.equals("⌫")) {
			if (start != end) {
				text.delete(Math.min(start, end), Math.max(start, end));
			} else if (start > 0) {
				text.delete(start - 1, start);
			}
		} else {
			text.replace(Math.min(start, end), Math.max(start, end), key);
		}
	}
}
