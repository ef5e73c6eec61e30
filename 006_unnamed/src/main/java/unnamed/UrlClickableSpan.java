/*
 * Clickable text span drawn underlined in a fixed opaque color. When tapped, it opens its url in
 * QQBrowserActivity and passes the current account as the uin extra.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.mobileqq.activity.AboutActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;

public class UrlClickableSpan extends ClickableSpan {
	String url;
	final AboutActivity activity;

	public UrlClickableSpan(AboutActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	/**
	 * Without a super call, this replaces the default link styling entirely.
	 */
	public void updateDrawState(TextPaint ds) {
		ds.setColor(0xff0057af);
		ds.setUnderlineText(true);
	}

	public void onClick(View widget) {
		Intent intent = new Intent(this.activity, QQBrowserActivity.class);
		intent.putExtra("uin", AboutActivity.getAccountManager2(this.activity).getAccount());
		this.activity.startActivity(intent.putExtra("url", this.url));
	}
}
