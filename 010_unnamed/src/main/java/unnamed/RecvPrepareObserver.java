/*
 * Forwards page-switch observer callbacks to the prepare screen. User-info and nickname updates go
 * to its handlers, a foreground event closes it if exit was requested, and a bundle for page 2
 * carries shared-file data.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.qlink.activity.QlinkRecvPrepareActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.util.QlinkUIUtil;

import cooperation.qlink.QlAndQQInterface;

/**
 * QlinkRecvPrepareActivity page switch observer
 */
public class RecvPrepareObserver extends QlinkLoyalObs.Cb
{
    /**
     * QlinkRecvPrepareActivity instance
     */
    final QlinkRecvPrepareActivity activity;

    /**
     * Constructor
     *
     * @param activity QlinkRecvPrepareActivity instance
     */
    public RecvPrepareObserver(QlinkRecvPrepareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onUserInfo(QlAndQQInterface.UserInfo info)
    {
        this.activity.handleUserInfo(info);
    }

    @Override
    protected void onForeground()
    {
        if (QlinkRecvPrepareActivity.isExitRequested(activity))
        {
            activity.finish();
        }
    }

    @Override
    protected void onNickChanged(String uin, String nickName)
    {
        this.activity.handleNickChanged(uin, nickName);
    }

    @Override
    protected void onBundle(Bundle data)
    {
        // A bundle without _PgIndex_ defaults to -1 and is ignored, as are other page indices.
        // From type and file paths are stored before any state check, and
        // RecvPrepareToSendListener later reads those paths.
        if (data != null
            && 2 == data.getInt("_PgIndex_", -1))
        {
            QlinkRecvPrepareActivity.setFromType(activity, data.getInt("string_from", -1));
            QlinkRecvPrepareActivity.setFilePaths(activity, data.getStringArrayList("string_filepaths"));
            if (!QlinkRecvPrepareActivity.isReceiving(activity))
            {
                QlinkUIUtil.showTextToast("正在接收文件，请完成后再试。", 3);
            }
            else
            {
                // From type 10 resets the receive state, then asks whether to share the chosen
                // files; other from types change nothing more.
                if (10 == QlinkRecvPrepareActivity.getFromType(activity))
                {
                    QlinkRecvPrepareActivity.resetRecvState(activity);
                    QlinkRecvPrepareActivity.showShareDialog(activity, "你从系统分享选择了文件，是否立即分享？");
                }
            }
        }
    }
}
