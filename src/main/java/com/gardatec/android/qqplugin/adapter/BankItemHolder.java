package com.gardatec.android.qqplugin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one bank row of BankListAdapter: the bank's logo and name. */
class BankItemHolder {
	final BankListAdapter adapter;
	ImageView image;
	TextView name;

	BankItemHolder(BankListAdapter adapter) {
		this.adapter = adapter;
	}
}
