/*
 * Holds the signed-in account's token, timing and profile fields, and starts the account flows
 * that use them. Token expiry comes from the login time plus the token lifetime. Refresh and
 * update calls hand this object to LoginManager.requestUserInfo. gotoUserCenter picks which screen
 * to show from whether the token has expired and whether a refresh worked, then shows it through
 * addAcccountView. logout clears stored state and then broadcasts a logout action through
 * AccountManager.
 */
package com.melsavio.account.model;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.melsavio.account.data.LocalDataCleaner;
import com.melsavio.account.manager.AccountManager;
import com.melsavio.account.manager.LoginListener;
import com.melsavio.account.util.EventTracker;
import com.melsavio.account.util.ImageLoader;
import com.melsavio.account.util.PrefUtil;
import com.melsavio.account.net.LoginManager;
import com.melsavio.account.net.SessionCleaner;
import com.melsavio.account.ui.AccountView;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int accountStatus = 1;
    public String token;
    public long tokenExpireTime; // Token有效时长，单位秒
    public long loginTimeMillis; // 登录成功的时间，用于Token过期判断
    public String refreshToken;
    public String userId;
    public String account;
    public String phone;
    public String userName;
    public String countryCode;
    public String countryIsoCode;
    public String headPhotoUrl;
    public String email;

    public String loginType; //登录类型
    public String brief;//简介

    /**
     * Eight hours in milliseconds (28,800,000), the least gap between automatic profile refreshes
     * in checkForUpdate.
     */
    private static final long INTERVAL_EIGHT_HOUR = 8 * 60 * 60 * 1000L;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("token:  " + this.token + "\r\n");
        sb.append("expireTime:  " + this.tokenExpireTime + "\r\n");
        sb.append("loginTimeMillis:  " + this.loginTimeMillis + "\r\n");
        sb.append("currentTimeMillis: " + System.currentTimeMillis() + "\r\n");
        sb.append("refreshToken:  " + this.refreshToken + "\r\n");
        sb.append("userId:  " + this.userId + "\r\n");
        sb.append("account:  " + this.account + "\r\n");
        sb.append("mobile:  " + this.phone + "\r\n");
        sb.append("userName:  " + this.userName + "\r\n");
        sb.append("countryCode:  " + this.countryCode + "\r\n");
        sb.append("countryIsoCode:  " + this.countryIsoCode + "\r\n");
        sb.append("userHeadUrl:  " + this.headPhotoUrl + "\r\n");
        sb.append("email:  " + this.email + "\r\n");
        sb.append("loginType: " + this.loginType + "\r\n");
        sb.append("brief: " + this.brief + "\r\n");
        sb.append("accountStatus: " + this.accountStatus);
        return sb.toString();
    }

    /**
     * tokenExpireTime is in seconds and the other two values are in milliseconds, so it is scaled
     * by 1000. With loginTimeMillis 1,000,000 and tokenExpireTime 7200, the token counts as
     * expired once the clock passes 8,200,000. At exactly that moment it is not yet expired,
     * because the test is a strict greater-than.
     */
    public boolean isTokenExpire() {
        return (System.currentTimeMillis() - loginTimeMillis - this.tokenExpireTime * 1000) > 0;
    }

    public void reLogin(Activity activity, LoginListener listener) {
        AccountManager.getInstance().login(activity, listener);
    }

    public void updateUserInfo(Context context) {
        LoginManager.requestUserInfo(context, this, true, false, null);
    }

    public void checkForUpdate(Context context) {
        // The stored check time defaults to 0 when nothing is saved, so the first call always
        // qualifies. This method only reads the key and never writes it.
        long lastCheckTime = PrefUtil.getLong(context, "sharepre_check_update_userinfo_time", 0L);
        boolean shouldCheckUpdate = System.currentTimeMillis() > lastCheckTime + INTERVAL_EIGHT_HOUR;
        if (shouldCheckUpdate) {
            LoginManager.requestUserInfo(context, this, true, true, null);
        }
    }

    /**
     * Refreshes through requestUserInfo and passes the result to the optional listener. On failure
     * the listener receives null rather than the server message.
     */
    public void updateToken(Context context, final LoginListener loginListener) {

        LoginManager.requestUserInfo(context, this, true, false, new LoginManager.Callback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (loginListener != null) {
                    loginListener.onSuccess(userInfo);
                }
            }

            @Override
            public void onFail(String message) {
                if (loginListener != null) {
                    loginListener.onFail((String) null);
                }
            }
        });
    }

    public void logout(Context context) {
        // The event is recorded before any cleanup. The session, the image cache and local data
        // are then cleared before the logout action goes out.
        EventTracker.onEvent(context, "octopus_account_logout");
        SessionCleaner.clear(context);
        ImageLoader.clearCache(context);
        LocalDataCleaner.clear(context);
        AccountManager.getInstance().sendAction(context, "cz_action_logout");
    }

    public void gotoUserCenter(final Activity activity) {
        // An expired token is refreshed first. A successful refresh opens the user center. A
        // failed one opens the login home screen instead, through fromLogin = true.
        if (isTokenExpire()) {
            LoginManager.requestUserInfo(activity,
                    this,
                    true,
                    false,
                    new LoginManager.Callback() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            addAcccountView(activity, false);
                        }

                        @Override
                        public void onFail(String message) {
                            addAcccountView(activity, true);
                        }
                    });
        } else {
            addAcccountView(activity, false);
        }
    }

    /**
     * Empties the host container before adding the new view, so only one AccountView fills it.
     * fromLogin must be set before addView, because AccountView reads it when it is attached to
     * the window.
     */
    public static void addAcccountView(Activity activity, boolean fromLogin) {
        FrameLayout container = AccountManager.getInstance().getContainer(activity);
        container.removeAllViews();
        final AccountView accountView = new AccountView(activity);
        accountView.setIsFromLogin(fromLogin);
        container.addView(accountView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }
}
