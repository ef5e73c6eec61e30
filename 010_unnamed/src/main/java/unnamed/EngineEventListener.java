/*
 * Turns callbacks from the logic engine into changes to the shared work state held by one
 * QlinkLoyalObs, plus notifications, action reports and dialogs. Most handlers copy the current
 * WorkState through getWorkStateInfo, change one or two fields, and push the copy with
 * updateWorkState. Failure-type handlers first clear the working flag, then return early if
 * isWorkingStateOf reports a finished state. Otherwise they set a terminal state and request a
 * notification with count 0. Some of them then stop work and launch a dialog activity, unless a
 * search or transfer page is showing. Message store changes recompute the transferring count,
 * choose the next state and may end in doNormalFinish.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.QlinkStandardDialogActivity;

import java.util.ArrayList;

/**
 * Engine listener whose handlers only read and write state through the observer given at
 * construction; it keeps no state of its own.
 */
public class EngineEventListener extends QlinkLogicEngineListenser {
    /**
     * Shared state object: every work-state read, update, notification and page check in this
     * class goes through it.
     */
    final QlinkLoyalObs obs;

    public EngineEventListener(QlinkLoyalObs obs) {
        this.obs = obs;
    }

    @Override
    public void onDisconnected(long peerUin) {
        QlinkAppUtil.Log.warn(QlinkLoyalObs.getLogTag(),
                QlinkAppUtil.Log.MODULE, "UI_LOG: onDisConnected: peerUin:"
                + QlinkAppUtil.longToString(peerUin));
        // Copy of the current state with mWorking forced to false; it is pushed before any check,
        // so even the early returns below leave the working flag cleared.
        QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(
                false, obs.getWorkStateInfo().mState, obs.getWorkStateInfo().mPeerUin,
                obs.getWorkStateInfo().mPeerNick, obs.getWorkStateInfo().mMode,
                obs.getWorkStateInfo().mTransferingCount, obs.getWorkStateInfo().mForIphone);
        obs.updateWorkState(workState);
        this.obs.setNeedPromptSaveToAlbum(true);
        // When mState is 1, nothing beyond clearing the flag happens: no new state, notification
        // or dialog.
        if (1 == obs.getWorkStateInfo().mState) {
            QlinkAppUtil.Log.warn(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE, "UI_LOG: onDisConnected. but had stop");
            return;
        }

        if (QlinkLoyalObs.isWorkingStateOf(obs)) {
            QlinkAppUtil.Log.warn(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE,
                    "UI_LOG: onDisConnected. but had finish state:"
                            + obs.getWorkStateInfo().mState);
            return;
        }

        QlinkAppUtil.Log.warn(QlinkLoyalObs.getLogTag(),
                QlinkAppUtil.Log.MODULE,
                "UI_LOG: onDisConnected. state:" + obs.getWorkStateInfo().mState
                        + " mInTransPage:"
                        + QlinkLoyalObs.inTransPageOf(obs)
                        + " mInSearchPage:"
                        + QlinkLoyalObs.inSearchPageOf(obs));

        // Mutates the same copy that was already pushed once, so this second update carries both
        // the cleared flag and state 33.
        workState.mState = 33;
        obs.updateWorkState(workState);

        QlinkProxyForQQ.getInstance().requestNotify(0);

        // While a transfer or search page is showing, the method stops here: stopWork is not
        // called and no dialog is launched.
        if ((QlinkLoyalObs.inTransPageOf(obs))
                || (QlinkLoyalObs.inSearchPageOf(obs)))
            return;
        Intent intent = new Intent(QlinkLoyalObs.appOf(obs).getApp()
                .getApplicationContext(), QlinkStandardDialogActivity.class);
        // The activity is started from the application context rather than an activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // param_send is true only in mode 1; any other mode value sends false.
        if (QlinkLoyalObs.workStateOf(obs).mMode == 1) {
            intent.putExtra("param_send", true);
        } else {
            intent.putExtra("param_send", false);
        }

        intent.putExtra("str_type", 7);
        intent.putExtra("_INIT_SEND_IOS_",
                QlinkLoyalObs.workStateOf(obs).mForIphone);
        String content = "";
        // The message depends on findCancelState, called up to twice. With 1, the by-peer send or
        // receive text is chosen by mode. With 2, the send-failed text is used only in mode 1.
        // With any other value, the default text is used. For example, cancel state 2 with mode 2
        // leaves content as initialized.
        if (1 == obs.findCancelState())
            content = 1 == QlinkLoyalObs.workStateOf(obs).mMode ? QlinkLoyalObs.appOf(obs).getApp().getResources()
                    .getString(R.string.qlink_cancel_by_peer_send) : QlinkLoyalObs.appOf(obs).getApp().getResources()
                    .getString(R.string.qlink_cancel_by_peer_recv);
        else if (2 == obs.findCancelState()) {
            if (1 == QlinkLoyalObs.workStateOf(obs).mMode)
                content = QlinkLoyalObs.appOf(obs).getApp().getResources()
                        .getString(R.string.qlink_cancel_send_failed);
        } else
            content = QlinkLoyalObs.appOf(obs).getApp().getResources()
                    .getString(R.string.qlink_cancel_default);
        intent.putExtra("_DLG_CONTENT_", content);
        // Work is stopped before the dialog activity is launched.
        this.obs.stopWork();
        QlinkLoyalObs.appOf(obs).getApp().startActivity(intent);
    }

