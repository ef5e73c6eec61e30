/*
 * Drives the open-service screen through two server steps and maps each result to a BindCardView
 * action. startLoading shows progress and starts a card-info verify request. onBindResult then
 * sends the user to card binding or password verification, after which requestOpenService submits
 * the open request, and its onSuccess opens the QR code screen. Failures from either step go first
 * to CgiRequestManager.showErrorDialog; only when that returns false does this class show a
 * server-described dialog, or a toast followed by closing the view. Every callback begins by
 * stopping the progress indicator.
 */
package com.tencent.mobileqq.wlx.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.api.CardInfoRequest;
import com.tencent.mobileqq.wlx.api.OpenServiceRequest;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.net.CgiRequestManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.DialogUtil2;
import com.tencent.mobileqq.wlx.view.BindCardView;
import com.tencent.mobileqq.wlx.tips.CommonDialog;
import com.tencent.mobileqq.wlx.tips.ToastUtil2;

import org.json.JSONObject;

/**
 * 开通服务Activity的控制器，网络请求的结果在这里得到响应处理，并通知BindCardView展示对应的界面
 */
public class OpenFlowPresenter implements CardInfoRequest.CardInfoListener, OpenServiceRequest.OpenServiceListener{

    private BindCardView view;
    private Activity activity;

    public OpenFlowPresenter(Activity activity, BindCardView view) {
        this.activity = activity;
        this.view = view;


    }

    /**
     * Used when either request returns a negative id.
     */
    private void showSystemError(){
        if (view != null) {
            view.showCommErrDlg(activity.getString(R.string.wlx_program_err), true);
        }
    }

    /**
     * Collects the city and card values stored in SettingsManager so the CommonDialog built from a
     * server result can use them. A stored value that is not a String makes its cast throw, and
     * the callers' catch then reports it.
     */
    private Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("city_name", (String) SettingsManager.getInstance().get("city_name"));
        bundle.putString("city_code", (String) SettingsManager.getInstance().get("city_code"));
        bundle.putString("show_name", (String) SettingsManager.getInstance().get("show_name"));
        bundle.putString("ykt_id", (String) SettingsManager.getInstance().get("ykt_id"));
        bundle.putString("guid", SettingsManager.getInstance().getString("guid", 0));
        return bundle;
    }

    @Override
    public void onSuccess() {
        // Reached through OpenServiceRequest, which posts this call to its default handler.
        view.stopProgress();
        view.goQrCodeActivity();
        ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.WLX_OPEN_OPEN_SUCCESS, "", "", 1018, 0);
    }


    @Override
    public void onBindResult(int pwdType, int state, String ptokenParam) {
        view.stopProgress();
        // The token parameter is stored even when neither branch below runs. pwdType 1 takes
        // priority over state, and any other combination only stops the progress.
        SettingsManager.getInstance().put("ptoken_param", ptokenParam);

        if (pwdType == 1) {
            view.bindCard();
        } else if (state == 1) {
            view.verifyPwd(ptokenParam, 5, true);
        }
    }

    @Override
    public void onVerifyResult(int errCode, String errMsg, String result) {
        view.stopProgress();
        // When showErrorDialog returns true, nothing else happens here; otherwise the code is
        // handled below.
        if(!CgiRequestManager.showErrorDialog(activity, errCode, true, true)){
            switch (errCode){
                // This server code sends the user back to card binding instead of showing an
                // error.
                case 253020005:
                    view.bindCard();
                    break;
                default:
                    // A non-empty result is parsed as JSON and shown as a CommonDialog whose
                    // dismissal finishes the view. A parse failure is only reported, which leaves
                    // the view open with progress already stopped.
                    if (!TextUtils.isEmpty(result)) {
                        try{
                            JSONObject obj = new JSONObject(result);
                            if(obj != null){
                                Bundle b = buildBundle();

                                CommonDialog dialog = new CommonDialog(obj, b);
                                dialog.dismissListener = new CommonDialog.ServerResultPageListener() {
                                    @Override
                                    public void onFinish() {
                                        view.finishSelf();
                                    }
                                };
                                DialogUtil2.show(activity, dialog);
                            }
                        } catch (Exception e) {
                            String msg = "result=" + (result == null ? "" : result);
                            ReportManager2.getInstance().reportException(e, msg, null);
                        }
                    } else {
                        // Empty result: show errMsg, or the generic system-error text if errMsg is
                        // empty, then close the view.
                        errMsg = TextUtils.isEmpty(errMsg) ? activity.getString(R.string.qb_tenpay_bus_system_error) : errMsg;
                        ToastUtil2.showToast(activity, errMsg, 1);
                        view.finishSelf();
                    }
                    break;
            }
        }
    }


    public void requestOpenService(String ptokenParam, String sourceStr, String sign) {
        OpenServiceRequest uploadRequest = new OpenServiceRequest(this);
        // A negative id is treated as a failure to send and shown as a system error.
        int result = uploadRequest.requestOpenService(ptokenParam, sourceStr, sign);
        if (result < 0) {
            showSystemError();
        }
    }


    public void startLoading() {
        //先提示对话框
        if (!activity.isFinishing()) {
            String loadingMsg = activity.getString(R.string.qb_tenpay_loading_text);
            view.showProgres(loadingMsg);
        }

        //开始调用服务端的接口
        CardInfoRequest cardInfoRequest = new CardInfoRequest(this);
        int result = cardInfoRequest.requestVerify();
        if (result < 0) {
            showSystemError();
        }
    }

    @Override
    public void onFailure(int errId, String errMsg, String resultStr) {
        view.stopProgress();

        // Same handling as the default branch of onVerifyResult, applied here to open-service
        // failures.
        if(!CgiRequestManager.showErrorDialog(activity, errId, true, true)){
            if (!TextUtils.isEmpty(resultStr)) {

                //解析resultStr串
                try{
                    JSONObject obj = new JSONObject(resultStr);
                    if(obj != null){
                        Bundle b = buildBundle();
                        CommonDialog dialog = new CommonDialog(obj, b);

                        dialog.dismissListener = new CommonDialog.ServerResultPageListener() {
                            @Override
                            public void onFinish() {
                                view.finishSelf();
                            }
                        };
                        DialogUtil2.show(activity, dialog);
                    }
                } catch (Exception e) {
                    String msg = "result=" + (resultStr == null ? "" : resultStr);
                    ReportManager2.getInstance().reportException(e, msg, null);
                }
            } else{
                errMsg = TextUtils.isEmpty(errMsg) ? activity.getString(R.string.qb_tenpay_bus_system_error) : errMsg;
                ToastUtil2.showToast(activity, errMsg, 1);
                view.finishSelf();
            }
        }
    }
}
