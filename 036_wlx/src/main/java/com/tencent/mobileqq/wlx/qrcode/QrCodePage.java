/*
 * Drives the QR code screen: it turns a card choice into a QR code request, receives refresh,
 * generation, stop and location results, and routes each outcome to QRCodeView. startQrRequest or
 * generateQrCode posts a GenerateCodeRunnable to the "showCode" thread. That runnable either calls
 * dispatchQrCode or hands a usable cert to codeLoader. dispatchQrCode checks network and account
 * state, then asks codeGenerator to refresh, and results return through onQrCodeRefreshed,
 * onQrCodeFailed, onQrCodeGenerated and onGenFailed. View work that may run off the main thread
 * goes through small Runnables posted to the main handler.
 */
package com.tencent.mobileqq.wlx.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.manager.AccountManager2;
import com.tencent.mobileqq.wlx.manager.CardCertCache;
import com.tencent.mobileqq.wlx.model.CardCert;
import com.tencent.mobileqq.wlx.model.CertInfo;
import com.tencent.mobileqq.wlx.ui2.DialogConfig;
import com.tencent.mobileqq.wlx.ui2.ToastHelper;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.net.NetRequestManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.service2.ActivityQrCodeLoader;
import com.tencent.mobileqq.wlx.service2.CardCertRefresher;
import com.tencent.mobileqq.wlx.service2.CardCertUpdateListener;
import com.tencent.mobileqq.wlx.service2.LocationListener;
import com.tencent.mobileqq.wlx.service2.LocationRequester;
import com.tencent.mobileqq.wlx.service2.QrCodeListenerRegistry;
import com.tencent.mobileqq.wlx.service2.QrRequestCallback;
import com.tencent.mobileqq.wlx.service2.RefreshCallback;
import com.tencent.mobileqq.wlx.service2.RefreshListener;
import com.tencent.mobileqq.wlx.service2.StopListener;
import com.tencent.mobileqq.wlx.service2.StopServiceHandler;
import com.tencent.mobileqq.wlx.service2.SyncCallback;
import com.tencent.mobileqq.wlx.ui.QRCodeView;
import com.tencent.mobileqq.wlx.util.DialogUtil2;
import com.tencent.mobileqq.wlx.util.LogUtil;
import com.tencent.mobileqq.wlx.util.MainThreadHandler;
import com.tencent.mobileqq.wlx.util.NetworkUtil2;

import org.json.JSONObject;

public class QrCodePage implements SyncCallback, RefreshCallback, StopListener, LocationListener, QrRequestCallback {
	private static final String TAG = QrCodePage.class.getSimpleName();
	
	/**
	 * Package-private so the helper Runnables and listeners in this package can reach the view and
	 * the activity directly.
	 */
	QRCodeView qrCodeView;
	Activity activity;
	
	/**
	 * Receives a usable cached cert straight from GenerateCodeRunnable, without going through
	 * dispatchQrCode.
	 */
	CardCertUpdateListener codeLoader;
	/**
	 * Built with this page as its callback; dispatchQrCode is the only caller of its refresh.
	 */
	private RefreshListener codeGenerator;
	
	public QrCodePage(Activity activity, QRCodeView qrCodeView) {
		super();
		this.activity = activity;
		this.qrCodeView = qrCodeView;
		this.codeLoader = new ActivityQrCodeLoader(activity);
		this.codeGenerator = new CardCertRefresher(this);
	}

	/**
	 * Runs after a code is shown and may start a renewal without loading. If the corrected time is
	 * outside [startTime, endTime), or fewer than timeoutWindow seconds remain, it requests a full
	 * reload (1). Inside the window it requests a refresh (2) once useTime plus usedCount reaches
	 * maxUseCount, and otherwise does nothing. A null cert is ignored.
	 */
	private void handleCodeExpiry(CardCert cardCert, String scene, String source) {
		if (cardCert != null) {
			long startTime = cardCert.getStartTime();
			long endTime = cardCert.getEndTime();
			long exclp = cardCert.getTimeoutWindow(); // 二维码超时窗口
			int useTime = cardCert.getUseTime();
			long diffTime = System.currentTimeMillis() / 1000 + cardCert.getTimeDiff(); // 按时间差校正后的当前时间
			
			// Example: start 100, end 400, window 60 and corrected time 350 give 350 + 60 = 410,
			// which is past 400, so the code counts as about to expire and a reload is requested.
			if (startTime <= diffTime && diffTime < endTime && diffTime + exclp <= endTime) {
				// With maxUseCount 3, usedCount 2 and useTime 1, the sum 3 >= 3 triggers the
				// refresh.
				if (useTime + cardCert.getUsedCount() >= cardCert.getMaxUseCount()) {
					dispatchQrCode(false, scene, source, cardCert, 2, "", ""); // 需要刷新票据
				}
			} else {
				dispatchQrCode(false, scene, source, cardCert, 1, "", ""); // 需要重新拉票据
			}
		}
	}
	
