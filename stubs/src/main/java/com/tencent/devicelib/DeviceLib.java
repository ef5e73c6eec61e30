// Stands in for the maker's device library (com.tencent.devicelib), which works around particular phones' input
// quirks. This machine needs no such workaround, so the text field is left as it is.
package com.tencent.devicelib;

import android.content.Context;
import android.widget.EditText;

public class DeviceLib {
	/** Applies the device's text-field workarounds to the field; none are needed here. */
	public static void setupEditText(Context context, EditText editText) {
	}
}
