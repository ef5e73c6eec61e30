/*
 * Base screen for the plugin's activities. onCreate sets up a title-less portrait window,
 * registers a receiver that finishes the screen on the account-kicked or exit broadcast, loads the
 * account bridge and creates the title bar helper. onDestroy removes the receiver and closes the
 * dialogs. The setContentView override runs initView, which fits the title layout under a
 * translucent status bar and hands it to the title bar helper, so subclasses must call
 * super.onCreate before setContentView. Shared helpers show a reusable loading dialog and common
 * dialogs, open a URL in the host browser activity and start password verification through a
 * reflective call into the host's pay bridge.
 */
package com.tencent.mobileqq.wlx.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.tips.CommonDialog;
import com.tencent.mobileqq.wlx.control.LoadingDialog;
import com.tencent.mobileqq.wlx.ipc.AccountBridge;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.DialogUtil2;
import com.tencent.mobileqq.wlx.util.HandlerUtil;
import com.tencent.mobileqq.wlx.util.LogUtil2;
import com.tencent.mobileqq.wlx.util.PerfTimer;
import com.tencent.mobileqq.wlx.util.ScreenUtil;
import com.tencent.mobileqq.wlx.view.BaseView;

import java.lang.reflect.Method;
import java.util.Set;

import org.json.JSONObject;

public class BaseActivity extends BasePluginActivity implements BaseView {
	private static final String ACTION_KICKED = "mqq.intent.action.ACCOUNT_KICKED";
	protected TitleBarHelper mBaseTitleBar;
	protected BroadcastReceiver mBroadcastReceiver;
	protected Handler mHandler;
	protected LoadingDialog mLoadingDialog;
	/**
	 * Passed to TitleBarHelper in onCreate as the back handler; it goes through onBackPressed so
	 * that subclass overrides of that method apply.
	 */
	protected OnClickListener onBackListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	/**
	 * Also calls onBackPressed, so a right-button tap behaves exactly like back.
	 */
	protected OnClickListener onRightListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	/**
	 * Does nothing when the dialog was never created or is already hidden, which lets onDestroy
	 * call it unconditionally.
	 */
	@Override
	public void dismissProgress() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Skips finish when the activity is already finishing, so several callbacks can call this
	 * without finishing twice.
	 */
	@Override
	public void finishSelf() {
		if (!isFinishing()) {
			finish();
		}
	}

	protected Activity getActivity() {
		return getOutActivity();
	}

	@Override
	public void gotoQQWebView(String url, ArrayMap<String, String> params,
			boolean finishCurActivity) {
		if (url != null) {
			StringBuilder targetUrl = new StringBuilder(url);
			if (params != null) {
				Set<String> keys = params.keySet();
				for (String key : keys) {
					String value = params.get(key);
					if (!targetUrl.toString().endsWith("&")
							&& !targetUrl.toString().endsWith("?")) {
						targetUrl.append(targetUrl.toString().contains("?") ? "&"
								: "?");
					}
					targetUrl.append(key).append("=").append(value);
				}
			}
			Intent it = new Intent();
			it.setClassName(getActivity(),
					"com.tencent.mobileqq.activity.QQBrowserActivity");
			it.putExtra("url", targetUrl.toString());
			it.putExtra("startOpenPageTime", System.currentTimeMillis());
			getActivity().startActivity(it);
			if (finishCurActivity) {
				finish();
			}
		}
	}

	/**
	 * Adjusts only layouts that contain view_root. When the status bar type is 1, the title layout
	 * grows by the status bar height and is padded at the top by the same amount, so its content
	 * sits below the translucent status bar enabled next. mBaseTitleBar must already exist, which
	 * holds once BaseActivity.onCreate has run.
	 */
	public void initView() {
		if (findViewById(R.id.view_root) != null) {
			ViewGroup titleLy = (ViewGroup) findViewById(R.id.title_layout);
			if (titleLy != null) {
				if (ScreenUtil.getStatusBarType() == 1) {
					titleLy.getLayoutParams().height = titleLy.getLayoutParams().height
							+ ScreenUtil.getStatusBarHeight(this);
					// The same params object is set back so that the changed height is applied.
					titleLy.setLayoutParams(titleLy.getLayoutParams());
					titleLy.setPadding(0, ScreenUtil.getStatusBarHeight(this),
							0, 0);
					getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				}
				mBaseTitleBar.initViews(titleLy);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before any content view is set, so this runs ahead
		// of the subclasses' setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setProgressBarIndeterminateVisibility(false);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 监听被T下线的广播
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (BaseActivity.this != null && !BaseActivity.this.isFinishing()) {
					finish();
				}
			}
		};
		// Either the host's account-kicked action or the plugin exit action finishes this screen;
		// the receiver stays registered until onDestroy.
		IntentFilter intentFilter = new IntentFilter(ACTION_KICKED);
		intentFilter.addAction("com.gardatec.android.qqplugin.EXIT");
		registerReceiver(mBroadcastReceiver, intentFilter);
		// A failure to load the account bridge is reported and swallowed, so the screen still
		// opens.
		try {
			AccountBridge.getInstance(mOutActivity.getApplicationContext())
					.loadPlugin();
		} catch (Throwable e) {
			ReportManager2.getInstance().reportException(e,
					"WlxIpcSender.connect() failed;", null);
		}

		mHandler = HandlerUtil.getMainHandler();

		// Created here so that it exists before initView runs from a subclass's setContentView.
		mBaseTitleBar = new TitleBarHelper(this, onBackListener);
	}

