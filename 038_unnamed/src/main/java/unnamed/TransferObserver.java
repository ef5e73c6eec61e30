/*
 * Receives QlinkLoyalObs callbacks for the transfer activity and turns them into page actions.
 * These actions are finishing or closing the page, updating the peer's nickname, and scheduling or
 * cancelling the activity's stop timer as the app moves between background, foreground, screen on
 * and screen off.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

public class TransferObserver extends QlinkLoyalObs.Cb
{
    final QlinkTransferActivity activity;

    public TransferObserver(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onUserClickDailog(QlAndQQInterface.DailogClickInfo paramDailogClickInfo)
    {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: onUserClickDailog: type:" + paramDailogClickInfo.type);
        // Only dialog type 4 finishes the activity; other types are only logged.
        switch (paramDailogClickInfo.type)
        {
            case 4:
                this.activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUserInfo(QlAndQQInterface.UserInfo paramUserInfo)
    {
        // The nickname is applied only for the current peer, matched case-insensitively, and only
        // when a nick is present. A null info is ignored.
        if ((paramUserInfo != null) && (QlinkTransferActivity.getPeerUin(this.activity).equalsIgnoreCase(paramUserInfo.uin)) && (paramUserInfo.nick != null))
            QlinkTransferActivity.getNickView(this.activity).setText(paramUserInfo.nick);
    }

    @Override
    protected void onRequestClose()
    {
        this.activity.closePage(true);
    }

    @Override
    protected void onRunningBackground()
    {
        // While transfers are running, nothing happens here, so this path never schedules the stop
        // timer mid-transfer.
        if (0 == QlinkTransferActivity.getAppForBackgroundCheck(this.activity).getSessionManager().getTransferringCount())
        {
            // When the in-QQ-page flag is set by the start-transfer or file-item listeners, the
            // timer is not scheduled and only a log line is written.
            if (!this.activity.isInQQPage())
            {
                QlinkProxyForQQ.getInstance().reportActionCount("0X800476E", 1);
                QlinkTransferActivity.scheduleStopTimer(this.activity);
            }
            else
            {
                QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: onRunningBackground finish. but inQQpage:");
            }
        }
    }

    @Override
    protected void onRunningForeground()
    {
        QlinkTransferActivity.cancelStopTimer(this.activity);
    }

    @Override
    protected void onScreenOn(boolean paramBoolean)
    {
        // Screen on cancels the timer only while the app is in the foreground. Screen off with no
        // transfers schedules the timer; with transfers running, it only reports an action count.
        if (paramBoolean)
        {
            if (QlinkTransferActivity.getAppForScreenOnCheck(this.activity).isBackground())
            {
                QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: onScreenOn ON.but is background. do nothing");
                return;
            }
            QlinkTransferActivity.cancelStopTimer(this.activity);
            return;
        }
        if (0 == QlinkTransferActivity.getAppForScreenOffCheck(this.activity).getSessionManager().getTransferringCount())
        {
            QlinkTransferActivity.scheduleStopTimer(this.activity);
            return;
        }
        QlinkProxyForQQ.getInstance().reportActionCount("0X800476F", 1);
    }
}
