/*
 * Runs the screen where a phone shows a QR code and waits for a connection through the shared
 * BussinessEngine singleton, then hands off to TransferActivity. onCreate registers the engine
 * listener, and only when the intent's phone type is 1 does it build the views, draw the QR code
 * from the engine's Wi-Fi SSID and start background work on TemporaryThreadManager. The listener,
 * the handler and the dialog callbacks in the unnamed package have no direct access to this
 * activity's private fields and methods. They read and change its connect state, counters and QR
 * data through the static accessors, and trigger its private actions the same way. Leaving goes
 * through confirmExit, which either asks for confirmation or stops on a background thread and
 * finishes. onDestroy detaches the engine callback and drops pending handler messages.
 */
package com.tencent.huanji.activity;

import com.tencent.huanji.R;

import com.tencent.huanji.switchphone.BussinessEngine$IUiListener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.huanji.Global;
import com.tencent.huanji.component.FooterView;
import com.tencent.huanji.component.NavigationBoardView;
import com.tencent.huanji.component.WifiTransferTitleView;
import com.tencent.huanji.component.dialog.DialogUtils;
import com.tencent.huanji.net.NetworkUtil;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.utils.ViewUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qbar.QbarNative;
import com.tencent.qbar.QbarNativeImpl;

import unnamed.NewPhoneExposeRunnable;
import unnamed.NewPhoneConnectDialog;
import unnamed.NewPhoneStopRunnable;
import unnamed.NewPhoneHandler;
import unnamed.NewPhoneCreateApRunnable;
import unnamed.NewPhoneTitleListener;
import unnamed.NewPhoneBackClickListener;
import unnamed.NewPhonePermissionClickListener;
import unnamed.NewPhoneConnectListener;
import unnamed.CreateApDialogInfo;
import unnamed.ConnectCancelDialogInfo;
import unnamed.NewPhoneConnectDialogInfo;

/**
 * Each lifecycle and helper method first logs an opaque string through PreciseLogCat_raven and
 * then does its actual work.
 */
public class NewPhoneConnectActivity extends BaseActivity {

	/**
	 * Read from the "phone_type_key" extra with a default of 2. Only 1 builds the layout and
	 * intercepts the back key. confirmExit also uses it to decide which connectState values count
	 * as connected.
	 */
	private int phoneType;
	private TextView titleView;
	private TextView subtitleView;
	private TextView hintView;
	private ImageView qrImageView;
	/**
	 * Set by handleQrScanned or by helpers through setQrCodeData. retryConnect hands it back to
	 * the listener's onSessionCreated.
	 */
	private String qrCodeData;
	private boolean connecting;
	/**
	 * Written only by helpers through setConnectState. Here it is read by confirmExit (2 and 7 for
	 * type 1, 6 and 3 for type 2) and by showRescanDialog, where 4 picks the failure message.
	 */
	private int connectState;
	/**
	 * Holds only the authorization dialog, so onDestroy can dismiss it if it is still showing.
	 */
	private Dialog dialog;
	public String deviceName;
	/**
	 * Makes handleQrScanned act on a result once. Helpers can clear it again through setQrHandled.
	 */
	private boolean qrHandled;
	private String lastSsid;
	private boolean pendingConnect;
	private String pendingSsid;
	/**
	 * Limits showRecreateDialog to one dialog until a helper resets this flag through its setter.
	 */
	private boolean recreateDialogShown;
	private int retryCount;
	private int connectAttempts;
	private int successCount;
	private int sessionCount;
	private BussinessEngine$IUiListener uiListener;
	private Handler handler;

	/**
	 * The listener and handler are bound to this instance at construction, so onCreate can
	 * register the listener before any view exists.
	 */
	public NewPhoneConnectActivity() {
		this.uiListener = new NewPhoneConnectListener(this);
		this.handler = new NewPhoneHandler(this);
	}

	// Accessors used by the helper classes in the unnamed package.
	public static int getSuccessCount(NewPhoneConnectActivity activity) {
		return activity.successCount;
	}

	/**
	 * Like the other setters here, it returns the value it assigned, so a helper can use the
	 * assignment inside an expression.
	 */
	public static int setConnectState(NewPhoneConnectActivity activity, int connectState) {
		activity.connectState = connectState;
		return connectState;
	}

