/*
 * Relays logic engine callbacks to the send default activity through its static helpers. Arriving
 * users fill the contact list, and the first user to come in fixes the peer and moves on to the
 * prepare step. Hotspot failure or closing stops sending and shows a refresh error. Hotspot
 * success records the password and, above API 25, shows a QR code. Departures and disconnects both
 * remove that contact.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.core.QlinkWifiAP4AboveOMR1;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;

import java.util.Set;

/**
 * QlinkSendDefaultActivity logic engine listener
 */
public class SendEngineListener extends QlinkLogicEngineListenser
{
    /**
     * QlinkSendDefaultActivity instance
     */
    final QlinkSendDefaultActivity activity;

    /**
     * Constructor
     *
     * @param activity QlinkSendDefaultActivity instance
     */
    public SendEngineListener(QlinkSendDefaultActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Handles onUserCome event
     */
    @Override
    public void onUserCome(Set<Long> srcUins)
    {
        // Events are dropped once the activity is stopped or a peer is already chosen; a peer uin
        // of 0 means none yet. This keeps later arrivals from replacing the first one.
        if (QlinkSendDefaultActivity.isStopped(activity))
        {
            Log.w(QlinkSendDefaultActivity.getLogTag(), Log.DEFAULT_LEVEL, "UI_LOG: onUserCome but had stop:");
            return;
        }
        else if (0 != QlinkSendDefaultActivity.getPeerUin(activity))
        {
            Log.w(QlinkSendDefaultActivity.getLogTag(), Log.DEFAULT_LEVEL,
                "UI_LOG: onUserCome but mPeerUin:" + QlinkSendDefaultActivity.getPeerUin(activity));
            return;
        }

        // Only the first uin the set's iterator yields is used. The set must not be empty, because
        // next() on an empty iterator throws NoSuchElementException.
        QlinkSendDefaultActivity.setPeerUin(activity, srcUins.iterator().next());
        QlinkProxyForQQ.getInstance().requestUserInfo(String.valueOf(QlinkSendDefaultActivity.getPeerUin(activity)));
        // The prepare step gets source page 1 when the engine's processor code is 29, and 0
        // otherwise.
        int sourcePage = 0;
        if (29 == QlinkSendDefaultActivity.getApp(activity).
            getQlinkLogicEngine().getProcessorCode())
        {
            sourcePage = 1;
        }

        QlinkProxyForQQ.getInstance().reportActionCount("0X8004760", 1);

        QlinkSendDefaultActivity.callJumpToPrepare(activity, sourcePage);
        Log.i(QlinkSendDefaultActivity.getLogTag(), Log.DEFAULT_LEVEL,
            "UI_LOG: onUserCome. mPeerUin:" + QlinkSendDefaultActivity.getPeerUin(activity));
        QlinkSendDefaultActivity.callDismissWifiDialogNow(activity);
    }

    /**
     * Handles onCreateAPFailed event
     */
    @Override
    public void onCreateAPFailed(int error, int failState)
    {
        // The error and hint are shown in both branches; the flag only decides whether the WiFi
        // dialog is dismissed at the end.
        boolean ifShowErrorNow = true;
        Log.i(QlinkSendDefaultActivity.getLogTag(), Log.DEFAULT_LEVEL, "UI_LOG: onCreateAPFailed.");
        QlinkSendDefaultActivity.callStopSend(activity, false);
        QlinkSendDefaultActivity.callShowHint(activity, "连接创建失败，请刷新重试。");

        // Above API 25, with fail state 3 and the hotspot still on, the user is asked to close it.
        // For example, fail state 3 with the hotspot off falls through to the permission check
        // instead.
        if (QlinkAppUtil.isAboveApi25() && failState == 3
            && QlinkWifiAP4AboveOMR1.isHotspotEnabled(activity))
        {
            QlinkSendDefaultActivity.callShowCloseWifiApDialog(activity, true);
        }
        else
        {
            QlinkSendDefaultActivity.callCheckPermissionsReady(activity);
            ifShowErrorNow = false;
        }

        QlinkSendDefaultActivity.callHideWaitingTips(activity);
        QlinkSendDefaultActivity.callShowError(activity, "连接创建失败，请刷新重试。", "刷新");
        QlinkSendDefaultActivity.getContactsLayout(activity).setTips("");

        // In the close-hotspot branch the WiFi dialog stays open.
        if (!ifShowErrorNow)
        {
            QlinkSendDefaultActivity.callDismissWifiDialogNow(activity);
        }
    }

    /**
     * Handles onCreateAPSuccess event
     */
    @Override
    public void onCreateAPSuccess(String SSID, String password)
    {
        Log.i(QlinkSendDefaultActivity.getLogTag(), Log.DEFAULT_LEVEL, "UI_LOG: onCreateAPSuccess.");
        // The hotspot password is stored as the remark. A QR code with the SSID and password is
        // shown only above API 25.
        QlinkSendDefaultActivity.setRemark(activity, password);
        if (QlinkAppUtil.isAboveApi25())
        {
            QlinkSendDefaultActivity.callShowQrCode(activity, SSID, password);
        }
        QlinkSendDefaultActivity.callDismissWifiDialogNow(activity);
    }

    /**
     * Handles onCloseMobileData event
     */
    @Override
    public void onCloseMobileData(boolean bRet)
    {
        if (bRet)
        {
            QlinkUtil.showSuccessToast(QlinkSendDefaultActivity.getAppInterface(activity),
                R.string.qlink_mobile_data_closed);
        }
        else
        {
            Log.e(QlinkSendDefaultActivity.getLogTag(), Log.DEFAULT_LEVEL, "UI_LOG: onCloseMobileData failed.");
        }
    }

    /**
     * Handles onAPClosed event
     */
    @Override
    public void onAPClosed(String SSID, int errCode)
    {
        Log.i(QlinkSendDefaultActivity.getLogTag(), Log.DEFAULT_LEVEL, "UI_LOG: onAPClosed. errCode:" + errCode);
        QlinkSendDefaultActivity.callStopSend(activity, false);
        QlinkSendDefaultActivity.callShowHint(activity, "连接被关闭，请刷新重试。");
        QlinkSendDefaultActivity.callHideWaitingTips(activity);
        QlinkSendDefaultActivity.callShowError(activity, "连接被关闭，请刷新重试",
            "刷新");
        QlinkSendDefaultActivity.getContactsLayout(activity).setTips("");
        QlinkSendDefaultActivity.callDismissWifiDialogNow(activity);
    }

    /**
     * Handles onUserNickRecv event
     */
    @Override
    public void onUserNickRecv(long uin, String nickName)
    {
        // The action count is reported only when the contact map is empty, that is, for the first
        // contact, before it is added.
        if (QlinkSendDefaultActivity.getUinToContactView(activity).size() == 0)
        {
            QlinkProxyForQQ.getInstance().reportActionCount("0X8004760", 1);
        }

        QlinkSendDefaultActivity.callAddContact(activity, uin, nickName);
    }

    /**
     * Removes the contact of a user who is gone
     */
    @Override
    public void onUserGone(long uin, String nickName)
    {
        QlinkSendDefaultActivity.callRemoveContact(activity, uin);
    }

    /**
     * Handles onDisconnected event
     */
    @Override
    public void onDisconnected(long uin)
    {
        // Disconnects remove the contact exactly as onUserGone does; the stored peer uin is not
        // reset here.
        QlinkSendDefaultActivity.callRemoveContact(activity, uin);
    }
}
