/*
 * Logs the user in through the sync SDK's login manager, which is created lazily from the first
 * Context given and then reused. checkAndLogin skips a fresh login only when a stored account and
 * login key both exist and the user identity is 0. Otherwise it logs in and reports success or
 * failure through the listener, so setLoginKeyListener must be called before it. loginForResult
 * and verifyPimPassword return the raw result code instead.
 */
package com.belnonor.logic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.belnonor.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.accesslayer.LoginMgrFactory;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;

public class LoginLogic {

    /** Told whether the login gave a login key. */
    public interface ILoginKeyListener {
        void onLoginResult(boolean success);
    }

    /**
     * The login manager is created once with the factory argument 7, and later calls ignore the
     * Context they pass.
     */
    private ILoginMgr loginMgr;
    private ILoginKeyListener keyListener;

    public void setLoginKeyListener(ILoginKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void checkAndLogin(Context context, String qq, String password) {
        String account = AccountInfoFactory.getAccountInfo().getAccount();
        String loginKey = AccountInfoFactory.getAccountInfo().getLoginKey();

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(loginKey)) {
            doLogin(context, qq, password);
        }
        else if (GetUserIdentityProcessor.getSingleInstance().getUserIdentity() == 0) {
            keyListener.onLoginResult(true);
        }
        else {
            doLogin(context, qq, password);
        }

    }

    public int verifyPimPassword(Context context, String qq, String password) {
        if (loginMgr == null) {
            loginMgr = LoginMgrFactory.getLoginMgr(context, 7);
        }

        int ret = loginMgr.verifyPimPwd(qq, password);

        if (ret == 0) {
            // 请求成功, 下次进来不再验证
            GetUserIdentityProcessor.getSingleInstance().setNeedCheckPim(false);
        }

        return ret;
    }

    private void doLogin(Context context, String qq, String password) {

        if (loginMgr == null) {
            loginMgr = LoginMgrFactory.getLoginMgr(context, 7);
        }
        // The account type is set to the same 7 before every login, in doLogin as in
        // loginForResult.
        AccountInfoFactory.getAccountInfo().setAccountType(7);
        int ret = loginMgr.login(qq, password);
        // Code 102 counts as a success just like 0, and every other code reports false.
        if (ret == 0 || ret == 102) {
            keyListener.onLoginResult(true);
        }
        else {
            keyListener.onLoginResult(false);
        }

    }

    public int loginForResult(Context context, String qq, String password) {

        if (loginMgr == null) {
            loginMgr = LoginMgrFactory.getLoginMgr(context, 7);
        }
        AccountInfoFactory.getAccountInfo().setAccountType(7);
        return loginMgr.login(qq, password);

    }
}
