package com.gardatec.android.qqplugin.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one bank card row of BankCardAdapter: the card's colour panel with the bank's logo,
 * name, card type and tail number, and the delete button of edit mode.
 */
class BankCardHolder {
	final BankCardAdapter adapter;
	TextView cardType;
	TextView bankName;
	TextView cardTail;
	ImageView logo;
	TextView bankNumber;
	LinearLayout roundLayout;
	ImageButton deleteButton;

	BankCardHolder(BankCardAdapter adapter) {
		this.adapter = adapter;
	}
}
