/*
 * Receives calls that page script makes through the JS bridge and answers them for the emoji mall
 * activity. Most calls become IPC request bundles that DataFactory builds from a command name, the
 * script's callbackId and the activity's remote client id. The service's reply comes back to
 * EmojiMallRemoteRespObserver, which uses that callbackId to respond to the script. Other calls
 * are answered at once through activity.jsBridge.respond, or by dialog listeners that keep the
 * callbackId and respond when the user acts.
 */
package unnamed;

import android.os.Bundle;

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

public class EmojiMallJsRequestObserver extends JavascriptBridge.JSRequestObserver {
    final EmojiMallBaseActivity activity;

    public EmojiMallJsRequestObserver(EmojiMallBaseActivity emojiMallBaseActivity) {
        this.activity = emojiMallBaseActivity;
    }

    /**
     * The reply arrives in the queryEmojiInfo branch of EmojiMallRemoteRespObserver. There a
     * failcode other than 1000 turns the result into -1 but keeps the parsed status and progress.
     */
    @Override
    public void queryEmojiInfo(String callbackId, String id) {
        DataFactory.QueryEmojiInfoReqData queryEmojiInfoReqData = new DataFactory.QueryEmojiInfoReqData(id);
        Bundle makeRemoteReqData = DataFactory.makeRemoteReqData("queryEmojiInfo", callbackId, this.activity.remoteClient.clientId, queryEmojiInfoReqData);
        EmoWebIPCOperator.getInstance().send(makeRemoteReqData);
    }

    /**
     * The reply arrives in the stopDownloadEmoji branch, where a failcode other than 1000 forces
     * result 1.
     */
    @Override
    public void stopDownloadEmoji(String callbackId, int id) {
        DataFactory.StopDownloadEmojiReqData stopDownloadEmojiReqData = new DataFactory.StopDownloadEmojiReqData(id);
        Bundle makeRemoteReqData = DataFactory.makeRemoteReqData("stopDownloadEmoji", callbackId, this.activity.remoteClient.clientId, stopDownloadEmojiReqData);
        EmoWebIPCOperator.getInstance().send(makeRemoteReqData);
    }

