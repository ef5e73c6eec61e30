package com.tencent.mobileqq.nearbyvideochat.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;

/** The tips of the call screen, one line per tag, each removed after its time. */
public class TipsManager {
	private static TipsManager current;

	final LinearLayout layout;
	private final SparseArray<TextView> tips = new SparseArray<TextView>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public TipsManager(NearbyVideoAppInterface app, LinearLayout layout) {
		this.layout = layout;
		current = this;
	}

	/** Shows a tip for duration ms (0 keeps it); a tip with the same tag is replaced. */
	public void showTip(final int tag, String msg, int duration, int align) {
		if (layout == null)
			return;
		TextView tv = tips.get(tag);
		if (tv == null) {
			tv = new TextView(layout.getContext());
			tv.setTextColor(Color.WHITE);
			tips.put(tag, tv);
			layout.addView(tv);
		}
		tv.setText(msg);
		layout.setVisibility(View.VISIBLE);
		if (duration > 0) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					removeTip(tag);
				}
			}, duration);
		}
	}

	void removeTip(int tag) {
		TextView tv = tips.get(tag);
		if (tv != null) {
			tips.remove(tag);
			layout.removeView(tv);
		}
	}

	public void clearTips() {
		handler.removeCallbacksAndMessages(null);
		tips.clear();
		if (layout != null)
			layout.removeAllViews();
	}

	public void hide() {
		if (layout != null)
			layout.setVisibility(View.GONE);
	}

	/** Removes a tip from the screen's tips. */
	public static void cancelTip(int tag) {
		if (current != null && current.layout != null)
			current.removeTip(tag);
	}
}
