/*
 * Turns callbacks from the Qlink logic engine into changes on one shared QlinkLoyalObs: its work
 * state, its cached peer head paths and its observers. Link-status and string events go out
 * through QlinkProxyForQQ. When the user is on neither the transfer page nor the search page, the
 * failure handlers stop work and open QlinkStandardDialogActivity. Each handler reads and writes
 * the same mOuter, and the work state is the guard between them: handlers check isFinished, and
 * some also check state 1, before they overwrite it. The list handler compares the engine's
 * transfer count with the count saved on mOuter to find when a transfer run ends.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import cooperation.qlink.QlinkStandardDialogActivity;

import java.util.ArrayList;

public class LoyalEngineListener extends QlinkLogicEngineListenser {

    /**
     * Set once in the constructor and shared by every handler, so a state set in one callback is
     * what the next callback tests.
     */
    final QlinkLoyalObs mOuter;

    public LoyalEngineListener(QlinkLoyalObs qlinkLoyalObs) {
        mOuter = qlinkLoyalObs;
    }

    @Override
    public void onLongUpdated(long uin) {
        Log.w(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onDisConnected: peerUin:" + QlinkAppUtil.formatUin(uin));
        // Runs before the guards below, so the sync and the album prompt flag happen even when the
        // handler returns early.
        mOuter.syncWorkState(3, false, "", "");
        mOuter.setNeedPromptSaveToAlbum(true);

        // A stopped (1) or finished session keeps its state, so a late callback can neither set 33
        // nor open a second dialog.
        if (1 == mOuter.getWorkState()) {
            Log.w(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onDisConnected. but had stop");
            return;
        } else if (QlinkLoyalObs.isFinished(mOuter)) {
            Log.w(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onDisConnected. but had finish state:" + mOuter.getWorkState());
            return;
        }

        Log.w(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onDisConnected. state:" + mOuter.getWorkState()
                + " mInTransPage:" + QlinkLoyalObs.isInTransPage(mOuter)
                + " mInSearchPage:" + QlinkLoyalObs.isInSearchPage(mOuter));

        mOuter.setWorkState(33);

        // Link status drops to 0 before the page check, so the count is cleared whichever page is
        // showing.
        QlinkProxyForQQ.getInstance().notifyLinkStatus(0);
        // On the transfer or search page, only the new state is left for that page to show; work
        // is not stopped and no dialog opens.
        if (QlinkLoyalObs.isInTransPage(mOuter) || QlinkLoyalObs.isInSearchPage(mOuter)) {
            return;
        }
        mOuter.stopWork();

        // The activity is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK; param_send is true only when the work mode is 1.
        Intent activity = new Intent(QlinkLoyalObs.getAppInterface(mOuter).getBaseApplication().getApplicationContext(), QlinkStandardDialogActivity.class);
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.putExtra("param_send", QlinkLoyalObs.workModeOf(mOuter) == 1);
        activity.putExtra("str_type", 7);
        QlinkLoyalObs.getAppInterface(mOuter).getBaseApplication().startActivity(activity);
    }

    @Override
    public void onListUpdated(boolean Addmsg, ArrayList arrayList) {
        boolean transferFinish = false;

        if (Addmsg) {
            Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onMessageStoreChanged addmsg size:" + (arrayList !=null ? arrayList.size() : 0));
            // The event is sent only in work mode 2, and which event depends on whether isResumed
            // is true.
            if (2 == QlinkLoyalObs.workModeOf(mOuter)) {
                if (QlinkLoyalObs.isResumed(mOuter)) {
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004771", arrayList.size());
                } else {
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004770", arrayList.size());
                }
            }
        }

        int TransFileCnt = QlinkLoyalObs.getAppInterface(mOuter).getLogicEngine().getTransferCount();
        // A count of 0 ends the run, unless the session is already finished or stopped.
        if (TransFileCnt == 0) {
            Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onMessageStoreChanged trans finish mWorkMode:"
                    + QlinkLoyalObs.workModeOf(mOuter)
                    + " workState:" + mOuter.getWorkState()
                    + " mInTransPage:" + QlinkLoyalObs.isInTransPage(mOuter)
                    + " mInSearchPage:" + QlinkLoyalObs.isInSearchPage(mOuter)
            );
            if (QlinkLoyalObs.isFinished(mOuter)) {
                Log.w(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onMessageStoreChanged trans finish. but had finish state:" + mOuter.getWorkState());
            } else if (1 == mOuter.getWorkState()) {
                Log.w(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onMessageStoreChanged. but had stop");
            } else {
                Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onMessageStoreChanged trans finish");
                mOuter.setWorkState(31);
                transferFinish = true;
            }
        } else if (33 == mOuter.getWorkState() || 32 == mOuter.getWorkState()) {
            Log.w(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onMessageStoreChanged has ProcessingMsg. but conn dis state:" + mOuter.getWorkState());
        } else if (Addmsg && 2 != mOuter.getWorkMode()
                && (21 == mOuter.getWorkState() || 22 == mOuter.getWorkState())) {
            // the current work state is kept
        } else {
            // Any other nonzero count sets 23, e.g. Addmsg false while in state 22 gives 23.
            mOuter.setWorkState(23);
        }

        // Example: if the last count was 3 and the engine now reports 0 on a finishing run outside
        // both pages, the mark is bumped, notifyLinkStatus is skipped, and onTransFinished below
        // gets false.
        int pendingCnt = QlinkLoyalObs.getLastTransCount(mOuter);
        if (pendingCnt != TransFileCnt) {
            QlinkLoyalObs.updateNotifyMark(mOuter, QlinkLoyalObs.nextNotifyMark(mOuter));
            if (!transferFinish || QlinkLoyalObs.isInTransPage(mOuter) || QlinkLoyalObs.isInSearchPage(mOuter)) {
                Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onMessageStoreChanged notifyGoingonTransChanged:" + TransFileCnt);
                QlinkProxyForQQ.getInstance().notifyLinkStatus(TransFileCnt);
            }
        }
        // Saved on every call, so the next call compares against this count.
        QlinkLoyalObs.setLastTransCount(mOuter, TransFileCnt);

        if (transferFinish) {
            QlinkLoyalObs.onTransFinished(mOuter, QlinkLoyalObs.isInTransPage(mOuter) || QlinkLoyalObs.isInSearchPage(mOuter));
        }
    }

    @Override
    public void onStart() {
        Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onConnectedSuccess: uin:" + QlinkAppUtil.formatUin(QlinkLoyalObs.getPeerUin(mOuter)));
        // State 22 is set before the head lookup, whether or not a peer uin exists.
        mOuter.setWorkState(22);

        if (QlinkLoyalObs.getPeerUin(mOuter) != null) {
            // The head is asked of the engine only when both the face file and the cached head
            // path are missing.
            if (!FileUtil.fileExists(QQAppInterface.getFaceFilePath(QlinkLoyalObs.getPeerUin(mOuter)))
                    && !FileUtil.fileExists(QlinkLoyalObs.getAppInterface(mOuter).getLoyalObs().getCachedHeadPath(QlinkLoyalObs.getPeerUin(mOuter)))) {
                Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onConnectedSuccess to get head from qlinklogic");
                QlinkLoyalObs.getAppInterface(mOuter).getLogicEngine().getPeerInfo(Long.valueOf(QlinkLoyalObs.getPeerUin(mOuter)));
            }
        } else {
            Log.e(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onConnectedSuccess no uin");
        }
    }

    @Override
    public void onIntUpdated(int param) {
        Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onConnectedFailed. errcode:" + param);
        // Unlike onLongUpdated, this handler has no state-1 check; only a finished state stops it
        // from setting 32.
        mOuter.syncWorkState(3, false, "", "");

        if (QlinkLoyalObs.isFinished(mOuter)) {
            Log.w(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onConnectedFailed. but had finish state:" + mOuter.getWorkState());
            return;
        }

        mOuter.setWorkState(32);

        QlinkProxyForQQ.getInstance().notifyLinkStatus(0);
        if (QlinkLoyalObs.isInSearchPage(mOuter) || QlinkLoyalObs.isInTransPage(mOuter)) {
            return;
        }
        mOuter.stopWork();
        Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onConnectedFailed. no in search or trans page show dailog");

        Intent activity = new Intent(QlinkLoyalObs.getAppInterface(mOuter).getBaseApplication().getApplicationContext(), QlinkStandardDialogActivity.class);
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.putExtra("param_send", QlinkLoyalObs.workModeOf(mOuter) == 1);
        // The same dialog path as in onLongUpdated, but with str_type 9 instead of 7.
        activity.putExtra("str_type", 9);
        QlinkLoyalObs.getAppInterface(mOuter).getBaseApplication().startActivity(activity);
    }

    @Override
    public void onStop() {
        Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onConnectedPeerBusy: ");
        // State 34 is set with no finished or stopped check, and the event is always sent with
        // value 1.
        mOuter.setWorkState(34);
        QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004764", 1);
    }

    @Override
    public void onLongCompleted(long uin) {
        String path = QlinkLoyalObs.getAppInterface(mOuter).getLogicEngine().getPeerHeadPath(uin);
        // The path is cached and observers are told only when the file exists; the payload is
        // Integer 8 followed by the uin string and the path.
        if (FileUtil.fileExists(path)) {
            mOuter.cacheHeadPath(String.valueOf(uin), path);
            QlinkLoyalObs.onPeerHeadUpdated(mOuter);
            mOuter.notifyObservers(new Object[]{Integer.valueOf(8), new Object[]{String.valueOf(uin), path}});
            return;
        }
        Log.e(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onHeadPathChanged: but is null." + QlinkAppUtil.formatUin(uin));
    }

}
