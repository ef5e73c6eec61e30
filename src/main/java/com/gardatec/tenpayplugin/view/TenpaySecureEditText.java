package com.gardatec.tenpayplugin.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** The field where a new pay password is set: digits, shown as dots. */
public class TenpaySecureEditText extends EditText {
	public TenpaySecureEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
	}
}
