package com.tencent.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Makes the app's action sheets. */
public class ActionSheetHelper
{
	/** An empty ActionSheet; a non-null view becomes its content above the buttons. */
	public static Dialog createDialog(Context context, View content)
	{
		ActionSheet sheet = ActionSheet.create(context);
		if (content != null) {
			sheet.setActionContentView(content, null);
		}
		return sheet;
	}
}