    /**
     * There are three outcomes. With no network, the script is answered at once with result 5. On
     * network type 1, the request goes out with sendAsync. On any other type a dialog asks first:
     * btn0 and the back key answer result 2 without downloading, and btn2 sends the same request
     * the wifi path would.
     */
    @Override
    public void startDownloadEmoji(String callbackId, int emoPackId) {
        if (NetworkUtil.isNetSupport(this.activity.getApplicationContext())) {
            // network type 1 is wifi: download right away, otherwise ask the user first
            if (NetworkUtil.getNetworkType(this.activity.getApplicationContext()) == 1) {
                DataFactory.StartDownloadEmojiReqData startDownloadEmojiReqData = new DataFactory.StartDownloadEmojiReqData(emoPackId);
                Bundle makeRemoteReqData = DataFactory.makeRemoteReqData("startDownloadEmoji", callbackId, this.activity.remoteClient.clientId, startDownloadEmojiReqData);
                EmoWebIPCOperator.getInstance().sendAsync(makeRemoteReqData);
            } else {
                QLog.i("EmojiMallBaseActivity", "startDownloadEmoji non wifi net");
                QQCustomDialogThreeBtns createCustomThreeBtnsDialog = DialogUtil.createCustomThreeBtnsDialog(this.activity, 230)
                        .setTitle(this.activity.getString(2131495425)).setMessage(this.activity.getString(2131495426))
                        .setBtn0(this.activity.getString(2131495427), new JsNonWifiConfirmListener(this, callbackId));
                createCustomThreeBtnsDialog.setBtn2(this.activity.getString(2131495428), new JsNonWifiRetryListener(this, emoPackId, callbackId));
                createCustomThreeBtnsDialog.setOnKeyListener(new JsNonWifiKeyListener(this, createCustomThreeBtnsDialog, callbackId));
                // Touching outside does not cancel the dialog, so the user has to pick a button or
                // press back, and each of those paths handles the callbackId.
                createCustomThreeBtnsDialog.setCanceledOnTouchOutside(false);
                createCustomThreeBtnsDialog.show();
            }
        } else {
            // Result 5 with message "no net" goes straight to the script, and no request reaches
            // the service.
            DataFactory.StartDownloadEmojiRespData startDownloadEmojiRespData = new DataFactory.StartDownloadEmojiRespData(5, "no net");
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("result", startDownloadEmojiRespData.resultCode);
                jSONObject.put("messge", startDownloadEmojiRespData.message);
                QLog.i("EmojiMallBaseActivity", "startDownloadEmoji resp to js onDownloadingResultSingle:" + jSONObject.toString());
                this.activity.jsBridge.respond(callbackId, jSONObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the script has its answer, and only on the no-network path.
            EmosmUtils.showNetEnable(this.activity.getActivity());
        }
        // Logged on every path, including the one still waiting on the dialog.
        QLog.d("EmojiMallBaseActivity", 2, "js startDownloadEmoji ,callbackid:" + callbackId + "emoPackId" + emoPackId);
    }

    @Override
    public void onRefreshRequest(int autoRefresh) {
        this.activity.refreshPage();
    }

    /**
     * With needClientKey the page load is deferred: loading is shown and getOpenPageClientKey is
     * requested. The matching branch of EmojiMallRemoteRespObserver then hides loading and loads
     * the URL with the key appended. Without needClientKey the URL loads directly.
     */
    @Override
    public void requestOpenPage(String callbackId, String url, String packid, boolean needClientKey) {
        if (needClientKey) {
            this.activity.showLoading();
            DataFactory.OpenPageReqData openPageReqData = new DataFactory.OpenPageReqData(url, packid, needClientKey, "");
            Bundle makeRemoteReqData = DataFactory.makeRemoteReqData("getOpenPageClientKey", callbackId, this.activity.remoteClient.clientId, openPageReqData);
            EmoWebIPCOperator.getInstance().send(makeRemoteReqData);
            return;
        }
        this.activity.loadUrl(url, packid);
    }

    /**
     * Builds one to three buttons from tab-separated labels, and each button answers with its own
     * index. For "Yes\tNo" with selectItem 1, there are two buttons, btn1 is preselected, and back
     * reports 1.
     */
    @Override
    public void showThreeBtnsDialog(String callbackId, String message, String title, String btnNames, int selectItem) {
        // button labels are tab separated, at most three are used
        String[] nameArray = btnNames.split("\t");
        // String.split drops trailing empty strings, so btnNames made only of tabs, such as
        // "\t\t", yields no names: no dialog is shown and nothing is sent back on callbackId. An
        // empty string yields one empty name and a one-button dialog.
        if (nameArray.length >= 1) {
            QQCustomDialogThreeBtns createCustomThreeBtnsDialog = DialogUtil.createCustomThreeBtnsDialog(this.activity, 230)
                    .setTitle(title).setMessage(message).setBtn0(nameArray[0], new JsDialogBtn0Listener(this, callbackId));
            if (nameArray.length >= 2) {
                createCustomThreeBtnsDialog.setBtn1(nameArray[1], new JsDialogBtn1Listener(this, callbackId));
            }
            if (nameArray.length >= 3) {
                createCustomThreeBtnsDialog.setBtn2(nameArray[2], new JsDialogBtn2Listener(this, callbackId));
            }
            // An out-of-range selectItem, such as -1, or 3 with two names, only skips
            // preselection. The key listener still receives and reports the raw value.
            if (selectItem >= 0 && selectItem < nameArray.length) {
                createCustomThreeBtnsDialog.setSelectedIndex(selectItem);
            }
            createCustomThreeBtnsDialog.setCanceledOnTouchOutside(false);
            createCustomThreeBtnsDialog.setOnKeyListener(new JsDialogKeyListener(this, createCustomThreeBtnsDialog, selectItem, callbackId));
            createCustomThreeBtnsDialog.show();
        }
    }

    /**
     * Answers at once with result 0 and, under data, the activity's startTime, pageStart and
     * pageFinish; startTime is sent as clickStart.
     */
    @Override
    public void getPerformance(String callbackId) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("result", 0);
            jSONObject.put("messge", "");
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("clickStart", this.activity.startTime);
            jSONObject2.put("pageStart", this.activity.pageStart);
            jSONObject2.put("pageFinish", this.activity.pageFinish);
            jSONObject.put("data", jSONObject2);
            QLog.i("EmojiMallBaseActivity", "getPerformance resp to js:" + jSONObject.toString());
            this.activity.jsBridge.respond(callbackId, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepted and ignored; nothing is sent back.
     */
    @Override
    public void onReserved(String caller, int funcionId, String str, String str2, String str3, String str4) {
    }
}
