/*
 * Entry screen of the card-opening flow. It copies the launch extras into SettingsManager, then on
 * a background handler checks whether the local database file exists and holds a user certificate.
 * If it does, it jumps to ShowCodeActivity; otherwise it starts the eligibility check through
 * OpenFlowPresenter. As the presenter's BindCardView, bindCard opens the payment bridge screen by
 * reflection, and onActivityResult uses mPayViewTag to chain a finished bind into password
 * verification and a finished verification into the open-service request. Launch timing extras are
 * reported once, on the first window focus.
 */
package com.tencent.mobileqq.wlx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.DbConstants;
import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.card.UserCertDao;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.ui.OpenFlowPresenter;
import com.tencent.mobileqq.wlx.util.HandlerUtil;
import com.tencent.mobileqq.wlx.util.NetworkUtil2;
import com.tencent.mobileqq.wlx.util.PerfTimer;
import com.tencent.mobileqq.wlx.view.BindCardView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BlankActivity extends BaseActivity implements BindCardView {
	public static final int BIND_CARD_TAG = 1;
	public static final int VERIFY_PWD = 2;
	private OpenFlowPresenter mOpenCheckPresenter;
	/**
	 * Stays -1 until bindCard launches the bridge or verifyPwd runs; onActivityResult reads it to
	 * know which payment screen returned, and any other value gets the program-error dialog.
	 */
	private int mPayViewTag = -1;

	/**
	 * The file check and DAO lookup run off the main thread on a named handler, and each outcome
	 * is posted back to the main handler because both follow-ups touch UI. The returned false
	 * carries no result; the posted callbacks do.
	 */
	private boolean checkDBExist() {
		HandlerUtil.getHandler("checkDBExist").post(new Runnable() {
			@Override
			public void run() {
				File dbfile = getDatabasePath(DbConstants.DB_NAME);
				if (dbfile != null && dbfile.exists()) {
					// 检测用户是否在此机器开通过
					if (UserCertDao.getInstance().getUserCertInfo() != null) {
						HandlerUtil.getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								goQrCodeActivity();
							}
						});
					} else {
						HandlerUtil.getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								checkEligbility();
							}
						});
					}
				} else {
					// Without the database file the flow is the same as when no certificate is
					// found.
					HandlerUtil.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							checkEligbility();
						}
					});
				}
			}
		});
		return false;
	}

	/**
	 * With no network only a dialog is shown; nothing is loaded and the screen stays open.
	 */
	private void checkEligbility() {
		if (NetworkUtil2.isNetworkAvailable()) {
			mOpenCheckPresenter.startLoading();
			ReportManager2.getInstance().reportEventWithAct(
					ReportConstant.ModuleEventName.WLX_OPEN_FIRST_OPEN, "", "",
					1018, 0);
		} else {
			showOneButtonCommonDialog(getString(R.string.wlx_open_net_err),
					getString(R.string.wlx_btn_ok), null);
		}
	}

	private void reportPluginLunchInfo() {
		Intent intent = getIntent();
		if(intent != null){
			// Both durations are measured against this moment, e.g. a start extra of 1000 and now
			// 1500 gives 500 ms; a missing start extra defaults to 0, so the difference becomes
			// the whole current time value.
			long endTime = System.currentTimeMillis();
			//拉起插件开始时间
			long pluginStartTime = intent.getLongExtra("plugin_lunch_start", 0L);
			//拉起PluginActivity开始时间
			long pluginAcivityStartTime = intent.getLongExtra("plugin_openActivity_start", 0L);
			//拉起插件各步操作时耗
			String pluginLunchInfo = intent.getStringExtra("plugin_lunch_costtime_info");
			//插件是否已经安装
			boolean isPluginInstalled = intent.getBooleanExtra("plugin_is_installed", false);
			HashMap<String, String> params = new HashMap<String, String>();
			// The error event with the combined string is sent only when per-step info was passed
			// in; the cost event below is sent either way, with the raw info as its param, which
			// is null when the extra is absent.
			if(!TextUtils.isEmpty(pluginLunchInfo)){
				pluginLunchInfo = pluginLunchInfo + "; lunch_total_cost=" +(endTime - pluginStartTime) + "; lunch_pluginActivity_cost="
						+(endTime - pluginAcivityStartTime) + ";plugin_is_installed=" + isPluginInstalled;
				ReportManager2.getInstance().reportErrorEvent(ReportConstant.ModuleEventName.PLUGINLUNCH, "plugin_lunch_cost", null, 0, pluginLunchInfo, null);
			}

			params.put("plugin_lunch_cost", pluginLunchInfo);

			if(isPluginInstalled){
				ReportManager2.getInstance().reportEvent(ReportConstant.ModuleEventName.WLX_COST, "拉起插件(插件已安装)", endTime - pluginStartTime, params);
			}else{
				ReportManager2.getInstance().reportEvent(ReportConstant.ModuleEventName.WLX_COST, "拉起插件(插件未安装)", endTime - pluginStartTime, params);
			}
		}
	}

	@Override
	public void bindCard() {
		// Stopped in onActivityResult once binding succeeds, giving the whole bind duration.
		PerfTimer.start("start_bindcard");
		try {
			// The bridge class and its tenpay method are looked up at runtime, so a missing class
			// or method, or any failure inside the call, ends in the catch, which reports and
			// shows the program-error dialog. Request code 5 is the one onActivityResult handles.
			Class<?> payBridgedAty = Class
					.forName("com.tencent.mobileqq.activity.PayBridgeActivity");
			JSONObject localJsonObject = new JSONObject();
			localJsonObject.put("viewTag", "bindNewCard");
			localJsonObject.put("userId",
					SettingsManager.getInstance().getString("uin", 0));
			localJsonObject.put("comeForm", 2);
			Method method = payBridgedAty.getMethod("tenpay", new Class[] {
					Activity.class, String.class, Integer.TYPE, String.class });
			method.invoke(payBridgedAty, this, localJsonObject.toString(),
					Integer.valueOf(5), "0");
			// Set only when the invoke returned without throwing.
			mPayViewTag = BIND_CARD_TAG;
		} catch (Exception ex) {
			ReportManager2.getInstance().reportException(ex, "bindcard failed", null);
			showCommErrDlg(getString(R.string.wlx_program_err), true);
		}
		// Sent whether or not the bridge launch succeeded.
		ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "", 1018, 10180003);
	}

	@Override
	public void goQrCodeActivity() {
		startActivity(new Intent(this, ShowCodeActivity.class));
		// The result is set before finish so the caller receives RESULT_OK.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Only request code 5, used by bindCard and passed to verifyPwd, is handled; other codes
		// are ignored.
		if (requestCode == 5) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				if(null == data){
					ReportManager2.getInstance().reportException(null, "BlackActivity onActivityResult data == null!", null);
					finishSelf();
				}else {
					String returnData = data.getStringExtra("result");
					if (TextUtils.isEmpty(returnData)) {
						showCommErrDlg(getString(R.string.wlx_program_err), true);
					} else {
						try {
							JSONObject jsonObject = new JSONObject(returnData);
							// A missing resultCode becomes -1 and, like any non-zero code, quietly
							// closes the screen via finishSelf.
							int resultCodeInt = jsonObject.optInt("resultCode", -1);
							if (resultCodeInt == 0) {
								// A successful bind goes straight on to password verification with
								// the stored ptoken.
								if (mPayViewTag == BIND_CARD_TAG) {
									mPayViewTag = VERIFY_PWD;
									verifyPwd((String) SettingsManager.getInstance().get("ptoken_param"), 5, true);
									ReportManager2.getInstance().reportEvent(ReportConstant.ModuleEventName.WLX_COST, "整个绑卡过程耗时", PerfTimer.stop("start_bindcard"), null);
									ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "", 1018, 10180004);
								} else if(mPayViewTag == VERIFY_PWD) {
									ReportManager2.getInstance().reportEvent(ReportConstant.ModuleEventName.WLX_COST, "整个验密过程耗时", PerfTimer.stop("start_verifypwd"), null);
									// getJSONObject throws JSONException when "data" is missing,
									// which the catch below turns into the error dialog.
									String qpwdToken = jsonObject.getJSONObject("data").optString("qpwd_token");
									// The stored ptoken, the qpwd token from the bridge and the
									// stored verify_ssid go together into the presenter's
									// open-service request, with progress shown first.
									if (NetworkUtil2.isNetworkAvailable()) {
										showProgres(getResources().getString(R.string.qb_tenpay_loading_text));
										mOpenCheckPresenter.requestOpenService((String) SettingsManager.getInstance().get("ptoken_param"), qpwdToken, (String) SettingsManager.getInstance().get("verify_ssid"));
									} else {
										showOneButtonCommonDialog(getString(R.string.wlx_open_net_err), getString(R.string.wlx_btn_ok), null);
									}
									ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "", 1018, 10180002);
									ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.WLX_OPEN_VERIFYPWD_SUCCESS, "", "", 1018, 0);
								} else {
									showCommErrDlg(getString(R.string.wlx_program_err), true);
								}
							} else {
								finishSelf();
							}
						} catch (JSONException ex) {
							ReportManager2.getInstance().reportException(ex, "BlackActivity, onActivityResult", null);
							showCommErrDlg(getString(R.string.wlx_program_err), true);
						}
					}
				}
				break;

			// A cancel from either bridge screen shows the user-cancel dialog; other result codes
			// do nothing.
			case Activity.RESULT_CANCELED:
				showCommErrDlg(getString(R.string.wlx_user_cancel), true);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closes this screen even if the base class's back handling does not.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blank_context);
		SettingsManager configStore = SettingsManager.getInstance();
		// Each extra is written even when absent, so a missing extra stores null and only a null
		// Intent stores the empty string.
		configStore.put("city_name", getIntent() != null ? getIntent().getStringExtra("city_name") : "");
		configStore.put("city_code", getIntent() != null ? getIntent().getStringExtra("city_code") : "");
		configStore.put("ykt_id", getIntent() != null ? getIntent().getStringExtra("ykt_id") : "");
		configStore.put("show_name", getIntent() != null ? getIntent().getStringExtra("show_name") : "");
		// guid is written only when the key is present, so an earlier stored guid is otherwise
		// kept.
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("guid")) {
			configStore.putString("guid", getIntent().getExtras().getString("guid"), 0);
		}
		ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.ENTERIN, "", "", 0, 0);

		// Must exist before checkDBExist, because its posted callbacks reach checkEligbility,
		// which uses the presenter.
		mOpenCheckPresenter = new OpenFlowPresenter(this, this);
		checkDBExist();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag lives on the app-wide WlxAppInterface instance, so the report and broadcast
		// happen once for that instance, not once per activity; later focus gains skip them.
		if (hasFocus && !WlxAppInterface.getInstance().mHasSend) {
			WlxAppInterface.getInstance().mHasSend = true;
			reportPluginLunchInfo();
			//当插件转换到前台时我们发广播给插件进行刷新功能
			sendBroadcast(new Intent("bridge.plugin.onresume.broadcast"));
		}
	}

	@Override
	public void showProgres(String msg) {
		// Skips dialog changes while the activity is finishing.
		if (!isFinishing()) {
			showProgress(msg);
		}
	}

	@Override
	public void stopProgress() {
		if(!isFinishing()) {
			dismissProgress();
		}
	}

	@Override
	public void verifyPwd(String accountInfo, int requestCode,
			boolean isNetWorkAvailable) {
		// The tag is set after the base call, so the next result with code 5 is read as the
		// password check, whichever path called this.
		super.verifyPwd(accountInfo, requestCode, isNetWorkAvailable);
		mPayViewTag = BlankActivity.VERIFY_PWD;
		ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", "", 1018, 0);
		ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "", 1018, 10180001);
	}
}
