package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.biz.qqstory.pgc.VerifiedAccountsActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;

/** The title bar's certification link: opens its page in the browser screen. */
public class CertificationLinkListener implements View.OnClickListener {
	final VerifiedAccountsActivity activity;
	final String url;

	public CertificationLinkListener(VerifiedAccountsActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, QQBrowserActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
