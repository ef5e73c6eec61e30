/*
 * Tab bar for the seal screen that adds only two constructors to CustomTabbar.
 */
package com.syteria.ui.operation.seal;

import android.content.Context;
import android.util.AttributeSet;

import com.syteria.widget.CustomTabbar;

public class SealTabbar extends CustomTabbar {

	public SealTabbar(Context context) {
		this(context, null);
	}

	public SealTabbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
