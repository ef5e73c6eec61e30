/*
 * Switches the app's main account to match the QQ account or the message service, and refreshes
 * dependent state when it changes. setMainUser and checkMainUser copy the logged-in main account
 * from the MsfManager service helper into AccountInfo. sycQQAccount either asks the sync helper to
 * switch, or, if the account is known locally, sets it, reopens the database and calls
 * sycAccountChange. That method resets cached Qzone state, notifies the widget and tab handlers,
 * clears unread counts and pending pushes, and re-registers the notification pushes the settings
 * allow.
 */
package com.tencent.sc.app;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.sync.AccountSyncHelper;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.activity.SCBaseActivity;
import com.tencent.sc.activity.TabMoreActivity;
import com.tencent.sc.activity.TabQzoneActivity;
import com.tencent.sc.activity.TabRemindActivity;
import com.tencent.sc.appwidget.QzoneWidgetProvider;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.data.DataBase;
import com.tencent.sc.qzone.QZoneServiceImpl;

import java.util.Iterator;
import java.util.List;

/**
 * 
 *封装主账号管理的接口 
 */
public class ScAccountMgr {
    /**
     * 注销
     * 
     */
    public static synchronized void logout() {
        try {
            MsfManager.get().removeCurrentUser();
            // Sits in the same try, so AccountInfo is not reset when removing the user throws; the
            // failure is only printed.
            AccountInfo.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当主账号发生变化时
     */
    public static void sycAccountChange() {
        // Cached range and uin are reset first, so the feed request made later in this method uses
        // the new account.
        QZoneServiceImpl.get().cachedTimeRange = "";
        QZoneServiceImpl.get().refreshUin();
        DataBase.getInstance(ScAppInterface.getAppContext());
        DataBase.init();
        // The same message code goes to the widget and to each tab handler, so every view reloads
        // for the new account.
        SCApplication.getHandler(QzoneWidgetProvider.class)
                .sendEmptyMessage(1236987228);

        QLog.d("mainacct",
                "SCApplication.getHandler(QCenterWidgetProvider.class).sendEmptyMessage");

        /**
         * 更新各tab
         */
        SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(1236987228);
        SCApplication.getHandler(TabRemindActivity.class).sendEmptyMessage(1236987228);
        SCApplication.getHandler(TabMoreActivity.class).sendEmptyMessage(1236987228);

        SCBaseActivity.TAB_NONE = false;
        /**
         * 未读数设置
         */
        ScCacheMgr.unreadQzoneNum = 0;
        ScCacheMgr.unreadAppNum = 0;
        ScPushMgr.pushlist.clear();
        ScPushMgr.RegisterNotifyPushstatusChange();
        //如果能够注册qq空间消息提醒
        if (ScSettingUtil.iscanRegisterQZoneNotify()) {

            // 回调方式，  flag 0 代表qq  1代表qzone
            ScPushMgr.registerNotifyPush(1, AccountInfo.uin);
            if (ScAppInterface.isNetWorkClosed) {
                //如果账号发生变化，刷新未读数
                QZoneServiceImpl.get().getFeedList();
            }
        }

        //如果能够注册qq消息提醒
        if (ScSettingUtil.iscanRegisterQQNotify()) {

            // QQ message pushes are registered only when message push is enabled and the QQ app is
            // not running.
            if (ScPushMgr.isRegisterMsgPush() && !ScAppStatusMgr.isQQRunning()) {
                //如果没有有网络立即刷新一次msg
                if (ScAppInterface.isNetWorkClosed) {
                    MsfManager.get().getMessage(false);
                }
                ScPushMgr.registerNotifyPush(0, AccountInfo.uin);
            }

        }

        QLog.d("acctchange", "==========================================accountchnage");
    }

    /**
     * 设置主账号
     * 
     * @param uin
     */
    public static void setMainUser(String uin) {
        // AccountInfo stays unchanged when the service call fails, returns no account, or the
        // account is not logged in.
        SimpleAccount mainUser = null;

        try {
            //设置当前用户
            MsfManager.get().getServiceHelper().setMainUser(uin);
            mainUser = MsfManager.get().getServiceHelper().getMainUser();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mainUser == null) {
            return;
        }
        if (mainUser.isLogined()) {
            AccountInfo.uin = mainUser.getUin();
            AccountInfo.initFromLogin(mainUser);

        }
    }

    /**
     * 与qq同步主账号
     *@param notifyServer  是否需要通知msf主账号变化
     */
    public static void sycQQAccount(String uin, boolean notifyServer) {
        //需要通知主账号变化时，直接走同步接口
        if (notifyServer) {
            try {
                AccountSyncHelper
                        .sendSyncAccountReq("mobileqq.service", uin);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {//本地主账号与qq主账号不同时切换
            // Nothing happens when the local account already equals uin; a null local account
            // counts as different.
            if ((AccountInfo.uin == null) || !AccountInfo.uin.equals(uin)) {

                //从前一个账号解注册消息
                if (AccountInfo.uin != null) {
                    // The previous account's pushes are removed before switching, so it stops
                    // getting notifications.
                    ScPushMgr.unRegisterAllNotifyPush(AccountInfo.uin);
                }
                try {
                    //先检查串号是否存在
                    FromServiceMsg fromServiceMsg = MsfManager.get().getServiceHelper().getUserList();
                    boolean isFound = false;
                    if (fromServiceMsg != null) {
                        List<SimpleAccount> mSimpleAccounts = (List<SimpleAccount>) fromServiceMsg
                                .getAttribute("baseSdk.auth.getAllSimpleUser");

                        // Only an account in the service's list is switched locally;
                        // sycAccountChange runs after setMainUser, so it sees the new
                        // AccountInfo.uin if that account is logged in.
                        for (SimpleAccount mAccount : mSimpleAccounts) {
                            if (mAccount.getUin().equals(uin)) {

                                isFound = true;
                                //设置当前主账号
                                setMainUser(uin);
                                //初始化database
                                DataBase.getInstance(ScAppInterface.getAppContext());
                                DataBase.init();
                                //同步数据
                                sycAccountChange();
                                break;
                            }
                        }
                    }

                    //如果串号未登录，走同步接口
                    if (!isFound) {
                        // Accounts the service does not know are handed to the sync helper
                        // instead.
                        AccountSyncHelper
                                .sendSyncAccountReq("mobileqq.service", uin);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Returns true only for a logged-in main account, after copying it into AccountInfo; a missing
     * account or any exception yields false.
     */
    public static boolean checkMainUser() {
        SimpleAccount mainUser = null;

        try {
            mainUser = MsfManager.get().getServiceHelper().getMainUser();
            if (mainUser != null) {
                if (mainUser.isLogined()) {
                    AccountInfo.uin = mainUser.getUin();
                    QLog.d("mainacct", "AccountInfo.uin =" + AccountInfo.uin);
                    //初始化登录信息
                    AccountInfo.initFromLogin(mainUser);
                    QLog.d("mainacct", "AccountInfo.uin =" + AccountInfo.uin);

                    return true;
                }

            } else {
                QLog.d("mainacct", "mainUser = null");

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }
}
