/*
 * Drives a transit QR-code screen: it looks up the stored card certificate for a card id, draws a
 * code locally when that certificate is still valid, and otherwise asks the generator for a new
 * one. Results come back through listener callbacks. onCardCertLoaded and onCardCertRefresh handle
 * generator answers, onQrCodeReady handles drawn bitmaps, and onCloseResult handles the
 * close-service answer. Shared state lives in the user-certificate and card-certificate DAO
 * singletons and in SettingsManager, which several callbacks read or clear. View work from
 * callbacks is posted to the main handler, while the certificate lookup runs on the handler named
 * "showCode".
 */
package com.tencent.mobileqq.wlx.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.api.CodeGenerator;
import com.tencent.mobileqq.wlx.api.CodeGeneratorImpl;
import com.tencent.mobileqq.wlx.api.CodeRefresher;
import com.tencent.mobileqq.wlx.api.ErrorChecker;
import com.tencent.mobileqq.wlx.api.ProgressHelper;
import com.tencent.mobileqq.wlx.api.QrCodeGenerator;
import com.tencent.mobileqq.wlx.api.TimeSyncClient;
import com.tencent.mobileqq.wlx.card.CardCertDAO;
import com.tencent.mobileqq.wlx.card.UserCertDao;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.model.CardCertInfo;
import com.tencent.mobileqq.wlx.model.CodeSession;
import com.tencent.mobileqq.wlx.net.CgiRequestManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.DialogUtil2;
import com.tencent.mobileqq.wlx.util.HandlerUtil;
import com.tencent.mobileqq.wlx.util.LogUtil2;
import com.tencent.mobileqq.wlx.util.NetworkUtil2;
import com.tencent.mobileqq.wlx.util.ParamBuilder;
import com.tencent.mobileqq.wlx.view.QrCodeView;
import com.tencent.mobileqq.wlx.tips.CommonDialog;
import com.tencent.mobileqq.wlx.tips.ToastUtil2;

import org.json.JSONObject;

/**
 * Each implemented interface lets a collaborator call back here, so the presenter is the single
 * listener for certificate loading, generation errors, location, QR drawing and time sync.
 */
