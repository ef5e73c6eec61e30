package com.tencent.mobileqq.mtt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a web link outside the app: in the browser app when one is installed, else with whatever
 * app the system picks for the link. Counts the links opened from discussions for the daily report.
 */
public class MttBrowerWrapper {
	/** Where a link was opened from (the third argument of a()). */
	public static final int FROM_DISCUSSION = 1;

	/** Links opened from discussions since the last report. */
	public static int sDiscussionUrlClickCount;

	private final Context context;

	public MttBrowerWrapper(Context context) {
		this.context = context;
	}

	public boolean openUrl(Context ctx, String url) {
		Context c = ctx != null ? ctx : context;
		if (url == null || url.length() == 0) {
			return false;
		}
		String valid = MttLoader.getValidQBUrl(c, url);
		if (MttLoader.loadUrl(c, valid, null) == MttLoader.RESULT_OK) {
			return true;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(valid));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			c.startActivity(intent);
			return true;
		} catch (Exception e) {
			Toast.makeText(c, valid, Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/** Opens the link, noting where it was opened from. */
	public boolean a(Context ctx, String url, int from) {
		if (from == FROM_DISCUSSION) {
			sDiscussionUrlClickCount++;
		}
		return openUrl(ctx, url);
	}
}
