/*
 * Row click handler that asks for confirmation in a dialog that can't be cancelled by the back
 * key. Only the "拨打" button goes on, handing the number to DialClickListener; "取消" just closes the
 * dialog.
 */
package com.gardatec.android.qqplugin.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.gardatec.android.qqplugin.util.ResourceUtil;

class PhoneClickListener implements View.OnClickListener {
	final TransRecordAdapter adapter;
	private final String phone;

	PhoneClickListener(TransRecordAdapter adapter, String phone) {
		this.adapter = adapter;
		this.phone = phone;
	}

	public void onClick(View v) {
		String msg = "拨打  " + phone;
		new AlertDialog.Builder(adapter.context).setTitle(ResourceUtil.getStringId(adapter.context, "tenpay_dialog_title"))
				.setMessage(msg).setCancelable(false)
				.setPositiveButton("拨打", new DialClickListener(this, phone))
				.setNegativeButton("取消", null)
				.show();
	}
}
