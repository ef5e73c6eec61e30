/*
 * Receives wtlogin results for the account-switching activity and reports them to the activity.
 * Most results become a Message posted to the activity's handler. The what codes are 1 for error
 * -1000, 2 for other errors with text under OTHER_ERROR, 3 for a picture challenge on password
 * login, 4 and 5 for new picture bytes, and 6 for a picture check's outcome. A successful login,
 * with or without a password, skips the handler and calls checkIsBindExist with the uin and the
 * sKey as a string.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.open.agent.SwitchAccountActivity;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class PictureLoginListener extends MsfWtloginServiceListener {
    final SwitchAccountActivity activity;

    public PictureLoginListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    public void OnCheckPictureAndGetSt(String uin, byte[] appId, byte[] pictureData,
            WUserSigInfo sigInfo, int errorCode, ErrMsg errorMsg) {
        // With code 2, only the new picture bytes are forwarded, as what 4 under setbitmap; if
        // there are no bytes, nothing is posted.
        if (errorCode == 2) {
            if (pictureData != null) {
                Message msg = new Message();
                msg.getData().putByteArray("setbitmap", pictureData);
                msg.what = 4;
                this.activity.handler.sendMessage(msg);
                return;
            }
            return;
        }
        // Every other code, including 0, is posted as what 6; sKey is null whenever sigInfo or its
        // _sKey is missing.
        Message message = new Message();
        Bundle result = message.getData();
        result.putString("userAccount", uin);
        result.putInt("resultcode", errorCode);
        result.putString("lasterror", errorMsg.getMessage());
        result.putString("sKey", (sigInfo != null && sigInfo._sKey != null) ? new String(sigInfo._sKey) : null);
        message.what = 6;
        this.activity.handler.sendMessage(message);
    }

    public void OnRefreshPictureData(String uin, byte[] pictureData, int errorCode, ErrMsg msg) {
        // Failures and empty refreshes post nothing.
        if (errorCode == 0 && pictureData != null) {
            Message message = new Message();
            message.getData().putByteArray("setbitmap", pictureData);
            message.what = 5;
            this.activity.handler.sendMessage(message);
        }
    }

    public void OnGetStWithoutPasswd(String uin, long appid, long dwSrcAppid, int sigMap, long smsappid,
            WUserSigInfo info, int errorCode, ErrMsg message) {
        QLog.i("SwitchAccountActivity", 2,
                "login listener");
        if (errorCode == 0) {
            new String(info._sKey);
            this.activity.checkIsBindExist(uin, new String(info._sKey));
        } else {
            Message msg = new Message();
            // Error -1000 becomes what 1 with no text; any other nonzero code becomes what 2
            // carrying the ErrMsg text.
            if (errorCode == -1000) {
                msg.what = 1;
            } else {
                msg.what = 2;
                msg.getData().putString("OTHER_ERROR", message.getMessage());
            }
            this.activity.handler.sendMessage(msg);
        }
        QLog.i("SwitchAccountActivity", 2, "login listener");
    }

    public void OnGetStWithPasswd(String uin, long appid, int dwSrcAppid, long subAppid,
            String smsToken, byte[] pictureData, WUserSigInfo info, int errorCode, ErrMsg errorMsg) {
        if (errorCode == 2) {
            // a picture verification is required
            if (pictureData == null) {
                // Returning here also skips the closing log line.
                return;
            }
            // The uin is stored on the activity before the picture is posted under the key
            // pictureData, unlike setbitmap used elsewhere.
            this.activity.pendingUin = uin;
            Message message = new Message();
            message.what = 3;
            message.getData().putByteArray("pictureData", pictureData);
            this.activity.handler.sendMessage(message);
        } else if (errorCode == 0) {
            this.activity.checkIsBindExist(uin, new String(info._sKey));
        } else {
            Message msg = new Message();
            // Same error mapping as the password-free path: -1000 gives what 1, and anything else
            // gives what 2 with the message text.
            if (errorCode == -1000) {
                msg.what = 1;
            } else {
                msg.what = 2;
                msg.getData().putString("OTHER_ERROR", errorMsg.getMessage());
            }
            this.activity.handler.sendMessage(msg);
        }
        QLog.i("SwitchAccountActivity", 2,
                "login pswd listener");
    }
}
