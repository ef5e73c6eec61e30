/*
 * Answers calls from the emoji mall page's JavaScript bridge on behalf of EmojiMallBaseActivity.
 * Some calls become remote request bundles sent through EmoWebIPCOperator. Key-dependent calls
 * (openPage with a key, getSessionKey, buyEmoji) are handed with their callback id to the
 * activity's _access$600. Others reply at once by building a JSON object with result, message and
 * optional data and passing it to activity.jsCallback.invokeCallback. Dialogs are wired to the
 * small listener classes, each holding this observer and a callback id so it can answer the page
 * later.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.emosm.web.EmoWebIPCOperator;
import com.tencent.mobileqq.emosm.web.JavascriptBridge;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialogThreeBtns;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiMallJsBridgeObserver extends JavascriptBridge.JSRequestObserver {
    /**
     * Shared with every listener created here; they reach jsCallback, loginInfo and
     * addPendingDownload through it.
     */
    final EmojiMallBaseActivity activity;

    public EmojiMallJsBridgeObserver(EmojiMallBaseActivity mallActivity)
    {
        super();

        activity = mallActivity;

    }

    @Override
    public void queryEmojiInfo(String callbackId, String params)
    {
        DataFactory.QueryEmojiInfoReqData reqData = new DataFactory.QueryEmojiInfoReqData(params);
        // No callback is invoked here; the callback id travels inside the bundle.
        Bundle bundle = DataFactory.makeRemoteReqData("queryEmojiInfo", callbackId, activity.loginInfo.uin, reqData);
        EmoWebIPCOperator.getInstance().sendRequest(bundle);
    }

    @Override
    public void reportNetworkType(String callbackId)
    {
        int result = 0;
        Object message = "";
        int netType = NetworkUtil.getSystemNetwork(activity.getApplicationContext());
        // Codes 0 to 5 are passed through as status with result 0 and an empty message; any other
        // code is reported as an error. For example, code 9 yields
        // {"result":-1,"message":"9","data":{"status":-1}}.
        switch (netType)
        {
            default:
                message = String.valueOf(netType);
                result = -1;
                netType = -1;
                break;
            case 1:
                netType = 1;
                break;
            case 2:
                netType = 2;
                break;
            case 3:
                netType = 3;
                break;
            case 0:
                netType = 0;
                break;
            case 4:
                netType = 4;
                break;
            case 5:
                netType = 5;
        }
        Object response = new JSONObject();
        try
        {
            ((JSONObject)response).put("result", result);
            ((JSONObject)response).put("message", message);
            JSONObject data = new JSONObject();
            data.put("status", netType);
            ((JSONObject)response).put("data", data);
            if (QLog.isColorLevel()) {
                QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "getPerformance resp to js:" + response.toString());
            }
            activity.jsCallback.invokeCallback(callbackId, ((JSONObject)response).toString());
            return;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void openPage(String callbackId, String url, String params, boolean needClientKey)
    {
        if (needClientKey)
        {
            // This path returns before loadPage, so with needClientKey the page is not loaded
            // directly; url and params go along inside the request data.
            DataFactory.OpenPageReqData openPageReqData = new DataFactory.OpenPageReqData(2, EmojiMallBaseActivity._access$500(activity), url, params, needClientKey, "");
            EmojiMallBaseActivity._access$600(activity, openPageReqData, callbackId);
            return;
        }
        activity.loadPage(url, params);
    }

    @Override
    public void showThreeButtonDialog(String callbackId, String message, String title, String buttonTexts, int selectedIndex)
    {
        // split drops trailing empty labels, so a string of only tabs yields no buttons and no
        // dialog, while an empty string yields one blank button.
        String[] buttons = buttonTexts.split("\t");
        if (buttons.length >= 1)
        {
            QQCustomDialogThreeBtns dialog = DialogUtil.createCustomThreeBtnsDialog(activity, 230).setTitleText(title).setMessageText(message).setFirstButton(buttons[0], new Btn0ClickListener(this, callbackId));
            // Labels beyond the third are ignored, and each listener reports its own fixed index.
            if (buttons.length >= 2) {
                dialog.setSecondButton(buttons[1], new Btn1ClickListener(this, callbackId));
            }
            if (buttons.length >= 3) {
                dialog.setThirdButton(buttons[2], new Btn2ClickListener(this, callbackId));
            }
            // An out-of-range selectedIndex leaves no button preselected, but it is still handed
            // to BackKeyDismissListener, which reports it unchanged.
            if ((selectedIndex >= 0) && (selectedIndex < buttons.length)) {
                dialog.setSelectedButton(selectedIndex);
            }
            // Outside touches do not cancel the dialog, and the back key is routed to
            // BackKeyDismissListener so that it also answers the callback.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new BackKeyDismissListener(this, dialog, selectedIndex, callbackId));
            dialog.show();
        }
    }

    @Override
    public void refreshPage(int type)
    {
        // The type argument is not used; every call refreshes the activity the same way.
        activity.refresh();
    }

    @Override
    public void stopDownloadEmoji(String callbackId, int emoPackId)
    {
        DataFactory.StopDownloadEmojiReqData reqData = new DataFactory.StopDownloadEmojiReqData(emoPackId);
        Bundle bundle = DataFactory.makeRemoteReqData("stopDownloadEmoji", callbackId, activity.loginInfo.uin, reqData);
        EmoWebIPCOperator.getInstance().sendRequest(bundle);
    }

    @Override
    public void getSessionKey(String keyName, String callbackId)
    {
        // Only the exact names "sid" and "skey" start a request, as keyType 1 or 2; any other
        // name, or null, gets no callback at all.
        if (keyName != null)
        {
            if (keyName.equals("sid"))
            {
                DataFactory.GetSessionKeyReqData sidReqData = new DataFactory.GetSessionKeyReqData(activity.appId, 1, EmojiMallBaseActivity._access$500(activity), keyName);
                EmojiMallBaseActivity._access$600(activity, sidReqData, callbackId);
            }
            else if (keyName.equals("skey"))
            {
                DataFactory.GetSessionKeyReqData skeyReqData = new DataFactory.GetSessionKeyReqData(activity.appId, 2, EmojiMallBaseActivity._access$500(activity), keyName);
                EmojiMallBaseActivity._access$600(activity, skeyReqData, callbackId);
            }
        }
    }

    @Override
    public void startDownloadEmoji(String callbackId, int emoPackId)
    {
        if (NetworkUtil.isNetSupport(activity.getApplicationContext()))
        {
            // Network type 1 downloads at once. Any other type, logged as non-wifi, asks the user
            // first through a dialog whose first button cancels and whose third button confirms.
            if (NetworkUtil.getNetworkType(activity.getApplicationContext()) == 1)
            {
                DataFactory.StartDownloadEmojiReqData reqData = new DataFactory.StartDownloadEmojiReqData(emoPackId);
                Bundle bundle = DataFactory.makeRemoteReqData("startDownloadEmoji", callbackId, activity.loginInfo.uin, reqData);
                // The pack id and callback id pair is recorded before the request is sent, the
                // same order NonWifiConfirmClickListener follows.
                activity.addPendingDownload(new Pair(Integer.valueOf(emoPackId), callbackId));
                EmoWebIPCOperator.getInstance().sendDownloadRequest(bundle);
            }
            else
            {
                if (QLog.isColorLevel()) {
                    QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "startDownloadEmoji non wifi net");
                }
                QQCustomDialogThreeBtns dialog = DialogUtil.createCustomThreeBtnsDialog(activity, 230).setTitleText(activity.getString(2131495911)).setMessageText(activity.getString(2131495912)).setFirstButton(activity.getString(2131495913), new NonWifiCancelClickListener(this, callbackId));
                dialog.setThirdButton(activity.getString(2131495914), new NonWifiConfirmClickListener(this, emoPackId, callbackId));
                dialog.setOnKeyListener(new NonWifiBackKeyListener(this, dialog, callbackId));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
        else
        {
            // With no network the page gets code 5 and "no net" straight away, and then
            // EmosmUtils.showNetEnable is called.
            DataFactory.StartDownloadEmojiRespData respData = new DataFactory.StartDownloadEmojiRespData(5, "no net");
            JSONObject response = new JSONObject();
            try
            {
                response.put("result", respData.code);
                response.put("message", respData.message);
                if (QLog.isColorLevel()) {
                    QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "startDownloadEmoji resp to js onDownloadingResultSingle:" + response.toString());
                }
                activity.jsCallback.invokeCallback(callbackId, response.toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            EmosmUtils.showNetEnable(activity.getActivity());
        }
        // This log line is written on all three paths above.
        if (QLog.isColorLevel()) {
            QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "js startDownloadEmoji ,callbackid:" + callbackId + "emoPackId" + emoPackId);
        }
    }

    @Override
    public void buyEmoji(String callbackId, String buyParam1, String buyParam2, String buyParam3, String buyParam4, String buyParam5, String buyParam6, String buyParam7, String buyParam8, String buyParam9)
    {
        // The nine buy parameters are passed through in order without any checks here.
        DataFactory.BuyEmojiReqData buyEmojiReqData = new DataFactory.BuyEmojiReqData(2, EmojiMallBaseActivity._access$500(activity), buyParam1, buyParam2, buyParam3, buyParam4, buyParam5, buyParam6, buyParam7, buyParam8, buyParam9);
        EmojiMallBaseActivity._access$600(activity, buyEmojiReqData, callbackId);
    }

    @Override
    public void getPerformance(String callbackId)
    {
        JSONObject response = new JSONObject();
        JSONObject data;
        try
        {
            response.put("result", 0);
            response.put("message", "");
            data = new JSONObject();
            // The three timestamps are read from the activity fields as they stand at call time.
            data.put("clickStart", activity.clickStartTime);
            data.put("pageStart", activity.pageStartTime);
            data.put("pageFinish", activity.pageFinishTime);
            response.put("data", data);
            if (QLog.isColorLevel()) {
                QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "getPerformance resp to js:" + response.toString());
            }
            activity.jsCallback.invokeCallback(callbackId, response.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
