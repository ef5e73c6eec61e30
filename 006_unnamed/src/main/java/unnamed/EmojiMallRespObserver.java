/*
 * Receives callbacks from a remote emoji service and routes each one back into the
 * EmojiMallBaseActivity that owns this observer. A service disconnect and a download-end push
 * message both become download results passed to the activity's notify methods. Binding completion
 * triggers any page load the activity was holding back. onResponse filters bundles by respKey,
 * then dispatches on the cmd string. Key responses update the activity's ClientKeyRequest
 * bookkeeping before a page is opened, a payment is started or the base URL is reloaded with a
 * sid, while query and download responses become JSON for the page's JavaScript or download
 * results on the activity.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.mobileqq.emosm.Client;
import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialogThreeBtns;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调处理
 */
public class EmojiMallRespObserver extends Client.onRemoteRespObserver {

    /**
     * Owning activity; every callback reads or writes its fields (sid, pendingLoad, baseUrl,
     * sidCostTime, createTime, jsHandler) directly rather than keeping copies here.
     */
    final EmojiMallBaseActivity activity;

    public EmojiMallRespObserver(final EmojiMallBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnect() {
        // A lost connection is reported to every download the activity is tracking at once, as
        // result -1 with the message "service disconnect".
        DataFactory.StartDownloadEmojiRespData respData = new DataFactory.StartDownloadEmojiRespData(-1, "service disconnect");
        this.activity.notifyAllDownloads(respData);
        QLog.d("Q.emoji.web.EmojiMallBaseActivity", 1, "onDisconnectWithService");
    }

    @Override
    public void onPushMsg(final Bundle msgData) {
        // A null bundle is ignored; otherwise the push's id selects which download gets the
        // result, and its resultCode is passed on unchanged with an empty message.
        if (msgData != null) {
            DataFactory.DownloadStateEndPushMsg pushMsg = DataFactory.DownloadStateEndPushMsg.makeDownloadStateEndPushMsg(msgData);
            DataFactory.StartDownloadEmojiRespData startDownloadEmojiRespData = new DataFactory.StartDownloadEmojiRespData(pushMsg.resultCode, "");
            this.activity.notifyDownloadResult(pushMsg.id, startDownloadEmojiRespData);
            if (QLog.isColorLevel()) {
                QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "onPushMsg + id:" + pushMsg.id + "resultcode:"
                               + pushMsg.resultCode);
            }
        }
    }

