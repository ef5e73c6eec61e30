package com.tencent.mobileqq.wlx.control;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.wlx.R;

/**
 * The plug-in's tip: an icon and a line of text on a dark bar, shown near the top of the screen.
 * Icon type 1 is a caution, 2 a success; a tip from the server names its icon.
 */
public class TipsToast {
	private final Context context;
	private final int iconRes;
	private final CharSequence text;
	private final int duration;

	private TipsToast(Context context, int iconRes, CharSequence text, int duration) {
		this.context = context;
		this.iconRes = iconRes;
		this.text = text;
		this.duration = duration;
	}

	public static TipsToast makeText(Context context, int iconType, CharSequence text, int duration) {
		int icon = iconType == 2 ? R.drawable.qzone_commo_black_tips_icon_success : R.drawable.qzone_commo_black_tips_icon_caution;
		return new TipsToast(context, icon, text, duration);
	}

	/** A tip whose icon is the drawable of that name; the caution icon when there is none. */
	public static TipsToast makeTextWithIconName(Context context, String iconName, CharSequence text, int duration) {
		int icon = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
		return new TipsToast(context, icon != 0 ? icon : R.drawable.qzone_commo_black_tips_icon_caution, text, duration);
	}

	/** Shows the tip at the top, this many px down, and gives the toast that shows it. */
	public Toast showAtYOffset(int yOffset) {
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundResource(R.drawable.common_alert_bg);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		bar.setPadding(pad, pad, pad, pad);
		ImageView icon = new ImageView(context);
		icon.setImageResource(iconRes);
		bar.addView(icon);
		TextView label = new TextView(context);
		label.setText(text);
		label.setTextColor(0xFFFFFFFF);
		label.setPadding(pad, 0, 0, 0);
		bar.addView(label);
		Toast toast = new Toast(context);
		toast.setView(bar);
		toast.setDuration(duration);
		toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, yOffset);
		toast.show();
		return toast;
	}
}
