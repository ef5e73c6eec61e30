/*
 * Shows a homework text item as selectable text, inflating a layout with one TextView and filling
 * it from the item's content after normalizing line breaks and capping the length.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;

import cooperation.troop_homework.model.HWMultiMediaItem;

public class HWTextItemView extends HWMultiMediaItemView {
	
	private TextView textView;
	private final int MAX_TEXT_LENGTH = 5000;

	public HWTextItemView(Context context) {
		super(context);
	}
	
	@Override
	protected void setData(HWMultiMediaItem item) {
		// Binding is skipped unless the host context is a live homework screen.
		if (contextRef == null || contextRef.get() == null || !(contextRef.get() instanceof TroopHomeworkBaseActivity)) {
			return;
		}
		// Only type 0 items with content are shown; anything else hides the view.
		if (item == null || item.type != 0
				|| TextUtils.isEmpty(item.content)) {
			setVisibility(View.GONE);
			return;
		}
		String text = item.content;
		if (!TextUtils.isEmpty(text)) {
			// Pairs are collapsed before lone \r is replaced, so \r\n yields one newline, not two.
			text = text.replace("\r\n", "\n");
			text = text.replace("\n\r", "\n");
			text = text.replace("\r", "\n");
			// Text over 5001 chars keeps its first 4999 plus "...", so 6000 chars become 5002.
			if (text.length() > MAX_TEXT_LENGTH + 1) {
				text = text.substring(0, MAX_TEXT_LENGTH - 1) + "...";
			}
		}

		textView.setText(text);
		textView.setTextIsSelectable(true);
	}

	@Override
	protected View createContentView() {
		if (contextRef == null) {
			return null;
		}
		Context context = (Context) contextRef.get();
		if (context == null) {
			return null;
		}
		View root = LayoutInflater.from(context).inflate(
				R.layout.qb_troop_homework_text_item, null);
		// setData writes to this view, so it must be inflated first.
		textView = (TextView) root.findViewById(R.id.homework_multimedia_item_text);
		return root;
	}
}