	public static Handler getHandler(NewPhoneConnectActivity activity) {
		return activity.handler;
	}

	public static String getQrCodeData(NewPhoneConnectActivity activity) {
		return activity.qrCodeData;
	}

	public static String setLastSsid(NewPhoneConnectActivity activity, String lastSsid) {
		activity.lastSsid = lastSsid;
		return lastSsid;
	}

	public static void invokeConfirmExit(NewPhoneConnectActivity activity) {
		activity.confirmExit();
	}

	public static void invokeUpdateQrCode(NewPhoneConnectActivity activity, boolean hasNetwork) {
		activity.updateQrCode(hasNetwork);
	}

	public static boolean setConnecting(NewPhoneConnectActivity activity, boolean connecting) {
		activity.connecting = connecting;
		return connecting;
	}

	public static int getPhoneType(NewPhoneConnectActivity activity) {
		return activity.phoneType;
	}

	public static int setRetryCount(NewPhoneConnectActivity activity, int retryCount) {
		activity.retryCount = retryCount;
		return retryCount;
	}

	public static String setQrCodeData(NewPhoneConnectActivity activity, String qrCodeData) {
		activity.qrCodeData = qrCodeData;
		return qrCodeData;
	}

	public static void invokeStartTransferActivity(NewPhoneConnectActivity activity) {
		activity.startTransferActivity();
	}

	public static boolean setQrHandled(NewPhoneConnectActivity activity, boolean qrHandled) {
		activity.qrHandled = qrHandled;
		return qrHandled;
	}

	public static int getConnectState(NewPhoneConnectActivity activity) {
		return activity.connectState;
	}

	public static int setConnectAttempts(NewPhoneConnectActivity activity, int connectAttempts) {
		activity.connectAttempts = connectAttempts;
		return connectAttempts;
	}

	public static String setPendingSsid(NewPhoneConnectActivity activity, String pendingSsid) {
		activity.pendingSsid = pendingSsid;
		return pendingSsid;
	}

	public static void invokeResetViews(NewPhoneConnectActivity activity) {
		activity.resetViews();
	}

	public static boolean setRecreateDialogShown(NewPhoneConnectActivity activity, boolean recreateDialogShown) {
		activity.recreateDialogShown = recreateDialogShown;
		return recreateDialogShown;
	}

	public static int getSessionCount(NewPhoneConnectActivity activity) {
		return activity.sessionCount;
	}

	public static void invokeCheckDevices(NewPhoneConnectActivity activity) {
		activity.checkDevices();
	}

	public static int getConnectAttempts(NewPhoneConnectActivity activity) {
		return activity.connectAttempts;
	}

	public static void invokeShowNoSpaceDialog(NewPhoneConnectActivity activity) {
		activity.showNoSpaceDialog();
	}

	public static int getRetryCount(NewPhoneConnectActivity activity) {
		return activity.retryCount;
	}

	public static void invokeRetryConnect(NewPhoneConnectActivity activity) {
		activity.retryConnect();
	}

	/**
	 * Post-increment, so the value before the step is returned. With retryCount at 0 it returns 0
	 * and leaves the field at 1. The other two increment accessors behave the same way.
	 */
	public static int incrementRetryCount(NewPhoneConnectActivity activity) {
		return activity.retryCount++;
	}

	public static void invokeShowRescanDialog(NewPhoneConnectActivity activity) {
		activity.showRescanDialog();
	}

	public static int incrementSuccessCount(NewPhoneConnectActivity activity) {
		return activity.successCount++;
	}

	public static void invokeShowRecreateDialog(NewPhoneConnectActivity activity) {
		activity.showRecreateDialog();
	}

	public static int incrementSessionCount(NewPhoneConnectActivity activity) {
		return activity.sessionCount++;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaePUscf3mKaO7AEk2mhPWil6HorICYViA=");
		super.onCreate(savedInstanceState);
		// Without the extra the type falls back to 2, which skips setContentView and initViews
		// entirely.
		this.phoneType = getIntent().getIntExtra("phone_type_key", 2);
		// Keeps the display on while the code is shown so the other device has time to scan it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Registered for every phone type, so engine callbacks arrive even when no layout was set.
		BussinessEngine.getInstance().setUiCallback(this.uiListener);
		if (this.phoneType == 1) {
			setContentView(R.layout.huanji_new_phone_connect);
			initViews();
			// The runnable receives this activity and runs on TemporaryThreadManager rather than
			// the main thread.
			TemporaryThreadManager.getInstance().execute(new NewPhoneExposeRunnable(this));
		}
	}