public class QrCodePresenter implements CodeGeneratorImpl.CardCertListener, ErrorChecker.GenCallback,
        ProgressHelper.ProgressListener, QrCodeGenerator.QrCodeListener, TimeSyncClient.TimeSyncListener {

    /**
     * Tag for LogUtil2 entries written by onError2.
     */
    private static final String logTag = QrCodePresenter.class.getSimpleName();
    /**
     * Host activity, used for strings, toasts, dialogs and finishing the screen.
     */
    private Activity activity;
    private QrCodeView view;
    /**
     * Draws a QR bitmap from a valid certificate and reports it back through onQrCodeReady.
     */
    private CodeRefresher refresher;
    /**
     * Fetches new certificates; constructed with this presenter as its listener, so its answers
     * arrive in onCardCertLoaded or onCardCertRefresh.
     */
    private CodeGenerator generator;

    public QrCodePresenter(Activity activity, QrCodeView view) {
        this.activity = activity;
        this.view = view;
        this.refresher = new QrCodeGenerator(activity);
        this.generator = new CodeGeneratorImpl(this);
    }

    /**
     * Called after a code is drawn, to refresh ahead of expiry without user interaction
     * (needComfirm false). Type 1 is requested for time problems and type 2 for exhausted uses.
     * Example: begin 1000, end 5000, offset 0, now 4500, preupdate 600 gives 4500+600=5100>5000,
     * so type 1. With count 8, preupdate count 2 and limit 10, 8+2>=10 gives type 2. The first
     * string argument is passed on as verifyCode and the second as queryParams.
     */
    private void checkCodeExpiry(CardCertInfo certInfo, String codeProperties, String strProperties) {
        if (certInfo == null) {
            return;
        }
        long timeDayStart = certInfo.getValidBeginTime();
        long timeDayEnd = certInfo.getValidEndTime();
        long clockDiff = certInfo.getTimeOffset();
        long expSeconds = certInfo.getPreupdateTime();
        int canturnNum = certInfo.getUseLimit();
        int sereinum = certInfo.getUseCount();
        int betaNum = certInfo.getPreupdateCount();
        // Local seconds shifted by the certificate's stored offset, so the validity checks compare
        // against the server-side clock.
        long now = System.currentTimeMillis() / 1000 + clockDiff;
        // Refresh when before the window, at or past its end, or when fewer than preupdate seconds
        // remain.
        if (timeDayStart > now || now >= timeDayEnd || now + expSeconds > timeDayEnd) {
            requestQrCode(false, codeProperties, strProperties, certInfo, 1, "", "");
        } else if (sereinum + betaNum >= canturnNum) {
            requestQrCode(false, codeProperties, strProperties, certInfo, 2, "", "");
        }
    }

    @Override
    public void onClosed() {
        // Tears the screen down: clears the stored user certificate and every card certificate,
        // stops the refresh timer and finishes the view, so a later visit starts with no cached
        // data.
        view.dismissProgress();
        // 服务已注销
        ToastUtil2.showToast(activity, activity.getString(R.string.wlx_service_closed), 2);
        UserCertDao.getInstance().deleteUserCert();
        CardCertDAO.getInstance().deleteAll();
        view.stopTimerTask();
        view.finishSelf();
    }

    @Override
    public void onError(int retCode, String retMsg) {
    }

    @Override
    public void onCloseResult(final int retCode, final String msg, String result) {
        // 隐藏转圈的进度条
        view.dismissProgress();

        // 统一错误码处理
        if (CgiRequestManager.showErrorDialog(activity, retCode, false, true)) {
            return;
        }

        // 业务自己的错误处理
        switch (retCode) {
        // Both codes are treated as the service being closed and share onClosed.
        case 253020015:
        case 253020016:
            // 说明服务已关闭，停掉心跳请求，并删除用户decode码
            onClosed();
            break;
        case 253020020:
            // 提示没有可用车票
            CardCertDAO.getInstance().deleteAll();
            view.showErrorInfo(10002,
                    activity.getString(R.string.wlx_delbt_text),
                    activity.getString(R.string.wlx_delbt_text_button),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 去车票列表
                            view.gotoQQWebView("https://transit-pay.example/traffic/index.html?_wv=3&route=orderList",
                                    ParamBuilder.build(ParamBuilder.addParam(ParamBuilder.createParams(null, 0), 1000)), false);
                        }
                    });
            break;
        default:
            // 提示系统错误
            if (TextUtils.isEmpty(result)) {
                HandlerUtil.getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil2.showToast(activity,
                                (TextUtils.isEmpty(msg) ? activity.getString(R.string.qb_tenpay_bus_system_error) : msg),
                                1);
                    }
                });
            } else {
                // 提示到营端
                try {
                    // A non-empty result is parsed as the dialog configuration; values saved in
                    // SettingsManager are passed along as extras, and any parse or display
                    // exception is reported with the raw result instead of being thrown.
                    JSONObject dialogCfg = new JSONObject(result);
                    if (dialogCfg != null) {
                        Bundle dialogExtra = new Bundle();
                        dialogExtra.putString("city_name", (String) SettingsManager.getInstance().get("city_name"));
                        dialogExtra.putString("city_code", (String) SettingsManager.getInstance().get("city_code"));
                        dialogExtra.putString("show_name", (String) SettingsManager.getInstance().get("show_name"));
                        dialogExtra.putString("ykt_id", (String) SettingsManager.getInstance().get("ykt_id"));
                        dialogExtra.putString("guid", SettingsManager.getInstance().getString("guid", 0));
                        CommonDialog dialog = new CommonDialog(dialogCfg, dialogExtra);
                        DialogUtil2.show(activity, dialog);
                    }
                } catch (Exception e) {
                    ReportManager2.getInstance().reportException(e, "result=" + (result == null ? "" : result), null);
                }
            }
            break;
        }
    }

    @Override
    public void onTimeSynced(long clockDiff) {
    }

    /**
     * Entry point for showing a code. Missing city code or card id shows a select-city error
     * instead of loading. Location is requested in both branches, with true only when the
     * parameters are missing. The city code is passed to loadAndShowCode as verifyCode and the
     * city name as queryParams.
     */
    public void showCode(String curCityCode, String currentCityName, String curYktId) {
        ProgressHelper helper = new ProgressHelper(this);
        if (TextUtils.isEmpty(curCityCode) || TextUtils.isEmpty(curYktId)) {
            // Clicking the button opens city selection and reports the click; the show event is
            // reported right after.
            view.showErrorInfo(10001,
                    activity.getString(R.string.wlx_enter_params_error_info),
                    activity.getString(R.string.wlx_select_city_btn),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 选城市
                            view.goSelectCityPage("");
                            ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "", 1002, 10020003);
                        }
                    });
            ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", "", 1002, 0);
            helper.requestLocation(true);
        } else {
            loadAndShowCode(curCityCode, currentCityName, curYktId);
            helper.requestLocation(false);
        }
    }

    /**
     * Only reports whether the located city name equals the one saved in SettingsManager: outcome
     * 1 when equal, 2 otherwise, including when the saved name is empty. Empty names appear as
     * "null" in the message.
     */
    @Override
    public void onLocation(String blankCityCode, String cityName, boolean closeGateAndFinish) {
        String enterInCityName = (String) SettingsManager.getInstance().get("city_name");
        if (!TextUtils.isEmpty(enterInCityName) && enterInCityName.equals(cityName)) {
            // 定位结果和进入城市一致
            ReportManager2.getInstance().reportError(ReportConstant.ModuleEventName.LOCATION, "", null, 1, "enter in cityname=" +
                    (TextUtils.isEmpty(enterInCityName) ? "null" : enterInCityName) + "; location cityname="
                    + (TextUtils.isEmpty(cityName) ? "null" : cityName));
        } else {
            // 定位结果与进入城市不同
            ReportManager2.getInstance().reportError(ReportConstant.ModuleEventName.LOCATION, "", null, 2, "enter in cityname=" +
                    (TextUtils.isEmpty(enterInCityName) ? "null" : enterInCityName) + "; location cityname="
                    + (TextUtils.isEmpty(cityName) ? "null" : cityName));
        }
    }

    /**
     * Asks the generator for a new certificate. needComfirm marks a user-visible request: it shows
     * progress, and only such requests show the no-network dialog; background requests without
     * network do nothing. codeType 1 is used by callers for time problems and 2 for exhausted
     * uses. The generator's answer arrives in onCardCertLoaded or onCardCertRefresh.
     */
    public void requestQrCode(boolean needComfirm, String verifyCode, String queryParams,
                              CardCertInfo currentCardCert, int codeType, String segId, String payGuideId) {
        if (NetworkUtil2.isNetworkAvailable()) {
            CodeSession codeSession = UserCertDao.getInstance().getUserCertInfo();
            // Without stored user credentials no request is made; the posted dialog finishes the
            // activity when its button is clicked, unless it is already finishing.
            if(codeSession==null)
            {
                // 没有用户凭证信息
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        view.hideQRCodeProgress();
                        view.showOneButtonCommonDialog(activity
                                        .getString(R.string.qb_tenpay_failed_text),
                                activity.getString(R.string.qb_tenpay_dialog_cancel),
                                new CommonDialog.DialogClickCallback() {
                                    @Override
                                    public void onClick() {
                                        if (!activity.isFinishing()) {
                                            activity.finish();
                                        }
                                    }
                                });
                    }
                });
            }
            else
            {
                // Progress is posted before generateCode so it is visible while the request is
                // running.
                if (needComfirm) {
                    HandlerUtil.getMainHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            view.showQRCodeProgress();
                        }
                    });
                }
                generator.generateCode(needComfirm, verifyCode, queryParams,codeSession,
                        currentCardCert, codeType, segId, payGuideId);
            }
        } else if (needComfirm) {
            // 网络不可用
            HandlerUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    view.showOneButtonCommonDialog(activity.getString(R.string.wlx_refresh_net_err),
                            activity.getString(R.string.wlx_btn_ok), null);
                }
            });
        }
    }

    /**
     * Generator answer for a load. A null result shows a failure dialog. Otherwise refresh_result
     * 3 asks the user for a password with the returned ptoken_params. Any other value reloads the
     * code from the DAO, but only for user-visible requests; currentCardCert must be non-null on
     * that path.
     */
    @Override
    public void onCardCertLoaded(boolean isReqProcess, String verifyCode, String queryParams,
                                CardCertInfo currentCardCert, JSONObject reslutObj) {
        // 隐藏转圈的进度条
        view.hideQRCodeProgress();

        if (reslutObj == null) {
            view.showOneButtonCommonDialog(
                    activity.getString(R.string.qb_tenpay_failed_text),
                    activity.getString(R.string.qb_tenpay_dialog_cancel), null);
        } else {
            int result = reslutObj.optInt("refresh_result", 0);
            if (result == 3) // 需要输密码
            {
                String ptoken_params = reslutObj.optString("ptoken_params", "");
                view.verifyPwd(ptoken_params, 5, true);
            } else {
                if (isReqProcess) {
                    loadAndShowCode(verifyCode, queryParams, currentCardCert.getYktId());
                }
            }
        }
    }

    /**
     * Generator answer for a refresh. Progress and the refresh timer are stopped first, so they
     * stay stopped on every return path. Error dialogs, toasts and server dialogs are shown only
     * when isReqProcess is true, so background refreshes stay silent apart from reporting and
     * cache changes.
     */
    @Override
    public void onCardCertRefresh(boolean isReqProcess, String verifyCode, String queryParams,
                            String curYktId, int retCode, JSONObject reslutObj) {
        // 隐藏转圈的进度条
        view.hideQRCodeProgress();
        // 停止刷新
        view.stopTimerTask();

        // 统一错误码处理
        if (CgiRequestManager.showErrorDialog(activity, retCode, false, isReqProcess)) {
            return;
        }

        if (reslutObj == null) {
            // A missing result body only gives a toast for user-visible requests.
            if (isReqProcess) {
                ToastUtil2.showToast(activity,
                        activity.getString(R.string.qb_tenpay_bus_system_error),
                        1);
            }
            return;
        }
        String ret_result = reslutObj.optString("retresult", "");
        final String ret_msg = reslutObj.optString("retmsg");

        // Branching uses retCode, while retresult and retmsg from the body only feed the
        // default-branch dialog or toast.
        switch (retCode) {
        // Both codes retry at once as a user-visible type-1 request, with a fresh certificate
        // carrying only the card id.
        case 253020011:
        case 253020014:
            CardCertInfo certInfo = new CardCertInfo();
            certInfo.setYktId(curYktId);
            requestQrCode(true, verifyCode, queryParams, certInfo, 1, "", "");
            break;
        case 253020020:
            // 提示没有可用车票
            CardCertDAO.getInstance().deleteAll();
            view.showErrorInfo(10000,
                    activity.getString(R.string.wlx_delbt_text),
                    activity.getString(R.string.wlx_delbt_text_button),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 去车票列表
                            view.gotoQQWebView("https://transit-pay.example/traffic/index.html?_wv=3&route=orderList",
                                    ParamBuilder.build(ParamBuilder.addParam(ParamBuilder.createParams(null, 0), 1000)), false);
                            ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "", 1001, 10010003);
                        }
                    });
            ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", "", 1001, 0);
            break;
        default: {
            // 特殊错误码上报
            if (retCode == 253020009) {
                ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", String.valueOf(1000), 1009, 0);
            } else if (retCode == 253020022) {
                ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", String.valueOf(1000), 1011, 0);
            }

            if (isReqProcess) {
                if (TextUtils.isEmpty(ret_result)) {
                    HandlerUtil.getMainHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil2.showToast(activity,
                                    (TextUtils.isEmpty(ret_msg) ? activity.getString(R
                                            .string.qb_tenpay_bus_system_error) : ret_msg),
                                    1);
                        }
                    });
                } else {
                    // Same dialog building as in onCloseResult, with the current card id added as
                    // cur_ykt_id. For code 253020022 the left button also finishes the view; for
                    // the other code it only reports.
                    try {
                        JSONObject resultObj = new JSONObject(ret_result);
                        if (resultObj != null) {
                            Bundle dialogExtra = new Bundle();
                            dialogExtra.putString("city_name", (String) SettingsManager.getInstance().get("city_name"));
                            dialogExtra.putString("city_code", (String) SettingsManager.getInstance().get("city_code"));
                            dialogExtra.putString("show_name", (String) SettingsManager.getInstance().get("show_name"));
                            dialogExtra.putString("ykt_id", (String) SettingsManager.getInstance().get("ykt_id"));
                            dialogExtra.putString("guid", SettingsManager.getInstance().getString("guid", 0));
                            dialogExtra.putString("cur_ykt_id", curYktId);
                            CommonDialog dialog = new CommonDialog(resultObj, dialogExtra);
                            dialog.leftButtonListener = new CommonDialog.DialogClickCallback() {

                                @Override
                                public void onClick() {
                                    if (retCode == 253020009) {
                                        ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "1000", 1009, 10090001);
                                    } else if (retCode == 253020022) {
                                        ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "1000", 1011, 10110001);
                                        view.finishSelf();
                                    }
                                }
                            };
                            dialog.rightButtonListener = new CommonDialog.DialogRightClickCallback() {

                                @Override
                                public void onClick() {
                                    if (retCode == 253020009) {
                                        ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "1000", 1009, 10090002);
                                    } else if (retCode == 253020022) {
                                        ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "1000", 1011, 10110002);
                                    }
                                }
                            };
                            DialogUtil2.show(activity, dialog);
                        }
                    } catch (Exception e) {
                        ReportManager2.getInstance().reportException(e, "result=" + (ret_result == null ? "" : ret_result), null);
                    }
                }
            }
            break;
        }
        }
    }

    /**
     * Starts a clock sync with this presenter as listener; onTimeSynced currently takes no action
     * on the result.
     */
    public void startFetch() {
        new TimeSyncClient().requestSync(this);
    }

    /**
     * Generation failure: it is reported and logged on the calling thread, then progress is hidden
     * and a toast shown on the main thread. Status -2 selects the unsupported message, and every
     * other status the generic failure message.
     */
    @Override
    public void onError2(final int status, String retMsg) {
        ReportManager2.getInstance().reportError(ReportConstant.ModuleEventName.SHOWCODE, null, null, -1, retMsg);
        LogUtil2.log(logTag, "onGenFailed; retMsg="
                + (TextUtils.isEmpty(retMsg) ? "null" : retMsg));
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                view.hideQRCodeProgress();
                if (status == -2) {
                    ToastUtil2.showToast(activity,
                            activity.getString(R.string.qb_tenpay_gencode_unsupport_text),
                            1);
                } else {
                    ToastUtil2.showToast(activity,
                            activity.getString(R.string.qb_tenpay_gencode_failed_text),
                            1);
                }
            }
        });
    }

    /**
     * Handles the bitmap drawn by the refresher. A null bitmap is ignored, with nothing shown and
     * no expiry check. Otherwise display is posted to the main thread while checkCodeExpiry runs
     * on the calling thread and may start a background refresh.
     */
    @Override
    public void onQrCodeReady(String blankCityCode,
                              String queryParams, CardCertInfo cardCertInfo, final Bitmap bitmap) {
        if (bitmap != null) {
            ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.GEN_QRCODE_SUCCESS, "", "", 0, 0);
            HandlerUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    view.showQRCode(bitmap);
                }
            });
            checkCodeExpiry(cardCertInfo, queryParams, blankCityCode);
        }
    }

    /**
     * Requires both verifyCode and the card id; if either is empty nothing happens and no feedback
     * is given. The DAO lookup and validity check run on the "showCode" handler, and view updates
     * from there are posted back to the main handler.
     */
    public void loadAndShowCode(final String verifyCode, final String queryParams, final String currentYktId) {
        if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(currentYktId)) {
            ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.GEN_QRCODE, "", "", 0, 0);
            HandlerUtil.getHandler("showCode").post(new Runnable() {

                @Override
                public void run() {
                    // 获取该商圈(城市)的码信息
                    CardCertInfo certInfo = CardCertDAO.getInstance().getCardCert(currentYktId);
                    // No stored certificate for this card id: a placeholder with only the id is
                    // sent as a type-1 request.
                    if (certInfo == null) {
                        // 本地没有码信息，重新请求
                        HandlerUtil.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                view.refreshCodeZoom();
                            }
                        });
                        CardCertInfo tempCert = new CardCertInfo();
                        tempCert.setYktId(currentYktId);
                        requestQrCode(true, verifyCode, queryParams, tempCert, 1, "", "");
                        return;
                    }
                    // A valid certificate is drawn locally with no network request; the result
                    // returns in onQrCodeReady.
                    if (isCodeValid(certInfo)) {
                        // 码可用，直接显示
                        refresher.generate(queryParams, verifyCode, certInfo, QrCodePresenter.this);
                    } else {
                        // 码不可用，重新请求
                        HandlerUtil.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                view.refreshCodeZoom();
                            }
                        });
                        // Same server-shifted clock as isCodeValid. Example: begin 1000, end 5000,
                        // now 3000 with uses exhausted is inside the window, so type 2; now 6000
                        // gives type 1.
                        long nowTime = (System.currentTimeMillis() / 1000) + certInfo.getTimeOffset();
                        if (certInfo.getValidBeginTime() <= nowTime && nowTime < certInfo.getValidEndTime()) {
                            // 在有效期内，但可用次数已用完
                            requestQrCode(true, verifyCode, queryParams, certInfo, 2, "", "");
                        } else {
                            // 不在有效期内
                            requestQrCode(true, verifyCode, queryParams, certInfo, 1, "", "");
                        }
                    }
                }
            });
        }
    }

    /**
     * Valid means inside the half-open window [begin, end) on the server-shifted clock and with
     * the use count below the limit. Example: begin 1000, end 5000, now 5000 is invalid; now 4999
     * with count 9 and limit 10 is valid. Unlike checkCodeExpiry, pending preupdate uses and the
     * early-refresh margin are ignored here.
     */
    private boolean isCodeValid(CardCertInfo cardInfo) {
        if (cardInfo == null) {
            return false;
        }
        long timeDayStart = cardInfo.getValidBeginTime();
        long timeDayEnd = cardInfo.getValidEndTime();
        long clockDiff = cardInfo.getTimeOffset();
        long now = System.currentTimeMillis() / 1000 + clockDiff;
        int canturnNum = cardInfo.getUseLimit();
        int sereinum = cardInfo.getUseCount();
        return (timeDayStart <= now && now < timeDayEnd && sereinum < canturnNum);
    }

    /**
     * Runs ErrorChecker's closeService with this presenter as callback; a negative return shows
     * the program-error dialog, and zero or positive returns show nothing.
     */
    public void checkProgramError() {
        ErrorChecker checker = new ErrorChecker(this);
        if (checker.closeService() < 0) {
            // program error
            view.showCommErrDlg(activity.getString(R.string.wlx_program_err), false);
        }
    }
}