    @Override
    public void onBindedToClient() {
        // onClientBound runs before the deferred load below, so the activity has handled the
        // binding before loadUrlWithSid is called.
        this.activity.onClientBound();
        // When pendingLoad is true the page is loaded now with the current baseUrl and sid, and
        // the flag is cleared so a later bind callback does not load it a second time.
        if (this.activity.pendingLoad) {
            this.activity.loadUrlWithSid(this.activity.baseUrl, this.activity.sid);
            if (QLog.isColorLevel()) {
                QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "oncreate -> onBindedToClient:loadurl");
            }
            this.activity.pendingLoad = false;
        }
        QLog.d("Q.emoji.web.EmojiMallBaseActivity", 1, "onBindedToClient");
    }

    /**
     * Handles one service response bundle holding the command name, the JavaScript callback id,
     * the original request and response bundles, and a failcode. For the query and download
     * commands a failcode of 1000 counts as success and any other value becomes a failure result.
     * A null cmd or an unrecognised command does nothing.
     */
    public void onResponse(final Bundle resp) {
        // The do/while(false) only provides a single exit: each break skips the whole rest of the
        // handler.
        do {
            if (resp == null) {
                break;
            }
            // A bundle whose respkey differs from this observer's respKey is dropped; a missing
            // respkey reads as 0.
            if (resp.getInt("respkey", 0) != this.respKey) {
                break;
            }
            String cmd = resp.getString("cmd");
            String callbackId = resp.getString("callbackid");
            Bundle reqBundle = resp.getBundle("request");
            Bundle respBundle = resp.getBundle("response");
            int failCode = resp.getInt("failcode");
            if (cmd != null) {
                if (cmd.equals("getOpenPageClientKey")) {
                    DataFactory.OpenPageRespData keyData;
                    DataFactory.GetClientKeyReqData getKeyReqData = DataFactory.GetClientKeyReqData.makeGetClientKeyReqData(reqBundle);
                    DataFactory.GetClientKeyRespData getKeyRespData = DataFactory.GetClientKeyRespData.makGetClientKeyRespData(respBundle);
                    // When getRequestInfo returns null the response is dropped with no feedback to
                    // the user or the page.
                    ClientKeyRequest reqInfo = this.activity.getRequestInfo(getKeyReqData);
                    if (reqInfo == null) {
                        return;
                    }
                    // Only when onGetKeyResponse returns true is the key response acted on here; a
                    // false result ends handling silently.
                    if (reqInfo.onGetKeyResponse(getKeyReqData, getKeyRespData)) {
                        // The page URL comes from the request bundle and the key from the response
                        // bundle; a missing URL or an empty clientKey shows the same short toast,
                        // and openPage is called with the request's param only when both are
                        // present.
                        DataFactory.OpenPageReqData pageReqData = DataFactory.OpenPageReqData.makeOpenPageData(reqBundle);
                        keyData = DataFactory.OpenPageRespData.makeOpenPageRespData(respBundle);
                        String pageUrl = pageReqData.url;
                        if (TextUtils.isEmpty(pageUrl)) {
                            Toast.makeText(this.activity, "open page error", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(keyData.clientKey)) {
                            Toast.makeText(this.activity, "open page error", Toast.LENGTH_SHORT).show();
                        } else {
                            this.activity.openPage(pageUrl, pageReqData.param);
                        }
                    }
                } else if (cmd.equals("getBuyEmojiClientkey")) {
                    DataFactory.BuyEmojiReqData buyReqData = DataFactory.BuyEmojiReqData.makeBuyEmojiReqData(reqBundle);
                    DataFactory.BuyEmojiRespData buyRespData = DataFactory.BuyEmojiRespData.makeBuyEmojiRespData(respBundle);
                    ClientKeyRequest buyReqInfo = this.activity.getRequestInfo(buyReqData);
                    // This log runs before the null check, so a missing request info is still
                    // logged as "reqInfo null".
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onResponsebuyemoji_key_resp:"
                                       + (buyReqInfo == null ? "reqInfo null"
                                       : "skey:" + !TextUtils.isEmpty(buyReqInfo.skey) + buyReqInfo.skeyRetryCount));
                    }
                    if (buyReqInfo == null) {
                        return;
                    }
                    if (buyReqInfo.onGetKeyResponse(buyReqData, buyRespData)) {
                        // Payment uses the skey stored on the request info, not a value read from
                        // the response bundle. An empty skey reports code 8 to the page and an
                        // unsupported network reports code 4. Otherwise the pay activity starts
                        // with callbackId and the offer, product, service code, price, count and
                        // extra fields from the request.
                        if (!TextUtils.isEmpty(buyReqInfo.skey)) {
                            if (!NetworkUtil.isNetSupport(this.activity.getApplicationContext())) {
                                this.activity.notifyPayResult("net unsupport", 4, 0, -1, -1, -1, callbackId);
                            } else {
                                PayBridgeActivity.startEmojimallPay(this.activity, callbackId, buyReqData.offerId, buyReqData.productId, buyReqInfo.skey, buyReqData.serviceCode, buyReqData.price,
                                                                           buyReqData.count,
                                                                           buyReqData.extra);
                            }
                        } else {
                            this.activity.notifyPayResult("skey null", 8, 0, -1, -1, -1, callbackId);
                        }
                    }
                } else if (cmd.equals("getSTWebKey")) {
                    // Milliseconds from the activity's createTime to this key response; created at
                    // 1000 and answered at 1350 gives 350.
                    this.activity.sidCostTime = System.currentTimeMillis() - this.activity.createTime;
                    DataFactory.GetClientKeyReqData getKeyReqData = DataFactory.GetClientKeyReqData.makeGetClientKeyReqData(reqBundle);
                    DataFactory.GetClientKeyRespData getKeyRespData = DataFactory.GetClientKeyRespData.makGetClientKeyRespData(respBundle);
                    ClientKeyRequest reqInfo = this.activity.getRequestInfo(getKeyReqData);
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onResponseCMD_GET_KEY_resp:"
                                       + (reqInfo == null ? "reqInfo null"
                                       : "skey:" + !TextUtils.isEmpty(reqInfo.skey) + reqInfo.skeyRetryCount + "sid:" + !TextUtils.isEmpty(reqInfo.sid) + reqInfo.sidRetryCount + "getkeytype:"
                                               + getKeyReqData.keyType));
                    }
                    if (reqInfo == null) {
                        return;
                    }
                    if (reqInfo.onGetKeyResponse(getKeyReqData, getKeyRespData)) {
                        // Each keyType needs different keys before the base URL is reloaded. Type
                        // 1 needs a sid on the request info, type 3 needs both sid and skey, and
                        // type 2 keeps the activity's existing sid and needs only an skey. For
                        // types 1 and 3 the new sid is stored on the activity before loading.
                        if (getKeyReqData.keyType == 1) {
                            if (!TextUtils.isEmpty(reqInfo.sid)) {
                                this.activity.sid = reqInfo.sid;
                                // A true result from loadUrlWithSid ends handling. A false one, an
                                // unmet key condition or any other keyType falls through to the
                                // error dialog below.
                                if (this.activity.loadUrlWithSid(this.activity.baseUrl, this.activity.sid)) {
                                    return;
                                }
                            }
                        } else if (getKeyReqData.keyType == 3) {
                            if (!TextUtils.isEmpty(reqInfo.sid) && !TextUtils.isEmpty(reqInfo.skey)) {
                                this.activity.sid = reqInfo.sid;
                                if (this.activity.loadUrlWithSid(this.activity.baseUrl, this.activity.sid)) {
                                    return;
                                }
                            }
                        } else if (getKeyReqData.keyType == 2 && !TextUtils.isEmpty(this.activity.sid) && !TextUtils.isEmpty(reqInfo.skey)) {
                            if (this.activity.loadUrlWithSid(this.activity.baseUrl, this.activity.sid)) {
                                return;
                            }
                        }
                        // Tapping outside is disabled, so the dialog stays until the user acts on
                        // it; both the confirm listener and the dismiss listener are given this
                        // observer.
                        QQCustomDialogThreeBtns dialog = DialogUtil.createCustomThreeBtnsDialog(this.activity, 230);
                        dialog.setTitleText(this.activity.getString(R.string.emojiwebview_keyerr_dlg_title));
                        dialog.setMessageText(this.activity.getString(R.string.emojiwebview_keyerr_dlg_msg));
                        dialog.setConfirmButton(this.activity.getString(R.string.qav_dialog_yes), new NoopDialogClickListener(this));
                        dialog.setOnDismissListener(new DialogDismissListener(this));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } else if (cmd.equals("getSessionkey")) {
                    DataFactory.GetSessionKeyReqData sessonKeyReqData = DataFactory.GetSessionKeyReqData.makeGetSessionKeyReq(reqBundle);
                    DataFactory.GetSessionKeyRespData sessionKeyRespData = DataFactory.GetSessionKeyRespData.makeGetSessionKeyData(respBundle);
                    ClientKeyRequest reqInfo = this.activity.getRequestInfo(sessonKeyReqData);
                    if (reqInfo == null) {
                        return;
                    }
                    if (reqInfo.onGetKeyResponse(sessonKeyReqData, sessionKeyRespData)) {
                        // An empty data field becomes result -1 with message "getkey error" even
                        // if the service reported success, so the page never receives a success
                        // without data.
                        if (TextUtils.isEmpty(sessionKeyRespData.data)) {
                            sessionKeyRespData.result = -1;
                            sessionKeyRespData.message = "getkey error";
                        }
                        // The toast shows the final result code, e.g. "getsessionkey:-1" after
                        // that override.
                        Toast.makeText(this.activity, "getsessionkey:" + sessionKeyRespData.result, Toast.LENGTH_SHORT).show();
                        JSONObject jsonObject = new JSONObject();
                        new JSONObject();
                        // The page receives result, message and data as one JSON string through
                        // callJs on callbackId; a JSONException only prints its stack trace, and
                        // callJs is then not called.
                        try {
                            jsonObject.put("result", sessionKeyRespData.result);
                            jsonObject.put("message", sessionKeyRespData.message);
                            jsonObject.put("data", sessionKeyRespData.data);
                            if (QLog.isColorLevel()) {
                                QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "getsessionkey resp to js, result:"
                                               + sessionKeyRespData.result);
                            }
                            this.activity.jsHandler.callJs(callbackId, jsonObject.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                } else if (cmd.equals("queryEmojiInfo")) {
                    DataFactory.QueryEmojiInfoRespData queryEmojiInfoRespData = DataFactory.QueryEmojiInfoRespData.makeQueryEmojiInfoRespData(respBundle);
                    // Any failcode other than 1000 overrides result with -1 and a fixed message,
                    // while status and progress from the response bundle are still sent.
                    if (failCode != 1000) {
                        queryEmojiInfoRespData.result = -1;
                        queryEmojiInfoRespData.message = "queryEmojiInfo error";
                    }
                    JSONObject jsonObject = new JSONObject();
                    // status and progress go into a nested object, giving a reply shaped like
                    // {result, message, data:{status, progress}} that is passed to callJs on
                    // callbackId.
                    JSONObject jsData = new JSONObject();
                    try {
                        jsonObject.put("result", queryEmojiInfoRespData.result);
                        jsonObject.put("message", queryEmojiInfoRespData.message);
                        jsData.put("status", queryEmojiInfoRespData.status);
                        jsData.put("progress", queryEmojiInfoRespData.progress);
                        jsonObject.put("data", jsData);
                        if (QLog.isColorLevel()) {
                            QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "queryEmojiInfo resp to js:"
                                           + jsonObject.toString());
                        }
                        this.activity.jsHandler.callJs(callbackId, jsonObject.toString());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                } else if (cmd.equals("startDownloadEmoji")) {
                    DataFactory.StartDownloadEmojiRespData startDownloadEmojiRespData = DataFactory.StartDownloadEmojiRespData.makeBuyEmojiRespData(respBundle);
                    DataFactory.StartDownloadEmojiReqData startDownloadEmojiReqData = DataFactory.StartDownloadEmojiReqData.makeStartDownloadEmojiReqData(reqBundle);
                    // respData stays null when the service returned result 0 or any result not
                    // handled below, and in that case nothing is reported to the activity here.
                    DataFactory.StartDownloadEmojiRespData respData = null;
                    if (failCode == 1000) {
                        if (startDownloadEmojiRespData.result == 0) {
                            if (QLog.isColorLevel()) {
                                QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "startDownloadEmoji resp + addDownloadingStateObserver + id:"
                                               + startDownloadEmojiReqData.id + "callbackid:" + callbackId);
                            }
                        } else if (startDownloadEmojiRespData.result == 1) {
                            // Result 1 is reported as -1, while results 3 and 4 are passed on with
                            // the same codes and an empty message.
                            respData = new DataFactory.StartDownloadEmojiRespData(-1, "");
                        } else if (startDownloadEmojiRespData.result == 3) {
                            respData = new DataFactory.StartDownloadEmojiRespData(3, "");
                        } else if (startDownloadEmojiRespData.result == 4) {
                            respData = new DataFactory.StartDownloadEmojiRespData(4, "");
                        }
                        if (QLog.isColorLevel()) {
                            QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "startDownloadEmoji resp suc:result:" + startDownloadEmojiRespData.result);
                        }
                    } else {
                        if (QLog.isColorLevel()) {
                            QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "startDownloadEmoji resp error: failcode:" + failCode);
                        }
                        // A failcode other than 1000 reports -1 whatever the response bundle
                        // holds.
                        respData = new DataFactory.StartDownloadEmojiRespData(-1, "");
                    }
                    if (respData != null) {
                        if (QLog.isColorLevel()) {
                            QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "startDownloadEmoji resp error");
                        }
                        // Only these failure results reach notifyDownloadResult, keyed by the
                        // download id taken from the request bundle.
                        this.activity.notifyDownloadResult(startDownloadEmojiReqData.id, respData);
                    }
                } else if (cmd.equals("stopDownloadEmoji")) {
                    DataFactory.StopDownloadEmojiRespData stopDownloadEmojiRespData = DataFactory.StopDownloadEmojiRespData.makeStopDownloadEmojiRespData(respBundle);
                    // Any failcode other than 1000 forces result 1 with a fixed message; this
                    // branch uses 1 for failure where the other commands use -1.
                    if (failCode != 1000) {
                        stopDownloadEmojiRespData.result = 1;
                        stopDownloadEmojiRespData.message = "startDownloadEmoji error";
                    }
                    // The reply holds only result and message. As in the other JSON replies, a
                    // JSONException skips the callJs call.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("result", stopDownloadEmojiRespData.result);
                        jsonObject.put("message", stopDownloadEmojiRespData.message);
                        if (QLog.isColorLevel()) {
                            QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "stopDownloadEmoji resp to js:"
                                           + jsonObject.toString());
                        }
                        this.activity.jsHandler.callJs(callbackId, jsonObject.toString());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }
        } while (false);
    }
}
