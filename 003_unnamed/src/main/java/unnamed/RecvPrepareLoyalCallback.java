/*
 * Loyal-observer callback for the receive-prepare activity. User info and portrait updates are
 * forwarded to the activity unchanged. Finish requests close the activity only after a timeout was
 * marked handled. Page-switch requests aimed at index 2 store the sender state and file paths.
 * Then they either show a busy toast or re-offer the share dialog, depending on the timed-out
 * flag.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.util.QlinkUIUtil;

import cooperation.qlink.QlAndQQInterface;

public class RecvPrepareLoyalCallback extends QlinkLoyalObs.Cb {

    final QlinkRecvPrepareActivity activity;

    public RecvPrepareLoyalCallback(QlinkRecvPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onUserInfoReceived(QlAndQQInterface.UserInfo userInfo) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekVW8d2eMPPypvk3UYH84Z9ZhoIKUndqZAh1Xc+lr/s8/uu3GOv0p5Y");
        activity.onUserInfo(userInfo);
    }

    @Override
    protected void onFinishRequested() {
        // Finish requests are ignored unless timeoutHandled is set, for example by the background
        // hand-off in RecvPrepareEngineListener.onMessageStoreChanged.
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekVW8d2eMPPyqetnpC9zP27aNAsKfgArGVrFXCr8H4aup4rwPz+MVS9");
        if (QlinkRecvPrepareActivity.isTimeoutHandled(activity)) {
            activity.finish();
        }
    }
    
    @Override
    protected void onPortraitReceived(String uinString, String portraitPath) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekVW8d2eMPPygaZTuQwq/MbqEDVHjw+mcPc5ppn5/pYpqNJhdh+qOmiRrxQxTYHc+s=");
        activity.onPortraitChanged(uinString, portraitPath);
    }

    @Override
    protected void onPageSwitchRequest(Bundle b) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekVW8d2eMPPylhkkcfWNdDsL7iUEXWq0Yl3HMLH2WCN6g==");
        // A null bundle or any other _PgIndex_ is ignored, and the default of -1 keeps a missing
        // key from matching.
        if (null != b && 2 == b.getInt("_PgIndex_", -1)) {
            // State and file paths are stored before the timed-out check, so they are kept even
            // when only the toast is shown. RecvSwitchToSendListener later reads the stored paths.
            QlinkRecvPrepareActivity.setState(activity, b.getInt("string_from", -1));
            QlinkRecvPrepareActivity.setPendingFiles(activity, b.getStringArrayList("string_filepaths"));
            //尚未超时
            if (!QlinkRecvPrepareActivity.isTimedOut(activity)) {
                QlinkUIUtil.showToast("正在接收文件，请完成后再试。", 3);
            } else {
                // The share dialog is re-offered only for state 10, the same value
                // RecvSwitchToSendListener sends as string_from. Any open share dialog is
                // dismissed first, so the new one replaces it.
                if (10 == QlinkRecvPrepareActivity.getState(activity)) {
                    QlinkRecvPrepareActivity.dismissShareDialogNow(activity);
                    QlinkRecvPrepareActivity.showShareDialogFrom(activity, "你从系统分享选择了文件，是否立即分享？");
                }
            }
        }
    }
}
