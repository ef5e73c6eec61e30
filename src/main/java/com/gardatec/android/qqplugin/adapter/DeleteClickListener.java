package com.gardatec.android.qqplugin.adapter;

import android.view.View;

import com.gardatec.android.qqplugin.activity.BankCardManageActivity;
import com.gardatec.android.qqplugin.control.ActionSheet;

import org.json.JSONObject;

/**
 * The delete button of a card row in edit mode: it opens the unbind sheet for that card, as a long
 * press on the row does.
 */
class DeleteClickListener implements View.OnClickListener {
	final BankCardAdapter adapter;
	final JSONObject card;

	DeleteClickListener(BankCardAdapter adapter, JSONObject card) {
		this.adapter = adapter;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		BankCardManageActivity activity = (BankCardManageActivity) adapter.context;
		activity.mOnClickIndex = adapter.items.indexOf(card);
		activity.mActionSheetDialog = ActionSheet.create(activity);
		activity.mActionSheetDialog.setOnButtonClickListener(activity);
		activity.mActionSheetDialog.show();
	}
}