	/**
	 * A cert is usable when the corrected time lies in [startTime, endTime) and usedCount is still
	 * below maxUseCount; null is never usable. Unlike handleCodeExpiry, this check ignores the
	 * timeout window and useTime.
	 */
	boolean isCodeUsable(CardCert cardCert) {
		if (cardCert != null) {
			long startTime = cardCert.getStartTime();
			long endTime = cardCert.getEndTime();
			long diffTime = System.currentTimeMillis() / 1000 + cardCert.getTimeDiff(); // 按时间差校正后的当前时间
			
			if (startTime <= diffTime && diffTime < endTime && cardCert.getUsedCount() < cardCert.getMaxUseCount()) {
				return true;
			}
		}
		
		return false;
	}
	

	// SyncCallback
	@Override
	public void onSynced(long syncTime) {
	}
	// SyncCallback
	
	// RefreshCallback
	@Override
	public void onQrCodeRefreshed(boolean isShowLoading, String keyId,
			String source, CardCert certData, JSONObject obj) {
		// Progress is hidden first so that every outcome below leaves the spinner off.
		qrCodeView.hideQRCodeProgress();
		// A null result object leads to a one-button dialog with no callback. Otherwise
		// refresh_result 3 starts password verification with the ptoken params, and any other
		// value regenerates the code only for requests that showed loading.
		if (obj != null) {
			int refreshResult = obj.optInt("refresh_result", 0);
			if (refreshResult == 3) { // 需要输入支付密码
				String ptokenParams = obj.optString("ptoken_params", "");
				qrCodeView.verifyPwd(ptokenParams, 5, true);
			} else if (isShowLoading) {
				// keyId goes into generateQrCode's showName slot and source becomes cityCode.
				// Nothing happens if keyId or the cert's ykt id is empty.
				generateQrCode(keyId, source, certData.getYktId());
			}
		} else {
			qrCodeView.showOneButtonCommonDialog(activity.getString(2131361804),
					activity.getString(2131361798), null);
		}
	}
	
