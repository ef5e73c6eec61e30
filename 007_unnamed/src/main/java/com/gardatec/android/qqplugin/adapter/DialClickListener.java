/*
 * Handles a dialog button press by removing dashes from the stored phone number and opening the
 * dialer with a tel: URI. Numbers that fail the global-number check are ignored.
 */
package com.gardatec.android.qqplugin.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

class DialClickListener implements DialogInterface.OnClickListener {
	final PhoneClickListener owner;
	private final String phone;

	DialClickListener(PhoneClickListener owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	public void onClick(DialogInterface dialog, int which) {
		String phoneNum2 = phone;
		// Strings are immutable, so the stripped result is assigned back to phoneNum2.
		phoneNum2 = phoneNum2.replaceAll("-", "");
		if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNum2)) {
			Uri uri = Uri.parse("tel:" + phoneNum2);
			// ACTION_DIAL only pre-fills the dialer; the user still has to place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			owner.adapter.context.startActivity(intent);
		}
	}
}