    @Override
    public void onMessageStoreChanged(boolean added,
                                 ArrayList<QlinkMessage> messages) {
        // Becomes true only on the path that pushes state 31. It later decides whether the
        // notification is skipped and whether doNormalFinish runs.
        boolean isFinished = false;

        if (added) {
            int itemCount;
            // A null list counts as zero added items in the log and the report.
            if (messages != null)
                itemCount = messages.size();
            else {
                itemCount = 0;
            }
            QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE,
                    "UI_LOG: onMessageStoreChanged addmsg size:"
                            + itemCount);

            // Added-item counts are reported only in mode 2, under one of two action keys chosen
            // by mForIphone.
            if (2 == QlinkLoyalObs.workStateOf(obs).mMode) {
                if (QlinkLoyalObs.workStateOf(this.obs).mForIphone)
                    QlinkProxyForQQ.getInstance().reportActionCount(
                            "0X8004771", itemCount);
                else {
                    QlinkProxyForQQ.getInstance().reportActionCount(
                            "0X8004770", itemCount);
                }
            }

            // For processor status 5, 6 or 7, the working flag is set back to true and the
            // transferring count is refreshed from the engine; getProcessorStatus may be queried
            // up to three times.
            if ((5 == QlinkLoyalObs.appOf(this.obs).getQlinkLogicEngine()
                    .getProcessorStatus())
                    || (6 == QlinkLoyalObs.appOf(this.obs)
                    .getQlinkLogicEngine().getProcessorStatus())
                    || (7 == QlinkLoyalObs.appOf(this.obs)
                    .getQlinkLogicEngine().getProcessorStatus())) {
                QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(
                        true, this.obs.getWorkStateInfo().mState, this.obs.getWorkStateInfo().mPeerUin,
                        this.obs.getWorkStateInfo().mPeerNick,
                        this.obs.getWorkStateInfo().mMode, QlinkLoyalObs.appOf(this.obs)
                        .getQlinkLogicEngine().getTransferingCount(),
                        this.obs.getWorkStateInfo().mForIphone);
                this.obs.updateWorkState(workState);
            }
        }
        // Read on every call, whether messages were added or removed. It is written straight into
        // the object from workStateOf rather than through updateWorkState.
        int transing = QlinkLoyalObs.appOf(this.obs).getQlinkLogicEngine()
                .getTransferingCount();
        QlinkLoyalObs.workStateOf(this.obs).mTransferingCount = transing;
        // A zero count means no transfer remains, so the code decides whether the session has
        // finished.
        if (0 == transing) {
            QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE,
                    "UI_LOG: onMessageStoreChanged trans finish"
                            + " mWorkMode:"
                            + QlinkLoyalObs.workStateOf(this.obs).mMode
                            + " workState:"
                            + this.obs.getWorkStateInfo().mState
                            + " mInTransPage:"
                            + QlinkLoyalObs.inTransPageOf(this.obs)
                            + " mInSearchPage:"
                            + QlinkLoyalObs.inSearchPageOf(this.obs));
            if (QlinkLoyalObs.isWorkingStateOf(this.obs)) {
                QlinkAppUtil.Log.warn(QlinkLoyalObs.getLogTag(), QlinkAppUtil.Log.MODULE,
                        "UI_LOG: onMessageStoreChanged trans finish. but had finish state:"
                                + this.obs.getWorkStateInfo().mState);
                isFinished = false;
            } else if (1 == this.obs.getWorkStateInfo().mState) {
                QlinkAppUtil.Log.warn(QlinkLoyalObs.getLogTag(),
                        QlinkAppUtil.Log.MODULE,
                        "UI_LOG: onMessageStoreChanged. but had stop");
                isFinished = false;
            } else {
                QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                        QlinkAppUtil.Log.MODULE,
                        "UI_LOG: onMessageStoreChanged trans finish");
                // A nonzero cancel state moves to 30 without finishing. A zero cancel state moves
                // to 31 and marks the session finished.
                if (this.obs.findCancelState() != 0) {
                    QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(
                            this.obs.getWorkStateInfo().mWorking, 30, this.obs.getWorkStateInfo().mPeerUin,
                            this.obs.getWorkStateInfo().mPeerNick, this.obs.getWorkStateInfo().mMode,
                            this.obs.getWorkStateInfo().mTransferingCount, this.obs.getWorkStateInfo().mForIphone);
                    this.obs.updateWorkState(workState);
                } else {
                    QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(
                            this.obs.getWorkStateInfo().mWorking, 31, this.obs.getWorkStateInfo().mPeerUin,
                            this.obs.getWorkStateInfo().mPeerNick, this.obs.getWorkStateInfo().mMode,
                            this.obs.getWorkStateInfo().mTransferingCount, this.obs.getWorkStateInfo().mForIphone);
                    this.obs.updateWorkState(workState);
                    isFinished = true;
                }
            }
        } else {
            // Transfers are still pending. States 33 and 32 are only logged and left unchanged.
            // For added messages outside mode 2, the state moves to 23 unless it is 21; 32 is
            // already caught above. Removals, or mode 2, always move to 23. Example: count 3,
            // added, mode 1, state 22 gives 23; the same case with state 21 stays 21.
            if ((33 == this.obs.getWorkStateInfo().mState)
                    || (32 == this.obs.getWorkStateInfo().mState)) {
                QlinkAppUtil.Log.warn(QlinkLoyalObs.getLogTag(),
                        QlinkAppUtil.Log.MODULE,
                        "UI_LOG: onMessageStoreChanged has ProcessingMsg. but conn dis state:"
                                + this.obs.getWorkStateInfo().mState);
            } else if ((added)
                    && (2 != this.obs.getWorkStateInfo().mMode)) {
                if ((21 != this.obs.getWorkStateInfo().mState)
                        && (32 != this.obs.getWorkStateInfo().mState)) {
                    QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(
                            this.obs.getWorkStateInfo().mWorking, 23,
                            this.obs.getWorkStateInfo().mPeerUin, this.obs.getWorkStateInfo().mPeerNick,
                            this.obs.getWorkStateInfo().mMode,
                            this.obs.getWorkStateInfo().mTransferingCount,
                            this.obs.getWorkStateInfo().mForIphone);
                    this.obs.updateWorkState(workState);
                }
            } else {
                QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(
                        this.obs.getWorkStateInfo().mWorking, 23, this.obs.getWorkStateInfo().mPeerUin,
                        this.obs.getWorkStateInfo().mPeerNick, this.obs.getWorkStateInfo().mMode,
                        this.obs.getWorkStateInfo().mTransferingCount, this.obs.getWorkStateInfo().mForIphone);
                this.obs.updateWorkState(workState);
            }
        }
        // The success count is refreshed and the notification considered only when stopStateOf
        // differs from the current count; setStopState below then stores this count.
        if (QlinkLoyalObs.stopStateOf(this.obs) != transing) {
            QlinkLoyalObs.setSuccessCount(this.obs, QlinkLoyalObs.appOf(this.obs).getQlinkLogicEngine().getSuccessCount());
            // The notification is skipped only for a finished session with neither page showing;
            // that case is left to doNormalFinish.
            if ((!isFinished)
                    || (QlinkLoyalObs.inTransPageOf(this.obs))
                    || (QlinkLoyalObs.inSearchPageOf(this.obs))) {
                QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                        QlinkAppUtil.Log.MODULE,
                        "UI_LOG: onMessageStoreChanged notifyGoingonTransChanged:"
                                + transing);
                QlinkProxyForQQ.getInstance().requestNotify(transing);
            }
        }
        QlinkLoyalObs.setStopState(this.obs, transing);
        if (isFinished) {
            // Passes whether a transfer or search page is showing, so the finish handling can tell
            // the two cases apart.
            QlinkLoyalObs.doNormalFinish(this.obs, (QlinkLoyalObs.inTransPageOf(this.obs))
                    || (QlinkLoyalObs.inSearchPageOf(this.obs)));
        }
    }

    @Override
    public void onConnectedSuccess() {
        QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                QlinkAppUtil.Log.MODULE, "UI_LOG: onConnectedSuccess: uin:"
                + QlinkAppUtil.formatUin(QlinkLoyalObs.workStateOf(this.obs).mPeerUin));

        // Moves to state 22 and keeps the existing working flag.
        QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(
                this.obs.getWorkStateInfo().mWorking, 22, this.obs.getWorkStateInfo().mPeerUin,
                this.obs.getWorkStateInfo().mPeerNick, this.obs.getWorkStateInfo().mMode,
                this.obs.getWorkStateInfo().mTransferingCount, this.obs.getWorkStateInfo().mForIphone);
        this.obs.updateWorkState(workState);
        // The peer uin is stored as a string and parsed with Long.valueOf, which throws
        // NumberFormatException on a non-numeric value. The path returned by getPeerDetail is
        // ignored here; onPeerInfoChanged uses it.
        if (QlinkLoyalObs.workStateOf(this.obs).mPeerUin != null)
            QlinkLoyalObs.appOf(this.obs).getQlinkLogicEngine()
                    .getPeerDetail(Long.valueOf(QlinkLoyalObs.workStateOf(this.obs).mPeerUin)
                            .longValue());
        else
            QlinkAppUtil.Log.error(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE,
                    "UI_LOG: onConnectedSuccess no uin");
    }

    @Override
    public void onConnectedFailed(int errorCode) {
        QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                QlinkAppUtil.Log.MODULE, "UI_LOG: onConnectedFailed. errcode:"
                + errorCode);

        // Same pattern as on disconnect: the working flag is cleared first, and the clearing
        // survives the early return. Unlike onDisconnected, there is no separate check for mState
        // 1.
        QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(
                false, obs.getWorkStateInfo().mState, obs.getWorkStateInfo().mPeerUin,
                obs.getWorkStateInfo().mPeerNick, obs.getWorkStateInfo().mMode,
                obs.getWorkStateInfo().mTransferingCount, obs.getWorkStateInfo().mForIphone);
        obs.updateWorkState(workState);
        if (QlinkLoyalObs.isWorkingStateOf(obs)) {
            QlinkAppUtil.Log.warn(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE,
                    "UI_LOG: onConnectedFailed. but had finish state:"
                            + obs.getWorkStateInfo().mState);
            return;
        }
        // Connection failure moves to state 32 and notifies with count 0.
        workState.mState = 32;
        obs.updateWorkState(workState);

        QlinkProxyForQQ.getInstance().requestNotify(0);

        if ((QlinkLoyalObs.inSearchPageOf(obs))
                || (QlinkLoyalObs.inTransPageOf(obs)))
            return;

        // Here stopWork runs before the intent is built. This dialog uses str_type 9 and carries
        // no content or iOS extras.
        obs.stopWork();

        QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                QlinkAppUtil.Log.MODULE,
                "UI_LOG: onConnectedFailed. no in search or trans page show dailog");
        Intent intent = new Intent(QlinkLoyalObs.appOf(obs).getApp()
                .getApplicationContext(), QlinkStandardDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (QlinkLoyalObs.workStateOf(obs).mMode == 1)
            intent.putExtra("param_send", true);
        else {
            intent.putExtra("param_send", false);
        }
        intent.putExtra("str_type", 9);

        QlinkLoyalObs.appOf(obs).getApp().startActivity(intent);
    }

    @Override
    public void onWaitComeTimeout(String peerUin) {
        QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                QlinkAppUtil.Log.MODULE, "UI_LOG: onWaitComeTimeout.:");

        // Handled like a connection failure (flag cleared, state 32, notify 0), but without
        // stopWork or a dialog.
        QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(
                false, obs.getWorkStateInfo().mState, obs.getWorkStateInfo().mPeerUin,
                obs.getWorkStateInfo().mPeerNick, obs.getWorkStateInfo().mMode,
                obs.getWorkStateInfo().mTransferingCount, obs.getWorkStateInfo().mForIphone);
        obs.updateWorkState(workState);
        if (QlinkLoyalObs.isWorkingStateOf(obs)) {
            QlinkAppUtil.Log.warn(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE,
                    "UI_LOG: onWaitComeTimeout. but had finish state:"
                            + obs.getWorkStateInfo().mState);
            return;
        }
        workState.mState = 32;
        obs.updateWorkState(workState);
        QlinkProxyForQQ.getInstance().requestNotify(0);
    }

    @Override
    public void onConnectedPeerBusy() {
        QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                QlinkAppUtil.Log.MODULE, "UI_LOG: onConnectedPeerBusy: ");

        // Goes straight to state 34 with the working flag false and the transferring count zeroed;
        // there is no finished-state check first.
        QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(
                false, 34, obs.getWorkStateInfo().mPeerUin, obs.getWorkStateInfo().mPeerNick,
                obs.getWorkStateInfo().mMode, 0, obs.getWorkStateInfo().mForIphone);
        obs.updateWorkState(workState);
        // Reports a single occurrence for each busy callback.
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004764", 1);
    }

    @Override
    public void onPeerInfoChanged(long uin) {
        // getPeerDetail returns a file path. The head is stored and observers are told only if
        // that file exists.
        String path = QlinkLoyalObs.appOf(this.obs).getQlinkLogicEngine()
                .getPeerDetail(uin);
        if (FileUtil.fileExists(path)) {
            this.obs.setHeadOf(String.valueOf(uin), path);
            // markChanged is called before notifyObservers. The payload is the integer 8 followed
            // by a pair of the uin string and the path.
            QlinkLoyalObs.markChanged(this.obs);
            this.obs.notifyObservers(new Object[]{Integer.valueOf(8),
                    new Object[]{String.valueOf(uin), path}});
        } else {
            QlinkAppUtil.Log.error(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE, "UI_LOG: onHeadPathChanged: but is null."
                    + QlinkAppUtil.longToString(uin));
        }
    }


    @Override
    public void onTmpFileReceived(Bundle data) {
        // Only stores the bundle on the observer; the work state is not touched.
        QlinkLoyalObs.setWorkBundle(this.obs, data);
    }
}
