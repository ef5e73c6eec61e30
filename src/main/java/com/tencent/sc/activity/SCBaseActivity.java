package com.tencent.sc.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the sc app's screens. A screen sets its mode and arguments (its intent's extras) before
 * super.onCreate, uses context once created, and gets the messages posted to handler in its own
 * handleMessage. A screen that names the screen it came from (setLastActivityName) gets a title bar
 * above its layout: that name on the left, and the one button that createHeaderView /
 * createRightTitleView make on the right (hidden until the screen shows it).
 */
public abstract class SCBaseActivity extends Activity implements Handler.Callback {
	/** Cleared when the sc app's account changes (ScAccountMgr.sycAccountChange). */
	public static boolean TAB_NONE;

	public int mode;
	/** Which kind of screen this is (the QZone tab sets 1), set before super.onCreate. */
	public int activityType;
	public InputMethodManager inputManager;
	public Bundle arguments;
	public Context context;
	public Handler handler = new Handler(this);
	/** The same handler, under the name the tab screens use. */
	public Handler messageHandler = handler;
	/** The tab a tab screen stands for ("tab_qq" ...), set when it shows. */
	public String currentTab;
	/** Set by a list screen while its list scrolls; the feed rows then start no image loads. */
	public boolean isScrolling;
	/** The title bar's button: one view under the three names the screens use. */
	protected View rightButton;
	protected View titleView;
	protected View headerButton;
	protected TextView leftView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Services and other screens message a screen through the handler kept under its class.
		com.tencent.sc.app.SCApplication.setHandler(getClass(), handler);
		// the sc app's runtime (ScAppInterface) starts with its first screen
		com.tencent.common.app.BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sc");
	}

	@Override
	protected void onDestroy() {
		if (com.tencent.sc.app.SCApplication.getHandler(getClass()) == handler) {
			com.tencent.sc.app.SCApplication.removeHandler(getClass());
		}
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		if (setLastActivityName(true) == null) {
			super.setContentView(layoutResID);
			return;
		}
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View content) {
		String last = setLastActivityName(true);
		if (last == null) {
			super.setContentView(content);
			return;
		}
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		leftView = new TextView(this);
		leftView.setText(last);
		bar.addView(leftView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		createHeaderView();
		createRightTitleView();
		bar.addView(rightButton);
		page.addView(bar);
		page.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		super.setContentView(page);
	}

	/** The title of the screen this one came from; null: the screen has no title bar. */
	protected String setLastActivityName(boolean isLeftView) {
		return null;
	}

	/** Makes the title bar's button, hidden; a screen that shows it sets its text and listener. */
	protected View createHeaderView() {
		return titleButton();
	}

	protected View createRightTitleView() {
		return titleButton();
	}

	private View titleButton() {
		if (rightButton == null) {
			rightButton = new TextView(this);
			rightButton.setVisibility(View.GONE);
			titleView = rightButton;
			headerButton = rightButton;
		}
		return rightButton;
	}

	/** Messages that the screen does not handle end here. */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