	@Override
	public void onQrCodeFailed(boolean isShowLoading, String keyId,
			String source, String ykt_id, int retCode, JSONObject obj) {
		qrCodeView.hideQRCodeProgress();
		// The timer task is stopped before any branch, so it also stops when NetRequestManager
		// handles the error and this method returns early.
		qrCodeView.stopTimerTask();
		// If NetRequestManager shows its own dialog for retCode, nothing else is done here.
		if (NetRequestManager.showErrorDialog(activity, retCode, false, isShowLoading)) {
			return;
		}
		
		// Without a response object, only requests that showed loading get the generic toast.
		if (obj == null) {
			if (isShowLoading) {
				ToastHelper.show(activity, activity.getString(2131361797), 1);
			}
		} else {
			String result = obj.optString("retresult", "");
			String retMsg = obj.optString("retmsg");
			switch (retCode) {
			// Both codes rebuild a cert holding only ykt_id and request a full reload with loading
			// shown.
			case 253020011:
			case 253020014:
				CardCert cardCert = new CardCert();
				cardCert.setYktId(ykt_id);
				dispatchQrCode(true, keyId, source, cardCert, 1, "", ""); // 需要重新拉取票据
				break;

			// Clears every cached cert and replaces the view with error panel 10000, whose click
			// opens the order list and reports it.
			case 253020020: {
				CardCertCache.getInstance().clear();
				qrCodeView.showErrorInfo(10000, activity.getString(2131361824), 
						activity.getString(2131361825), new OrderListClickListener(this));
				ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", "", 1001, 0);
				break;
			}
			
			default:
				// Codes 253020009 and 253020022 are reported with their own ids, 1009 and 1011,
				// before the shared handling.
				if (retCode == 253020009) {
					ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", String.valueOf(1000), 1009, 0);
				} else if (retCode == 253020022) {
					ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", String.valueOf(1000), 1011, 0);
				}
				// Only requests that showed loading surface the error. A non-empty retresult is
				// parsed into a dialog description enriched with the stored city and card
				// settings; otherwise retmsg is toasted on the main thread.
				if (isShowLoading) {
					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject != null) { // 有富文本框显示错误信息
								Bundle extras = new Bundle();
								extras.putString("city_name", 
										(String) SettingsManager.getInstance().getValue("city_name"));
								extras.putString("city_code",
										(String) SettingsManager.getInstance().getValue("city_code"));
								extras.putString("show_name", 
										(String) SettingsManager.getInstance().getValue("show_name"));
								extras.putString("ykt_id",
										(String) SettingsManager.getInstance().getValue("ykt_id"));
								extras.putString("guid",
										SettingsManager.getInstance().getString("guid", 0));
								// cur_ykt_id carries the card from this failed request, alongside
								// the stored ykt_id setting.
								extras.putString("cur_ykt_id", ykt_id);

								DialogConfig config = new DialogConfig(jsonObject, extras);
								// Both callbacks keep retCode so they can report which of
								// 253020009 or 253020022 the dialog belonged to.
								config.dismissListener = new RetryDialogDismissCallback(this, retCode);
								config.cancelCallback = new RetryDialogCancelCallback(this, retCode);
								DialogUtil2.showDialog(activity, config);
							}
						} catch (Exception e) {
							ReportManager2.getInstance().reportOther(e, "result=" + (result != null? 
									result : ""), null);
						}
					} else {
						MainThreadHandler.getMainHandler().post(new ToastMessageRunnable(this, retMsg));
					}
				}
				break;
			}
		}
	}
	
	@Override
	public void onError(int errCode, String errMsg) {
	}
	// RefreshCallback
	
	// StopListener
	@Override
	public void onStopped() {
		// Ends the session: it clears the account and cert caches, stops the timer task and
		// finishes the view. onStopError reuses it for codes 253020015 and 253020016.
		qrCodeView.dismissProgress();
		ToastHelper.show(activity, activity.getString(2131361850), 2);
		AccountManager2.getInstance().clear();
		CardCertCache.getInstance().clear();
		qrCodeView.stopTimerTask();
		qrCodeView.finishSelf();
	}
	
	@Override
	public void onStopError(int errCode, String errMsg, String result) {
		qrCodeView.dismissProgress();
		// Follows the same first step as onQrCodeFailed, but always passes true for the loading
		// flag.
		if (NetRequestManager.showErrorDialog(activity, errCode, false, true)) {
			return;
		}
		
		switch (errCode) {
		case 253020015:
		case 253020016:
			onStopped();
			break;
			
		// Same cache clear as the refresh failure path, but with panel id 10002 and a listener
		// that opens the order list without reporting.
		case 253020020:
			CardCertCache.getInstance().clear();
			qrCodeView.showErrorInfo(10002, activity.getString(2131361824), 
					activity.getString(2131361825), new WebViewClickListener(this));
			break;

		default:
			// isHandle becomes true whenever result is non-empty, even if parsing throws, so the
			// toast appears only for a null or empty result.
			boolean isHandle = false;
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject != null) { // 有富文本框显示错误信息
						Bundle extras = new Bundle();
						extras.putString("city_name", 
								(String) SettingsManager.getInstance().getValue("city_name"));
						extras.putString("city_code",
								(String) SettingsManager.getInstance().getValue("city_code"));
						extras.putString("show_name", 
								(String) SettingsManager.getInstance().getValue("show_name"));
						extras.putString("ykt_id",
								(String) SettingsManager.getInstance().getValue("ykt_id"));
						extras.putString("guid",
								SettingsManager.getInstance().getString("guid", 0));

						DialogConfig config = new DialogConfig(jsonObject, extras);
						DialogUtil2.showDialog(activity, config);
					} 
					isHandle = true;
				} catch (Exception e) {
					ReportManager2.getInstance().reportOther(e, "result=" + (result != null? result : ""), null);
					isHandle = true;
				}
			}
			
			if (!isHandle) {
				MainThreadHandler.getMainHandler().post(new ErrorToastRunnable(this, errMsg));
			}
			break;
		}
	}
	// StopListener
	
	// LocationListener
	@Override
	public void onLocation(String cityCode, String cityName, boolean isFirstStart) {
		// Compares the stored entry city with the located city only for reporting: type 1 when
		// they match, type 2 otherwise, including when the stored name is empty.
		String sourceCityName = (String) SettingsManager.getInstance().getValue("city_name");
		if (!TextUtils.isEmpty(sourceCityName) && sourceCityName.equals(cityName)) {
			ReportManager2.getInstance().reportError(ReportConstant.ModuleEventName.LOCATION,
					"", null, 1, "enter in cityname=" + (TextUtils.isEmpty(sourceCityName) ? "null" : sourceCityName) + 
					"; location cityname=" + (TextUtils.isEmpty(cityName) ? "null" : cityName));
		} else {
			ReportManager2.getInstance().reportError(ReportConstant.ModuleEventName.LOCATION,
					"", null, 2, "enter in cityname=" + (TextUtils.isEmpty(sourceCityName) ? "null" : sourceCityName) + 
					"; location cityname=" + (TextUtils.isEmpty(cityName) ? "null" : cityName));
		}
	}
	// LocationListener
	
	public void startQrRequest(String showName, String cityCode, String ykt_id) {
		// The requester is built with this page as its LocationListener. Location is requested on
		// both paths, with true when the card is missing and false otherwise.
		LocationRequester locationRequester = new LocationRequester(this);
		
		// A missing card name or ykt id shows error panel 10001, whose click opens city selection,
		// instead of generating a code.
		if (TextUtils.isEmpty(showName) || TextUtils.isEmpty(ykt_id)) {
			qrCodeView.showErrorInfo(10001, activity.getString(2131361826),
					activity.getString(2131361849), new SelectCityClickListener(this));
			ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", "", 1002, 0);
			
			locationRequester.requestLocation(true);
		} else {
			// cityCode becomes the source that GenerateCodeRunnable passes on.
			generateQrCode(showName, cityCode, ykt_id);
			locationRequester.requestLocation(false);
		}
	}
	
	public void dispatchQrCode(boolean isShowLoading, String keyId, String source, CardCert certData, int retCode,
			String retSign, String retMsg) {
		// Offline requests without loading are dropped silently, while offline UI requests get the
		// network dialog. When online, a missing CertInfo posts the exit dialog instead of
		// refreshing.
		if (NetworkUtil2.isNetworkAvailable()) {
			CertInfo certInfo = AccountManager2.getInstance().getCertInfo();
			if (certInfo != null) {
				if (isShowLoading) {
					// Posted rather than called directly because GenerateCodeRunnable calls this
					// method from the "showCode" thread.
					MainThreadHandler.getMainHandler().post(new ShowProgressRunnable(this));
				}
				
				codeGenerator.refresh(isShowLoading, keyId, source, certInfo, 
						certData, retCode, retSign, retMsg);
			} else {
				MainThreadHandler.getMainHandler().post(new ExitDialogRunnable(this));
			}
		} else if (isShowLoading) { // 来自界面的请求
			MainThreadHandler.getMainHandler().post(new NetworkErrorDialogRunnable(this));
		}
	}
	
	@Override
	public void onQrCodeGenerated(String keyId, String source,
			CardCert cardCert, Bitmap bitmap) {
		// A null bitmap is ignored without a report. Otherwise the code is shown on the main
		// thread and handleCodeExpiry may start a renewal, receiving source as scene and keyId as
		// source.
		if (bitmap != null) {
			ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.GEN_QRCODE_SUCCESS, 
					"", "", 0, 0);
			MainThreadHandler.getMainHandler().post(new ShowQrCodeRunnable(this, bitmap));
			handleCodeExpiry(cardCert, source, keyId);
		}
	}
	
	@Override
	public void onGenFailed(int retCode, String retMsg) {
		// Reports and logs retMsg, then lets GenFailedRunnable choose the toast from retCode on
		// the main thread.
		ReportManager2.getInstance().reportError(ReportConstant.ModuleEventName.SHOWCODE,
				null, null, -1, retMsg);
		LogUtil.log(TAG, "onGenFailed; retMsg=" + (TextUtils.isEmpty(retMsg) ? "null" : retMsg));
		MainThreadHandler.getMainHandler().post(new GenFailedRunnable(this, retCode));
	}
	
	public void generateQrCode(String showName, String cityCode, String ykt_id) {
		// Both showName and ykt_id must be non-empty, or nothing happens, not even the report. The
		// cert lookup then runs on the "showCode" thread handler.
		if (!TextUtils.isEmpty(showName) && !TextUtils.isEmpty(ykt_id)) {
			ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.GEN_QRCODE,
					"", "", 0, 0);
			MainThreadHandler.getThreadHandler("showCode").post(new GenerateCodeRunnable(this, ykt_id, showName, cityCode));
		}
	}
	
	public void checkCommError() {
		StopServiceHandler stopServiceHandler = new StopServiceHandler(this);
		// A negative return shows the communication error dialog at once. Other outcomes are left
		// to the StopListener callbacks onStopped and onStopError.
		int ret = stopServiceHandler.requestStop();
		if (ret < 0) {
			qrCodeView.showCommErrDlg(activity.getString(2131361843), false);
		}
	}

	/**
	 * 注册所有监听者
	 */
	public void registerListener() {
		// A new registry is created on each call and handed this page.
		new QrCodeListenerRegistry().register(this);
	}
}
