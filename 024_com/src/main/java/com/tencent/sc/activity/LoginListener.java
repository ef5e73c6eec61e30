/*
 * Handles a login result: result code 1002 shows a toast from a string resource, and 1000 takes
 * the logged-in account, initializes AccountInfo, starts MsfManager for that uin and, once it
 * reports started, initializes QZoneServiceImpl and opens the main activity. Other result codes
 * are ignored.
 */
package com.tencent.sc.activity;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.MsfManager;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.qzone.QZoneServiceImpl;

/**
 * 监听登录结果
 */
public class LoginListener extends BaseActionListener {
    public void onActionResult(FromServiceMsg request) {
        // 失败提示
        if (request.getResultCode() == 1002) {
            SCApplication.showToast(BaseApplicationImpl.getContext().getString(
                    2131362528));
            return;
            // 登陆成功
        } else if (request.getResultCode() == 1000) {
            // The account is read from login.auth.ui first and then from baseSdk.accounts.ui; with
            // neither present the result is dropped silently.
            SimpleAccount account = (SimpleAccount) request
                    .getAttribute("login.auth.ui");
            if (account == null) {
                account = (SimpleAccount) request
                        .getAttribute("baseSdk.accounts.ui");
                if (account == null) {
                    return;
                }
            }
            AccountInfo.initFromLogin(account);
            // 启动Msf
            MsfManager mgr = MsfManager.get();
            mgr.start(AccountInfo.uin);

            // The start is checked right after it is requested; if MsfManager does not report the
            // uin as started, the same toast as the 1002 case is shown and no main activity opens.
            if (mgr.isStarted(AccountInfo.uin)) {

                QZoneServiceImpl.get().init();
                ActivityUtils.startNewMainActivity(SCApplication.getContext());

            } else{
                SCApplication.showToast(BaseApplicationImpl.getContext().getString(
                2131362528));
            }
        }
    }

}
