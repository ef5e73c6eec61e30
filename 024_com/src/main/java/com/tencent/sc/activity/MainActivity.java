package com.tencent.sc.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.tencent.mobileqq.R;

/**
 * The sc app's tab host: the QQ, QZone, remind and more tabs, each one of the Tab*Activity
 * screens. Its callers (the widget's clicks, ActivityUtils after a new sign-in) name the tab to
 * show in the "page" extra ("tab_qq", "tab_qzone", "tab_remind", "tab_more"); the other extras
 * go on to the tab screens.
 */
public class MainActivity extends TabActivity {

	public static final String TAB_QQ = "tab_qq";
	public static final String TAB_QZONE = "tab_qzone";
	public static final String TAB_REMIND = "tab_remind";
	public static final String TAB_MORE = "tab_more";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		addTab(tabHost, TAB_QQ, R.string.qzone_widget_qq, TabQQActivity.class);
		addTab(tabHost, TAB_QZONE, R.string.qzone_widget_friend, TabQzoneActivity.class);
		addTab(tabHost, TAB_REMIND, R.string.sc_tab_remind, TabRemindActivity.class);
		addTab(tabHost, TAB_MORE, R.string.qzone_widget_more, TabMoreActivity.class);
		showPage(getIntent());
	}

	private void addTab(TabHost tabHost, String tag, int label, Class<?> screen) {
		Intent content = new Intent(this, screen);
		if (getIntent().getExtras() != null) {
			content.putExtras(getIntent().getExtras());
		}
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label)).setContent(content));
	}

	/** The widget starts this screen again with SINGLE_TOP / CLEAR_TOP: the new page is shown. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showPage(intent);
	}

	/** An intent without a known page keeps the tab that is showing (the QQ tab at first). */
	private void showPage(Intent intent) {
		String page = intent.getStringExtra("page");
		if (TAB_QQ.equals(page) || TAB_QZONE.equals(page) || TAB_REMIND.equals(page) || TAB_MORE.equals(page)) {
			getTabHost().setCurrentTabByTag(page);
		}
	}
}
