/*
 * Shows a homework text item in a selectable TextView, normalizing line breaks and shortening very
 * long text; createView must inflate the layout before bindItem fills it.
 */
package com.tencent.mobileqq.troop.homework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.troop.homework.model.HWMultiMediaItem;

public class HWTextItemView extends HWMultiMediaItemView {
	
	private TextView textView;
	private final int MAX_TEXT_LENGTH = 5000;

	public HWTextItemView(Context context) {
		super(context);
	}
	
	@Override
	protected void bindItem(HWMultiMediaItem item) {
		// Without a live BaseActivity host nothing changes, not even visibility.
		if (hostContextRef == null || hostContextRef.get() == null || !(hostContextRef.get() instanceof BaseActivity)) {
			return;
		}
		// Non-text items (type other than 0) or empty text hide the view.
		if (item == null || item.type != 0
				|| TextUtils.isEmpty(item.text)) {
			setVisibility(View.GONE);
			return;
		}
		String text = item.text;
		if (!TextUtils.isEmpty(text)) {
			// \r\n is replaced first so each such break becomes one newline rather than two.
			text = text.replace("\r\n", "\n");
			text = text.replace("\n\r", "\n");
			text = text.replace("\r", "\n");
			// Text over 5001 characters is cut to 4999 and given "...", so 6000 characters become
			// 5002; text of exactly 5001 characters stays whole.
			if (text.length() > MAX_TEXT_LENGTH + 1) {
				text = text.substring(0, MAX_TEXT_LENGTH - 1) + "...";
			}
		}

		textView.setText(text);
		textView.setTextIsSelectable(true);
	}

	@Override
	protected View createView() {
		if (hostContextRef == null) {
			return null;
		}
		Context context = (Context) hostContextRef.get();
		if (context == null) {
			return null;
		}
		View root = LayoutInflater.from(context).inflate(
				2130903672, null);
		textView = (TextView) root.findViewById(R.id.homework_multimedia_item_text);
		return root;
	}
}
