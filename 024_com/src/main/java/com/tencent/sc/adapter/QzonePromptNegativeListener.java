package com.tencent.sc.adapter;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.tencent.sc.R;
import com.tencent.sc.app.ScSettingUtil;

/**
 * The "no QZone app" prompt's cancel button: with "don't ask again" ticked, the prompt is not
 * shown again (the sc_auto_login_qzone setting goes off).
 */
class QzonePromptNegativeListener implements DialogInterface.OnClickListener {
	private final QQServiceEntry entry;

	QzonePromptNegativeListener(QQServiceEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CheckBox never = entry.dialog == null ? null : (CheckBox) entry.dialog.findViewById(R.id.sc_never_prompt);
		if (never != null && never.isChecked()) {
			ScSettingUtil.getPravitePreferences().edit()
					.putBoolean(entry.context.getString(R.string.sc_auto_login_qzone), false).commit();
		}
		dialog.dismiss();
	}
}