	@Override
	protected void onResume() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgal/SmG8PLdECW31h3Abf1k");
		super.onResume();
	}

	@Override
	public void onStart() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaxi6k+fGFi0hwsG/YWV10k");
		super.onStart();
		// Replays a stored QR result when the screen becomes visible again. The flag is cleared
		// first so the replay happens once.
		if (this.pendingConnect && this.qrCodeData != null) {
			this.pendingConnect = false;
			handleQrScanned(this.qrCodeData);
		}
	}

	@Override
	public void onStop() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZ0oDHpVcLTecxRscquykUN");
		super.onStop();
	}

	@Override
	public int getPageId() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgbdoeZ1JsWD96msPVdIZzwyAkXnJSD33tc=");
		// The page id depends on the global phone status: 2002 for NEW_PHONE, 2010 for anything
		// else.
		if (Global.getPhoneStatus() == Global.PhoneStatus.NEW_PHONE) return 2002;
		return 2010;
	}

	@Override
	public void onDestroy() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgYTf95DBDQENaqCPNOeHHVH");
		super.onDestroy();
		// Clearing the callback stops the engine from calling into a destroyed activity. Removing
		// messages with what 2 stops the handler from acting on it later.
		BussinessEngine.getInstance().setUiCallback((BussinessEngine$IUiListener) null);
		this.handler.removeMessages(2);
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgYTrmNWUNqiW6zNU+dS4oRMzaMe7tnE99OeK8D8/jFUvQ==");
		// The back key is consumed only for type 1. Other types get the default key handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.phoneType == 1)) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgbV2nP15PebCBbrecJWoGHKnhy3wDpkqNk=");
		// Network state is read once and passed to both the QR URL (as netStatus) and the
		// background runnable, so both see the same value.
		boolean hasNetwork = NetworkUtil.isNetworkActive();
		setLeftText(R.string.huanji_back);
		setTitle(getString(R.string.huanji_app_name));
		this.titleView = ((TextView) findViewById(R.id.title));
		this.subtitleView = ((TextView) findViewById(R.id.sub_title));
		this.qrImageView = ((ImageView) findViewById(R.id.icon));
		this.hintView = ((TextView) findViewById(R.id.hint));
		updateQrCode(hasNetwork);
		// Runs off the main thread and receives the same network flag that was encoded into the QR
		// code.
		TemporaryThreadManager.getInstance().execute(new NewPhoneCreateApRunnable(this, hasNetwork));
	}

	private void updateQrCode(boolean hasNetwork) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZ1K3rMhLEwpRu6tXXWqFR5xvl913Yc6w0=");
		// The URL is built even when the SSID is null, but only drawn when one exists. With SSID
		// "abc" and a network, the query becomes phoneType=1&ssid=abc&netStatus=1.
		String ssid = BussinessEngine.getInstance().getWifiSsid();
		String url = buildQrUrl("http://phone-switch.example/open/switch_phone/html/cooperation.html?", "1", ssid, hasNetwork ? "1" : "0");
		if (ssid != null) {
			// The native QR library is initialised on every call, right before encoding.
			QbarNativeImpl.init();
			// Produces a 200dp square with margin 0, level 0, UTF-8 and color -1. A null result
			// from encodeQrBitmap leaves the image view empty.
			Bitmap bitmap = encodeQrBitmap(url, ViewUtils.dipToPx(this, 200.0F), ViewUtils.dipToPx(this, 200.0F), 0, 0, "UTF-8", -1);
			this.qrImageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Allocates an ARGB_8888 bitmap of the given size and lets QbarNative draw into it. A return
	 * of zero or less from the native encoder turns the result into null.
	 */
	public Bitmap encodeQrBitmap(String url, int width, int height, int margin, int level, String charset, int color) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgbpML1O5CwgveBx0Y1EkRbDbE4pwz3hqV7T1rh+AhCcRtPWuH4CEJxGQJRx9C4esTE3pPQlANlvQw==");
		Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = Bitmap.createBitmap(width, height, conf);
		int ret = QbarNative.EncodeBitmap(url, bitmap, width, height, margin, level, charset, color);
		if (ret <= 0) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Plain concatenation. The base already ends with "?", so the first parameter follows it
	 * directly and the values are appended as given.
	 */
	private String buildQrUrl(String baseUrl, String phoneType, String ssid, String netStatus) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgYF9Bf80gpvnJcSQTUbYhNDrzel018NEPkbHkKGk9mR91TO5wY9HeHWyTlnswa1AHmeK8D8/jFUvQ==");
		StringBuilder url = new StringBuilder();
		url.append(baseUrl).append("phoneType=").append(phoneType).append("&ssid=").append(ssid).append("&netStatus=").append(netStatus);
		return url.toString();
	}

	private void showAuthorizeDialog() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZgUE+QJAo/kBx5/K+pB1w4s4flRttG434uwhqtYI6VRw==");
		// A full dialog built from a platform theme id. It is stored in the field so onDestroy can
		// dismiss it.
		this.dialog = new Dialog(this, 16973830);
		View view = LayoutInflater.from(this).inflate(R.layout.huanji_authorize, null);
		FooterView rl = (FooterView) view.findViewById(R.id.hj_footer);
		NavigationBoardView board = (NavigationBoardView) view.findViewById(R.id.hj_auth_board);
		// The board says that importing data needs authorization. The footer labelled "authorize"
		// forwards taps to NewPhonePermissionClickListener.
		board.setMainText("导入资料需要授权");
		board.setSubText("");
		WifiTransferTitleView title = (WifiTransferTitleView) view.findViewById(R.id.hj_auth_title);
		title.setListener(new NewPhoneTitleListener(this));
		TextView backView = (TextView) view.findViewById(R.id.hj_auth_back);
		backView.setOnClickListener(new NewPhoneBackClickListener(this));
		rl.setDividerShow(false);
		rl.setFooterText("授权");
		rl.setOnClickListener(new NewPhonePermissionClickListener(this));
		this.dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Showing a dialog while the activity is finishing can fail for lack of a valid window, so
		// it is skipped in that case.
		if (!isFinishing()) {
			this.dialog.show();
		}
	}

	private void handleQrScanned(String result) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgbb9Bdm0Cr28/qJog54Gbw2bc62tHcjiF+xfAOtVQFTwQ==");
		if (!this.qrHandled) {
			this.qrHandled = true;
			BeaconReport.report("OldPhone_Recognized_QrCode");
			this.qrCodeData = result;
			// Re-registers the listener in case onDestroy of another instance cleared the engine's
			// callback. It then stores the scanned text as the engine's SSID and drives the
			// listener directly, the same entry point retryConnect uses.
			BussinessEngine.getInstance().setUiCallback(this.uiListener);
			BussinessEngine.getInstance().setWifiSsid(this.qrCodeData);
			this.uiListener.onSessionCreated(this.qrCodeData);
		}
	}

	/**
	 * Switches the screen to its expired state: title and subtitle show the expired and regenerate
	 * strings, and the image becomes a placeholder. Each view is null-checked because initViews
	 * runs only for type 1.
	 */
	private void resetViews() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZ1K3rMhLEwpRkjfEH9Z3Yo/MEAV01dkBNMdpxGWWDcaG4PJXyHPLZi");
		if (this.titleView != null) {
			this.titleView.setText(getResources().getString(R.string.hj_qr_expired));
		}
		if (this.qrImageView != null) {
			this.qrImageView.setImageBitmap(null);
			this.qrImageView.setBackgroundResource(R.drawable.huanji_qr_placeholder);
		}
		if (this.subtitleView != null) {
			this.subtitleView.setText(getResources().getString(R.string.hj_qr_regenerate));
		}
	}

	private void checkDevices() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZEp8xDpJbusKl7lFQL1cXKeVFtMu4ksgYLIhDLRzwp+x99HnKOogXY");
		// Goes straight to the transfer screen only when switch items 1, 2 and 1024 are all
		// absent. If any one exists, the authorization dialog is shown first.
		if ((BussinessEngine.getInstance().getSwitchItem(1) == null) && (BussinessEngine.getInstance().getSwitchItem(2) == null) && (BussinessEngine.getInstance().getSwitchItem(1024) == null)) {
			startTransferActivity();
		} else {
			showAuthorizeDialog();
		}
	}

	private void startTransferActivity() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZlV8Z+T+QcFvv+8dcvZbLLjuxew3b+EPsuigLiDKXvVJ4rwPz+MVS9");
		// The transfer screen gets type 1 and the engine's user name. finish keeps this screen out
		// of the back stack.
		Intent intent = new Intent(this, TransferActivity.class);
		intent.putExtra("phone_type_key", 1);
		intent.putExtra("phone_name_key", BussinessEngine.getInstance().getUserName());
		startActivity(intent);
		finish();
	}

	private void showRecreateDialog() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4JzlhV7UepUgZs4flRttG434uwhqtYI6VRw==");
		// The dialog's buttons are "cancel" and "recreate", and it asks whether to recreate the
		// failed hotspot.
		if (!this.recreateDialogShown) {
			this.recreateDialogShown = true;
			CreateApDialogInfo info = new CreateApDialogInfo(this);
			info.leftButtonText = "取消";
			info.rightButtonText = "重新创建";
			// Neither cancelable nor dismissed by an outside touch, so the user must press a
			// button handled by CreateApDialogInfo.
			info.cancelable = false;
			info.message = "创建手机热点失败，是否重新创建？";
			info.dismissOnTouchOutside = false;
			DialogUtils.showTwoButtonDialog(this, info);
		}
	}

	private void showRescanDialog() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4J8sDuOf3rl93NlErq2kvAaA=");
		// The state is captured when the dialog is built and handed to its info object, so its
		// button handlers see the state at show time.
		int connectState = this.connectState;
		ConnectCancelDialogInfo info = new ConnectCancelDialogInfo(this, connectState);
		info.leftButtonText = "取消";
		info.rightButtonText = "重新扫描";
		info.cancelable = false;
		// State 4 asks to rescan because connecting to the old phone failed. Every other state
		// says the connection was interrupted.
		if (connectState == 4) {
			info.message = "连接旧手机失败，是否重新扫描？";
		} else {
			info.message = "连接已中断，是否重新扫描？";
		}
		info.dismissOnTouchOutside = false;
		DialogUtils.showTwoButtonDialog(this, info);
	}

	/**
	 * A one-button notice that the new phone lacks space and the transferred content should be
	 * reduced. The button uses R.string.enter.
	 */
	private void showNoSpaceDialog() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaA36Sev1f7nwRAmP8lsfHvHGBwQ2AkL+zUayrYsxd0Tw==");
		NewPhoneConnectDialogInfo info = new NewPhoneConnectDialogInfo(this);
		info.message = "新手机空间不足，请减少传输的内容";
		info.buttonText = getString(R.string.enter);
		info.dismissOnTouchOutside = false;
		DialogUtils.showOneButtonDialog(this, info);
	}

	/**
	 * Counts one more attempt and session, then re-enters the listener with the stored QR data.
	 * Unlike handleQrScanned, it ignores qrHandled and does not reset the engine SSID.
	 */
	private void retryConnect() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZX53JVZzRPC4NpQPigrW0aPoWrSWuEdxM=");
		this.connectAttempts += 1;
		this.sessionCount += 1;
		this.uiListener.onSessionCreated(this.qrCodeData);
	}

	private void confirmExit() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZOKp+XfsZbi4KN2LsKjVZV");
		// Confirmation is needed for type 1 in states 2 or 7, and for type 2 in states 6 or 3. For
		// example, type 1 in state 7 shows the dialog, while type 1 in state 6 stops and finishes
		// at once.
		if (((this.phoneType == 1) && ((this.connectState == 2) || (this.connectState == 7))) || ((this.phoneType == 2) && ((this.connectState == 6) || (this.connectState == 3)))) {
			NewPhoneConnectDialog info = new NewPhoneConnectDialog(this);
			info.leftButtonText = "取消";
			info.rightButtonText = "退出";
			info.message = "退出将会断开连接，确定要退出吗？";
			info.dismissOnTouchOutside = false;
			DialogUtils.showTwoButtonDialog(this, info);
		} else {
			// The stop work runs on a background thread, and finish is called immediately without
			// waiting for it.
			TemporaryThreadManager.getInstance().execute(new NewPhoneStopRunnable(this));
			finish();
		}
	}

}
