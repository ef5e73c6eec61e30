/*
 * Login service listener that stores the sig values used for sharing. On a zero return code with a
 * non-empty address and sig info, it saves the address as sigCache and the key bytes as sigExtra.
 * Only a non-empty key dismisses loading and sets hasSearchResult. If hasSearchResult is still
 * false afterwards, a toast is shown.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.biz.ShareActivity;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.mobileqq.widget.QQToast;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginServiceListener extends MsfWtloginServiceListener {
    final ShareActivity activity;

    public WtloginServiceListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void OnGetStWithoutPasswd(String wxAddress, long sourceId, long serverRet,
                                     int uin, long faceInfo, WUserSigInfo sigInfo, int retCode, ErrMsg errMsg) {
        if (retCode == 0 && !TextUtils.isEmpty(wxAddress) && sigInfo != null) {
            activity.sigCache = wxAddress;
            // new String decodes the key bytes with the platform default charset.
            activity.sigExtra = new String(sigInfo._sKey);
            if (!TextUtils.isEmpty(activity.sigExtra)) {
                activity.dismissLoading();
                activity.hasSearchResult = true;
            }
        }

        // The check reads the shared flag, so a success from an earlier call suppresses the toast
        // even when this call fails.
        if (!activity.hasSearchResult) {
            QQToast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", 1).show();
        }
    }
}
