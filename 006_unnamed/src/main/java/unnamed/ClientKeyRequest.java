/*
 * Fetches a sid and/or skey for one web-page request over the emoji web IPC service, resends when
 * a reply has an empty key, and tells the owning activity when done. The constructor turns the
 * request data into one or two request Bundles. bindService sends them at once if the service is
 * bound; otherwise it starts a bind and onServiceBindSuccess sends them. Each reply goes through
 * onGetKeyResponse, which stores the key, asks retryRequest whether to resend and, once finished,
 * removes this object from the activity's shared request list. The list is locked for each
 * membership check and removal, and the activity is notified when the list becomes empty.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.mobileqq.emosm.web.EmoWebIPCOperator;
import com.tencent.qphone.base.util.QLog;

import java.security.InvalidParameterException;

public class ClientKeyRequest
{
    /**
     * These count replies received for each key, not sends; retryRequest only resends while the
     * count is below 3.
     */
    int sidRetryCount = 0;
    int skeyRetryCount = 0;
    /**
     * Null when that key is not requested; every send and resend checks for null first.
     */
    Bundle sidRequest = null;
    Bundle skeyRequest = null;
    /**
     * These start empty, and TextUtils.isEmpty on them decides whether a key is still missing, so
     * a reply carrying an empty key counts as a failed attempt.
     */
    String sid = "";
    String skey = "";
    /**
     * True from the start of a bind until the requests are sent, so repeated bindService calls
     * start only one bind and onServiceBindSuccess sends only while such a bind is outstanding.
     */
    boolean pending = false;
    final EmojiMallBaseActivity activity;
    public DataFactory.GetClientKeyReqData reqData;

    public ClientKeyRequest(EmojiMallBaseActivity ownerActivity, DataFactory.GetClientKeyReqData keyReqData, String callbackId)
    {
        activity = ownerActivity;
        // Null request data is rejected before reqData or any request Bundle is set.
        if (keyReqData == null) {
            throw new InvalidParameterException();
        }
        reqData = keyReqData;

        if ((reqData instanceof DataFactory.OpenPageReqData))
        {
            DataFactory.OpenPageReqData reqDataa = (DataFactory.OpenPageReqData) reqData;

            // Page-open and emoji-purchase requests always build only the skey request, whatever
            // keyType holds.
            skeyRequest = DataFactory.makeRemoteReqData("getOpenPageClientKey", callbackId, ownerActivity.loginInfo.uin, reqDataa);
        }
        else if ((reqData instanceof DataFactory.BuyEmojiReqData))
        {
            DataFactory.BuyEmojiReqData reqDataa = (DataFactory.BuyEmojiReqData) reqData;
            skeyRequest = DataFactory.makeRemoteReqData("getBuyEmojiClientkey", callbackId, ownerActivity.loginInfo.uin, reqDataa);
        }
        else if ((reqData instanceof DataFactory.GetSessionKeyReqData))
        {
            DataFactory.GetSessionKeyReqData reqDataa = (DataFactory.GetSessionKeyReqData) reqData;
            // key type 1 requests the sid, 2 the skey, 3 both
            switch (reqData.keyType)
            {
                case 2:
                    skeyRequest = DataFactory.makeRemoteReqData("getSessionkey", callbackId, ownerActivity.loginInfo.uin, reqDataa);
                    break;
                case 1:
                    sidRequest = DataFactory.makeRemoteReqData("getSessionkey", callbackId, ownerActivity.loginInfo.uin, reqDataa);
                    break;
                case 3:
                    // subType is written into the shared reqData just before each build call, so
                    // the sid request is built while it is 1 and the skey request while it is 2.
                    // reqData is left with subType 2. A keyType other than 1, 2 or 3 builds no
                    // request at all.
                    reqData.subType = 1;
                    sidRequest = DataFactory.makeRemoteReqData("getSessionkey", callbackId, ownerActivity.loginInfo.uin, reqDataa);

                    reqData.subType = 2;
                    skeyRequest = DataFactory.makeRemoteReqData("getSessionkey", callbackId, ownerActivity.loginInfo.uin, reqDataa);
            }
        }
        else
        {
            switch (reqData.keyType)
            {
                case 2:
                    // Other request types use getSTWebKey with an empty callback id instead of the
                    // one passed in.
                    skeyRequest = DataFactory.makeRemoteReqData("getSTWebKey", "", ownerActivity.loginInfo.uin, reqData);
                    break;
                case 1:
                    sidRequest = DataFactory.makeRemoteReqData("getSTWebKey", "", ownerActivity.loginInfo.uin, reqData);
                    break;
                case 3:
                    reqData.subType = 1;
                    sidRequest = DataFactory.makeRemoteReqData("getSTWebKey", "", ownerActivity.loginInfo.uin, reqData);
                    reqData.subType = 2;
                    skeyRequest = DataFactory.makeRemoteReqData("getSTWebKey", "", ownerActivity.loginInfo.uin, reqData);
            }
        }
    }

    public void bindService()
    {
        activity.prepareBind();
        // When the service is already bound, the built requests go out at once and pending is
        // cleared, so a later bind callback does not send them a second time.
        if (EmoWebIPCOperator.getInstance().isServiceBound())
        {
            if (sidRequest != null) {
                EmoWebIPCOperator.getInstance().sendRequest(sidRequest);
            }
            if (skeyRequest != null) {
                EmoWebIPCOperator.getInstance().sendRequest(skeyRequest);
            }
            pending = false;
            return;
        }
        // While a bind is pending, further calls do nothing.
        if (!pending)
        {
            pending = true;
            EmoWebIPCOperator.getInstance().getServiceClient().bindService(activity.getApplicationContext());
            // The activity flag allows one 15-second timeout task per activity, shared by all its
            // requests; the task is given this request.
            if (!activity.bindTimeoutScheduled)
            {
                activity.bindTimeoutScheduled = true;
                activity.bindTimeoutTask = new ClientKeyBindTimeoutTask(this);
                EmoWebIPCOperator.getInstance().postDelayed(activity.bindTimeoutTask, 15000L);
            }
        }
    }

    public void onServiceBindSuccess()
    {
        // If pending is false, bindService has already sent the requests or no bind was started
        // from here, so nothing is sent.
        if (pending)
        {
            if (sidRequest != null)
            {
                EmoWebIPCOperator.getInstance().sendRequest(sidRequest);
                if (QLog.isColorLevel()) {
                    QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onServiceBindSucsend getsid req seq:" + (this.reqData == null ? "null" : Integer.valueOf(this.reqData.seq)));
                }
            }
            if (skeyRequest != null)
            {
                EmoWebIPCOperator.getInstance().sendRequest(skeyRequest);
                if (QLog.isColorLevel()) {
                    QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onServiceBindSucsend getskey req seq:" + (this.reqData == null ? "null" : Integer.valueOf(this.reqData.seq)));
                }
            }
            pending = false;
            if (QLog.isColorLevel()) {
                QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onServiceBindSuc");
            }
        }
    }

    public boolean onGetKeyResponse(DataFactory.GetClientKeyReqData reqData, DataFactory.GetClientKeyRespData respData)
    {
        // With a null argument, finished stays true and the request is removed from the list
        // without storing any key.
        boolean finished = true;
        if ((reqData != null) && (respData != null))
        {
            if (QLog.isColorLevel()) {
                QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onGetKeyRespsidretry:" + sidRetryCount + "skeyretrytime:" + skeyRetryCount + "reqData:" + reqData.toString() + "respData:" + respData.toString());
            }
            finished = false;
            // The switch reads the reqData passed with the reply, which shadows the field; the
            // field appears only in the log lines. A keyType other than 1, 2 or 3 leaves finished
            // false, so the request stays in the list.
            switch (reqData.keyType)
            {
                case 1:
                    // The count rises before retryRequest checks it. An empty first reply gives 1
                    // and is resent, an empty second gives 2 and is resent, and an empty third
                    // gives 3 and ends that key.
                    sidRetryCount += 1;
                    sid = respData.key;
                    // A single-key request is finished as soon as no resend happens, whether or
                    // not a key was obtained.
                    if (!retryRequest(reqData)) {
                        finished = true;
                    }
                    break;
                case 2:
                    skeyRetryCount += 1;
                    skey = respData.key;
                    if (!retryRequest(reqData)) {
                        finished = true;
                    }
                    break;
                case 3:
                    if (reqData.subType == 1)
                    {
                        sidRetryCount += 1;
                        sid = respData.key;
                        // A combined request finishes only when no resend happens and each key is
                        // either present or has had 3 replies. Example: the sid arrives on its
                        // first reply while the skey is still empty with count 0, so finished
                        // stays false until the skey arrives or its count reaches 3.
                        if ((!retryRequest(reqData)) && ((!TextUtils.isEmpty(sid)) || (sidRetryCount >= 3)) && ((!TextUtils.isEmpty(skey)) || (skeyRetryCount >= 3))) {
                            finished = true;
                        }
                    }
                    else if (reqData.subType == 2)
                    {
                        skeyRetryCount += 1;
                        skey = respData.key;
                        if ((!retryRequest(reqData)) && ((!TextUtils.isEmpty(sid)) || (sidRetryCount >= 3)) && ((!TextUtils.isEmpty(skey)) || (skeyRetryCount >= 3))) {
                            finished = true;
                        }
                    }
                    break;
            }
        }
        else if (QLog.isColorLevel())
        {
            QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onGetKeyRespparam null");
        }
        // Removal and the size check run under one lock on the list, so onAllKeysReceived runs
        // from the request whose removal leaves the list empty.
        synchronized (EmojiMallBaseActivity._access$700(activity))
        {
            if (finished)
            {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onGetKeyRespremove req seq:" + (this.reqData == null ? "null" : Integer.valueOf(this.reqData.seq)));
                }
                EmojiMallBaseActivity._access$700(activity).remove(this);
                if (EmojiMallBaseActivity._access$700(activity).size() == 0)
                {
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onGetKeyResp mGetKeyReqList size 0");
                    }
                    activity.onAllKeysReceived();
                }
            }
            return finished;
        }
    }

    public boolean retryRequest(DataFactory.GetClientKeyReqData reqData)
    {
        boolean foundInList = false;
        // A request no longer in the list is never resent. The lock covers only this check, and
        // the sends below run outside it.
        synchronized (EmojiMallBaseActivity._access$700(activity))
        {
            foundInList = EmojiMallBaseActivity._access$700(activity).contains(this);
            if ((!foundInList) || (reqData == null))
            {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onRetryreturn reqData:" + (reqData == null));
                }
                return false;
            }
        }
        // at most 3 attempts per key
        switch (reqData.keyType)
        {
            case 1:
                // A non-empty sid or a count of 3 stops resending.
                if ((sidRequest != null) && (TextUtils.isEmpty(sid)) && (sidRetryCount < 3))
                {
                    EmoWebIPCOperator.getInstance().sendRequest(sidRequest);
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onRetryreqseq:" + reqData.seq + "sidretrytime:" + sidRetryCount);
                    }
                    return true;
                }
                break;
            case 2:
                if ((skeyRequest != null) && (TextUtils.isEmpty(skey)) && (skeyRetryCount < 3))
                {
                    EmoWebIPCOperator.getInstance().sendRequest(skeyRequest);
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onRetryreqseq:" + reqData.seq + "skeyretrytime:" + skeyRetryCount);
                    }
                    return true;
                }
                break;
            case 3:
                // For a combined request only the key named by subType is resent; any other
                // subType falls through to false.
                if (reqData.subType == 1) {
                    if ((sidRequest != null) && (TextUtils.isEmpty(sid)) && (sidRetryCount < 3))
                    {
                        EmoWebIPCOperator.getInstance().sendRequest(sidRequest);
                        if (QLog.isColorLevel()) {
                            QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onRetryreqseq:" + reqData.seq + "sidretrytime:" + sidRetryCount);
                        }
                        return true;
                    }
                } else if (reqData.subType == 2) {
                    if ((skeyRequest != null) && (TextUtils.isEmpty(skey)) && (skeyRetryCount < 3))
                    {
                        EmoWebIPCOperator.getInstance().sendRequest(skeyRequest);
                        if (QLog.isColorLevel()) {
                            QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onRetryreqseq:" + reqData.seq + "skeyretrytime:" + skeyRetryCount);
                        }
                        return true;
                    }
                }
                break;
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onRetryreturn false final, reqseq:" + reqData.seq);
        }
        // false tells onGetKeyResponse that this key gets no further sends.
        return false;
    }
}
