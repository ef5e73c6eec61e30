package com.tencent.mobileqq.favorites.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Makes the views of the favorites list's rows, in code: a row is the thumbnail on the left, the
 * text (up to three lines) and a sub text under it, and a status mark on the right. The views are
 * found again by their tags (TAG_*).
 */
public class ItemViewFactory {
	public static final String TAG_ICON = "icon";
	public static final String TAG_TEXT = "text";
	public static final String TAG_SUB_TEXT = "subText";
	public static final String TAG_STATUS = "status";

	protected final Context context;

	public ItemViewFactory(Context context) {
		this.context = context;
	}

	public View createItemView() {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		int pad = dp(10);
		row.setPadding(pad, pad, pad, pad);

		ImageView icon = new ImageView(context);
		icon.setTag(TAG_ICON);
		icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(70), dp(70));
		iconParams.rightMargin = pad;
		row.addView(icon, iconParams);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setTag(TAG_TEXT);
		text.setMaxLines(3);
		text.setEllipsize(TextUtils.TruncateAt.END);
		texts.addView(text);
		TextView subText = new TextView(context);
		subText.setTag(TAG_SUB_TEXT);
		subText.setSingleLine(true);
		subText.setVisibility(View.GONE);
		texts.addView(subText);
		row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

		ImageView status = new ImageView(context);
		status.setTag(TAG_STATUS);
		status.setVisibility(View.GONE);
		row.addView(status);
		return row;
	}

	private int dp(int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
