package unnamed;

import com.tencent.mobileqq.favorites.activity.RichMediaActivity;

/** Puts the rich-media favorite's page into its web view; the page's pictures are read from files. */
public class SetHtmlRunnable implements Runnable {
	final RichMediaActivity activity;
	final String html;

	public SetHtmlRunnable(RichMediaActivity activity, String html) {
		this.activity = activity;
		this.html = html;
	}

	@Override
	public void run() {
		this.activity.pageLoaded = false;
		this.activity.webView.loadDataWithBaseURL("file:///android_asset/", this.html, "text/html", "utf-8", null);
	}
}