	@Override
	protected void onDestroy() {
		// Nulling the field makes this check skip the unregister on any later pass.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		dismissProgress();
		DialogUtil2.dismissAll(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initView();
	}

	/**
	 * Single-button dialog with the given message; when doFinish is true, the button closes the
	 * screen.
	 */
	@Override
	public void showCommErrDlg(String title, final boolean doFinish) {
		DialogUtil2.showDialog(
				this,
				new CommonDialog.CommonDialogBuilder()
						.setDisplayType(2)
						.setFirstContent(title)
						.setFirstContentTextAlign(17)
						.setLeftButtonText(getString(R.string.wlx_btn_ok))
						.setLeftButtonAction("onLeftBtnClick")
						.setLeftListener(
								new CommonDialog.DialogClickCallback() {
									@Override
									public void onClick() {
										if (doFinish) {
											BaseActivity.this.finish();
										}
									}
								}).setTimeout(1000).build());

	}

	/**
	 * Same one-button layout as showCommErrDlg, but the caller supplies the button text and
	 * callback; BlankActivity passes null for a plain notice.
	 */
	@Override
	public void showOneButtonCommonDialog(String message, String text,
			CommonDialog.DialogClickCallback callIdol) {
		CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
		DialogUtil2.showDialog(this, builder
				.setDisplayType(2).setFirstContent(message)
				.setFirstContentTextAlign(17).setLeftButtonText(text)
				.setLeftButtonAction("onLeftBtnClick").setLeftListener(callIdol)
				.build());
	}

	/**
	 * Creates the loading dialog on first use and reuses it after that; a call while it is showing
	 * only replaces the message.
	 */
	public void showProgress(String msg) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this, R.style.qb_tenpay_dialog);
		}

		mLoadingDialog.setMessage(msg);
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	/**
	 * Two-button variant; each callback is wired to its own button action.
	 */
	public void showTwoButtonCommonDialog(String title, String buttonLeft,
			String buttonRight, CommonDialog.DialogClickCallback callIdolLeft,
			CommonDialog.DialogRightClickCallback callIdolRight) {
		CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
		DialogUtil2.showDialog(this, builder
				.setDisplayType(2).setFirstContent(title)
				.setFirstContentTextAlign(17).setLeftButtonText(buttonLeft)
				.setLeftButtonAction("onLeftBtnClick")
				.setLeftListener(callIdolLeft).setRightButtonText(buttonRight)
				.setRightButtonAction("onRightBtnClick")
				.setRightListener(callIdolRight).build());
	}

	/**
	 * Does nothing for a null or empty accountInfo. Otherwise it starts the start_verifypwd timer
	 * and builds JSON with view tag checkPsw, the stored uin as userId and accountInfo as
	 * extra_data. It then calls the host's tenpay method by reflection, passing requestCode;
	 * BlankActivity uses code 5 and stops the timer when the result arrives.
	 */
	@Override
	public void verifyPwd(String accountInfo, int requestCode, boolean isNetWorkAvailable) {
		if (!TextUtils.isEmpty(accountInfo)) {
			PerfTimer.start("start_verifypwd");
			try {
				Class<?> payBridgedAty = Class.forName("com.tencent.mobileqq.activity.PayBridgeActivity");
				JSONObject localJsonObject = new JSONObject();
				localJsonObject.put("viewTag", "checkPsw");
				localJsonObject.put("userId", SettingsManager.getInstance().getString("uin", 0));
				localJsonObject.put("comeForm", 2);
				localJsonObject.put("extra_data", accountInfo);
				LogUtil2.log("CFT", "extra: " + localJsonObject);
				Method method = payBridgedAty.getMethod("tenpay", new Class[] { Activity.class, String.class, Integer.TYPE, String.class });
				method.invoke(payBridgedAty, this ,localJsonObject.toString(), Integer.valueOf(requestCode), "0");
			} catch (Exception ex) {
				// Any failure, from a missing class or method to the invoked call throwing, is
				// reported; the finishing error dialog appears only when the caller says the
				// network is available.
				ReportManager2.getInstance().reportException(ex, "verifyPwd failed", null);
				if (isNetWorkAvailable) {
					showCommErrDlg(getString(R.string.wlx_program_err), true);
				}
			}
		}
	}
}
