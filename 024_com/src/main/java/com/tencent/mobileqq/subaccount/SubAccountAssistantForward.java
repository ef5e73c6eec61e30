/*
 * Static helpers that route sub-account events to other screens and services. Most post a fixed
 * message code to the handler registered for one activity class, one starts the associated-account
 * screen, and three run login or exit housekeeping on the application context. Every method first
 * checks that the app interface is non-null and does nothing otherwise. The handler methods also
 * skip silently when no handler is registered for that class. The housekeeping methods
 * additionally require a running app interface and an application context.
 */
package com.tencent.mobileqq.subaccount;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.AssociatedAccountActivity;
import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.activity.LoginPhoneNumActivity;
import com.tencent.mobileqq.activity.SubAccountBindActivity;
import com.tencent.mobileqq.activity.SubAccountUgActivity;
import com.tencent.mobileqq.activity.SubLoginActivity;
import com.tencent.mobileqq.activity.specialcare.QvipSpecialCareManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.config.splashlogo.KandianConfigServlet;
import com.tencent.mobileqq.music.QQPlayerService;
import com.tencent.mobileqq.troop.utils.TroopNotificationHelper;
import com.tencent.open.OpenProxy;

import cooperation.qwallet.plugin.PatternLockUtils;

import mqq.os.MqqHandler;

public class SubAccountAssistantForward
{
    /**
     * Posts code 2014 at once to the phone-number login screen's handler; what the code means is
     * decided by that handler.
     */
    public static void sendLoginPhoneNumMessage(QQAppInterface qQAppInterface)
    {
        if (qQAppInterface != null)
        {
            MqqHandler localMqqHandler = qQAppInterface.getHandler(LoginPhoneNumActivity.class);
            if (localMqqHandler != null) {
                localMqqHandler.sendEmptyMessage(2014);
            }
        }
    }
    
    /**
     * Uses the same handler lookup as sendSubAccountBindMessage but queues code 1990, and the
     * delay is in milliseconds as sendEmptyMessageDelayed takes it.
     */
    public static void sendSubAccountBindDelayed(QQAppInterface qQAppInterface, long paramLong)
    {
        if (qQAppInterface != null)
        {
            MqqHandler localMqqHandler = qQAppInterface.getHandler(SubAccountBindActivity.class);
            if (localMqqHandler != null) {
                localMqqHandler.sendEmptyMessageDelayed(1990, paramLong);
            }
        }
    }
    
    /**
     * Only the app interface is null-checked, so paramContext must be non-null; the string goes in
     * the "subAccount" extra of the intent.
     */
    public static void startAssociatedAccount(QQAppInterface qQAppInterface, Context paramContext, String paramString)
    {
        if (qQAppInterface != null)
        {
            Intent localIntent = new Intent(paramContext, AssociatedAccountActivity.class);
            localIntent.putExtra("subAccount", paramString);
            paramContext.startActivity(localIntent);
        }
    }
    
    /**
     * Codes 1980, 1981 and 1982 each go to a different screen's handler and are sent without
     * delay.
     */
    public static void sendSubAccountUgMessage(QQAppInterface qQAppInterface)
    {
        if (qQAppInterface != null)
        {
            MqqHandler localMqqHandler = qQAppInterface.getHandler(SubAccountUgActivity.class);
            if (localMqqHandler != null) {
                localMqqHandler.sendEmptyMessage(1980);
            }
        }
    }
    
    public static void sendSubAccountBindMessage(QQAppInterface qQAppInterface)
    {
        if (qQAppInterface != null)
        {
            MqqHandler localMqqHandler = qQAppInterface.getHandler(SubAccountBindActivity.class);
            if (localMqqHandler != null) {
                localMqqHandler.sendEmptyMessage(1981);
            }
        }
    }
    
    public static void sendSubLoginMessage(QQAppInterface qQAppInterface)
    {
        if (qQAppInterface != null)
        {
            MqqHandler localMqqHandler = qQAppInterface.getHandler(SubLoginActivity.class);
            if (localMqqHandler != null) {
                localMqqHandler.sendEmptyMessage(1982);
            }
        }
    }
    
    /**
     * 重置登录状态
     */
    public static void resetLoginState(QQAppInterface qQAppInterface, Context context)
    {
        // This guard is shared by all three housekeeping methods: nothing happens unless the app
        // is running and an application context exists.
        if ((qQAppInterface == null) || (context == null) || (!qQAppInterface.isRunning()) || (context.getApplicationContext() == null)) {
            return;
        }
        // From here on the application context is used rather than the caller's context.
        context = context.getApplicationContext();
        //停止qq音乐
        if (QQPlayerService.isPlaying())
        {
            Intent localIntent = new Intent();
            // The player is stopped by broadcasting this action string, not by a direct call, so
            // it stops only if a receiver for that action is registered.
            localIntent.setAction("qqplayer_exit_action");
            context.sendBroadcast(localIntent);
        }
        // The first-enter-after-login flag is keyed by the current account's uin;
        // onAccountLoggedIn makes the same call.
        PatternLockUtils.setFirstEnterAfterLoginState(context, qQAppInterface.getCurrentAccountUin(), true);
    }
    
    /**
     * 登录后处理
     */
    public static void onAccountLoggedIn(QQAppInterface qQAppInterface, Context context)
    {
        if ((qQAppInterface == null) || (context == null) || (!qQAppInterface.isRunning()) || (context.getApplicationContext() == null)) {
            return;
        }
        context = context.getApplicationContext();
        // Login init for the current uin runs first. Then troop notifications are reset, special
        // care is marked for refresh, the open proxy is told of the new uin and the pattern-lock
        // flag is set. Finally a config request stamped with the current time is sent.
        LoginActivity.initAfterLogin(qQAppInterface, qQAppInterface.getCurrentAccountUin());
        TroopNotificationHelper.reset();
        QvipSpecialCareManager.setNeedRefresh(true);
        OpenProxy.getInstance().onAccountChanged(qQAppInterface.getCurrentAccountUin());
        PatternLockUtils.setFirstEnterAfterLoginState(context, qQAppInterface.getCurrentAccountUin(), true);
        // context is the application context at this point, so its class, not the caller's, is
        // passed.
        KandianConfigServlet.requestConfig(qQAppInterface, context.getClass(), System.currentTimeMillis(), false);
    }
    
    /**
     * 通知qq音乐退出
     */
    public static void stopQPlayerOnExit(QQAppInterface qQAppInterface, Context context)
    {
        if ((qQAppInterface == null) || (context == null) || (!qQAppInterface.isRunning()) || (context.getApplicationContext() == null)) {
            return;
        }
        context = context.getApplicationContext();
        // Same player-stop broadcast as resetLoginState, but without touching the pattern-lock
        // flag.
        if (QQPlayerService.isPlaying())
        {
            Intent localIntent = new Intent();
            localIntent.setAction("qqplayer_exit_action");
            context.sendBroadcast(localIntent);
        }
    }
}
