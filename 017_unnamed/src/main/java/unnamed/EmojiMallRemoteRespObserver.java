/*
 * Handles what the emoji service sends back to the emoji mall activity: the bind notification,
 * download push messages, disconnection and command responses. handleRemoteResp drops bundles
 * whose respkey differs from this observer's respKey, then dispatches on the cmd string. Each
 * branch decodes the request and response bundles with DataFactory. It then responds to the page
 * script on the stored callbackid, loads a URL, or reports a download result through the activity.
 * Timing fields and pending-bind fields live on the shared activity, and handleBindedToClient acts
 * on the pendingBindWork, pendingBundle and state that the activity holds.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.mobileqq.emosm.Client;
import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.mobileqq.emosm.web.EmoWebIPCOperator;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialogThreeBtns;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiMallRemoteRespObserver extends Client.onRemoteRespObserver {
    final EmojiMallBaseActivity activity;

    public EmojiMallRemoteRespObserver(EmojiMallBaseActivity emojiMallBaseActivity) {
        this.activity = emojiMallBaseActivity;
    }

    /**
     * Records bindGap as now minus startTime, so a startTime of 1000 and a clock of 1450 logs 450.
     * pageType 1 and 3 each pick their own log label, and every other value logs as a detail
     * subpage.
     */
    public void handleBindedToClient() {
        EmojiMallBaseActivity emojiMallBaseActivity = this.activity;
        long currentTimeMillis = System.currentTimeMillis();
        emojiMallBaseActivity.bindGap = currentTimeMillis - this.activity.startTime;
        if (this.activity.pageType == 1) {
            Log.i("emojimallH5", "homepage openToBindSucGap:" + this.activity.bindGap);
        } else if (this.activity.pageType == 3) {
            Log.i("emojimallH5", "detailhomepage openToBindSucGap:" + this.activity.bindGap);
        } else {
            Log.i("emojimallH5", "detailsubpage openToBindSucGap:" + this.activity.bindGap);
        }
        // Deferred start-up work runs here. With state.isBinded, the queued request is sent and a
        // web key is requested, and its reply is handled in the getSTWebKey branch. Otherwise
        // tryLoadUrl is called with an empty key. Clearing pendingBindWork afterwards stops a
        // repeated bind notification from doing this again.
        if (this.activity.pendingBindWork) {
            if (this.activity.state.isBinded) {
                // flush the request queued before binding, then ask for the web key
                EmoWebIPCOperator.getInstance().send(this.activity.pendingBundle);
                DataFactory.GetSTWebKeyReqData getSTWebKeyReqData = new DataFactory.GetSTWebKeyReqData("");
                Bundle makeRemoteReqData = DataFactory.makeRemoteReqData("getSTWebKey", "", this.activity.remoteClient.clientId, getSTWebKeyReqData);
                // Clearing the queued bundle after it has been sent keeps the reference from being
                // reused.
                this.activity.pendingBundle = null;
                EmoWebIPCOperator.getInstance().send(makeRemoteReqData);
                QLog.i("EmojiMallBaseActivity", "oncreate -> onBindedToClient:getkey");
            } else {
                EmojiMallBaseActivity.tryLoadUrl(this.activity, this.activity.state, "");
                QLog.i("EmojiMallBaseActivity", "oncreate -> onBindedToClient:loadurl");
            }
            this.activity.pendingBindWork = false;
        }
        QLog.d("EmojiMallBaseActivity", 2, "onBindedToClient");
    }

    /**
     * A null bundle is ignored. Otherwise the push becomes a StartDownloadEmojiRespData with the
     * pushed result code and an empty message, reported for the pushed pack id.
     */
    public void handlePushMsg(Bundle bundle) {
        if (bundle != null) {
            DataFactory.DownloadStateEndPushMsg makeDownloadStateEndPushMsg = DataFactory.DownloadStateEndPushMsg.makeDownloadStateEndPushMsg(bundle);
            this.activity.notifyDownloadResult(makeDownloadStateEndPushMsg.emoPackId, new DataFactory.StartDownloadEmojiRespData(makeDownloadStateEndPushMsg.resultCode, ""));
            QLog.i("EmojiMallBaseActivity", "onPushMsg + id:" + makeDownloadStateEndPushMsg.emoPackId + "resultcode:" + makeDownloadStateEndPushMsg.resultCode);
        }
    }

    /**
     * Reports result -1 through the overload that takes no pack id.
     */
    public void disconnectService() {
        this.activity.notifyDownloadResult(new DataFactory.StartDownloadEmojiRespData(-1, "service disconnect"));
        QLog.d("EmojiMallBaseActivity", 2, "onDisconnectWithService");
    }

    public void handleRemoteResp(Bundle bundle) {
        // only handle responses addressed to this observer
        if (bundle == null || bundle.getInt("respkey", 0) != this.respKey) {
            return;
        }
        String string = bundle.getString("cmd");
        String string2 = bundle.getString("callbackid");
        Bundle bundle2 = bundle.getBundle("request");
        Bundle bundle3 = bundle.getBundle("response");
        // Bundle.getInt returns 0 for a missing failcode. Every branch below counts only 1000 as
        // success, so a missing failcode is handled as a failure.
        int i = bundle.getInt("failcode");
        // A null cmd, or a cmd matching no branch, is dropped without any response.
        if (string != null) {
            if (string.equals("getOpenPageClientKey")) {
                // Loading is hidden before the failcode check, so the spinner shown by
                // requestOpenPage goes away on success and failure alike.
                this.activity.hideLoading();
                if (i == 1000) {
                    DataFactory.OpenPageReqData makeOpenPageData = DataFactory.OpenPageReqData.makeOpenPageData(bundle2);
                    DataFactory.OpenPageRespData makeOpenPageRespData = DataFactory.OpenPageRespData.makeOpenPageRespData(bundle3);
                    String str = makeOpenPageData.url;
                    String str2 = makeOpenPageRespData.clientKey;
                    if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                        // Avoids a doubled separator. "page?a=1&" gains "clientuin=U&clientkey=K",
                        // while "page?a=1" gains "&clientuin=U&clientkey=K", where U is the
                        // activity's clientUin and K the returned key.
                        String str3 = str.endsWith("&") ? "clientuin=" + this.activity.clientUin + "&clientkey=" + str2 : "&clientuin=" + this.activity.clientUin + "&clientkey=" + str2;
                        StringBuffer stringBuffer = new StringBuffer(str);
                        stringBuffer.append(str3);
                        String stringBuffer2 = stringBuffer.toString();
                        this.activity.loadUrl(stringBuffer2, makeOpenPageData.title);
                        return;
                    }
                }
                // Reached when the failcode is not 1000, or when the URL or the key is empty; 0 is
                // Toast.LENGTH_SHORT.
                Toast.makeText(this.activity, "open page error", 0).show();
            } else if (string.equals("getSTWebKey")) {
                EmojiMallBaseActivity emojiMallBaseActivity = this.activity;
                long currentTimeMillis = System.currentTimeMillis();
                // getKeyGap is measured from the same startTime as bindGap, so the two logged gaps
                // can be compared.
                emojiMallBaseActivity.getKeyGap = currentTimeMillis - this.activity.startTime;
                if (this.activity.pageType == 1) {
                    Log.i("emojimallH5", "homepage openTogetKeyTimeGap:" + this.activity.getKeyGap);
                } else if (this.activity.pageType == 3) {
                    Log.i("emojimallH5", "detailhomepage openTogetKeyTimeGap:" + this.activity.getKeyGap);
                } else {
                    Log.i("emojimallH5", "detailsubpage openTogetKeyTimeGap:" + this.activity.getKeyGap);
                }
                this.activity.hideLoading();
                if (i == 1000) {
                    String str4 = DataFactory.GetSTWebKeyRespData.makGetSTWebKeyRespData(bundle3).key;
                    // A successful key ends here only when tryLoadUrl returns true. A false return
                    // falls through to the same error dialog as a failed request.
                    if (EmojiMallBaseActivity.tryLoadUrl(this.activity, this.activity.state, str4)) {
                        return;
                    }
                }
                // key missing or page not loaded: show an error dialog
                QQCustomDialogThreeBtns createCustomThreeBtnsDialog = DialogUtil.createCustomThreeBtnsDialog(this.activity, 230)
                        .setTitle(this.activity.getString(2131495431)).setMessage(this.activity.getString(2131495430))
                        .setBtn0(this.activity.getString(2131493427), new NoopDialogClickListener(this));
                // The only button does nothing itself; closing the dialog by any means calls
                // activity.onDialogDismiss through this listener.
                createCustomThreeBtnsDialog.setOnDismissListener(new DialogDismissListener3(this));
                createCustomThreeBtnsDialog.setCanceledOnTouchOutside(false);
                createCustomThreeBtnsDialog.show();
            } else if (string.equals("queryEmojiInfo")) {
                // Parsed before the failcode check, so a failed call still reports the decoded
                // status and progress, with result -1.
                DataFactory.QueryEmojiInfoRespData makeQueryEmojiInfoRespData = DataFactory.QueryEmojiInfoRespData.makeQueryEmojiInfoRespData(bundle3);
                if (i != 1000) {
                    makeQueryEmojiInfoRespData.resultCode = -1;
                    makeQueryEmojiInfoRespData.message = "queryEmojiInfo error";
                }
                JSONObject jSONObject = new JSONObject();
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject.put("result", makeQueryEmojiInfoRespData.resultCode);
                    jSONObject.put("messge", makeQueryEmojiInfoRespData.message);
                    jSONObject2.put("status", makeQueryEmojiInfoRespData.status);
                    jSONObject2.put("progress", makeQueryEmojiInfoRespData.progress);
                    jSONObject.put("data", jSONObject2);
                    QLog.i("EmojiMallBaseActivity", "queryEmojiInfo resp to js:" + jSONObject.toString());
                    this.activity.jsBridge.respond(string2, jSONObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (string.equals("startDownloadEmoji")) {
                // Maps the service result for the script. Code 0 registers a downloading observer
                // pairing the pack id with the callbackid, and nothing is reported yet. Code 1
                // becomes -1, codes 3 and 4 pass through, and any other code, such as 2, sets
                // nothing. A failcode other than 1000 becomes -1.
                DataFactory.StartDownloadEmojiRespData makeBuyEmojiRespData = DataFactory.StartDownloadEmojiRespData.makeBuyEmojiRespData(bundle3);
                DataFactory.StartDownloadEmojiReqData makeStartDownloadEmojiReqData = DataFactory.StartDownloadEmojiReqData.makeStartDownloadEmojiReqData(bundle2);
                DataFactory.StartDownloadEmojiRespData startDownloadEmojiRespData = null;
                if (i == 1000) {
                    if (makeBuyEmojiRespData.resultCode == 0) {
                        this.activity.addDownloadingObserver(new Pair(Integer.valueOf(makeStartDownloadEmojiReqData.emoPackId), string2));
                        QLog.i("EmojiMallBaseActivity", "startDownloadEmoji resp + addDownloadingStateObserver + id:" + makeStartDownloadEmojiReqData.emoPackId + "callbackid:" + string2);
                    } else if (makeBuyEmojiRespData.resultCode == 1) {
                        startDownloadEmojiRespData = new DataFactory.StartDownloadEmojiRespData(-1, "");
                    } else if (makeBuyEmojiRespData.resultCode == 3) {
                        startDownloadEmojiRespData = new DataFactory.StartDownloadEmojiRespData(3, "");
                    } else if (makeBuyEmojiRespData.resultCode == 4) {
                        startDownloadEmojiRespData = new DataFactory.StartDownloadEmojiRespData(4, "");
                    }
                    QLog.d("EmojiMallBaseActivity", 2, "startDownloadEmoji resp suc:result:" + makeBuyEmojiRespData.resultCode);
                } else {
                    QLog.d("EmojiMallBaseActivity", 2, "startDownloadEmoji resp error: failcode:" + i);
                    startDownloadEmojiRespData = new DataFactory.StartDownloadEmojiRespData(-1, "");
                }
                // Only a mapped failure is reported now, for the requested pack id.
                if (startDownloadEmojiRespData != null) {
                    QLog.i("EmojiMallBaseActivity", "startDownloadEmoji resp error");
                    this.activity.notifyDownloadResult(makeStartDownloadEmojiReqData.emoPackId, startDownloadEmojiRespData);
                }
            } else if (string.equals("stopDownloadEmoji")) {
                // A failcode other than 1000 overwrites the decoded result with 1 before the
                // script is answered.
                DataFactory.StopDownloadEmojiRespData makeStopDownloadEmojiRespData = DataFactory.StopDownloadEmojiRespData.makeStopDownloadEmojiRespData(bundle3);
                if (i != 1000) {
                    makeStopDownloadEmojiRespData.resultCode = 1;
                    makeStopDownloadEmojiRespData.message = "startDownloadEmoji error";
                }
                JSONObject jSONObject3 = new JSONObject();
                try {
                    jSONObject3.put("result", makeStopDownloadEmojiRespData.resultCode);
                    jSONObject3.put("messge", makeStopDownloadEmojiRespData.message);
                    QLog.i("EmojiMallBaseActivity", "stopDownloadEmoji resp to js:" + jSONObject3.toString());
                    this.activity.jsBridge.respond(string2, jSONObject3.toString());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
