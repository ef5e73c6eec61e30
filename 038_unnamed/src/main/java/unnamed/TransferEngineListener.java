/*
 * Forwards logic-engine callbacks into the transfer activity. Each callback logs and then calls
 * the activity's static helpers to update view state, adapter contents and stop-timer handling.
 * The message-store callback does the most: it refreshes info, picks idle or transferring handling
 * by the transferring count, and feeds new messages into the file adapter when one exists.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;

public class TransferEngineListener extends QlinkLogicEngineListenser
{
    final QlinkTransferActivity activity;

    public TransferEngineListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectedSuccess()
    {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: onConnectedSuccess");
        QlinkTransferActivity.handleConnectedSuccess(this.activity);
    }

    @Override
    public void onConnectedFailed(int paramInt)
    {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: onConnectedFailed:" + paramInt);
        QlinkTransferActivity.handleConnectedFailed(this.activity);
    }

    @Override
    public void onDisConnected(long paramLong)
    {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: onDisConnected:");
        QlinkTransferActivity.setViewState(this.activity, 5);
        // View state 5 is set in every case, but handleDisconnected runs only when the engine
        // state is exactly 33 at this moment.
        if ((31 != QlinkTransferActivity.getAppForDisconnectCheck(this.activity).getLogicEngine().getState())
                && (33 == QlinkTransferActivity.getAppForDisconnectWaitCheck(this.activity).getLogicEngine().getState()))
            QlinkTransferActivity.handleDisconnected(this.activity);
    }

    @Override
    public void onMessageStoreChanged(boolean paramBoolean, ArrayList paramArrayList)
    {
        // The adapter is checked once here, so a null adapter skips both addMessages and
        // notifyDataSetChanged while the rest of the method still runs.
        boolean hasAdapter = false;
        if (paramBoolean)
        {
            QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL,
                    "UI_LOG: onMessageStoreChanged addmsg size:" + (paramArrayList != null ? paramArrayList.size() : 0));
        }
        if (null == QlinkTransferActivity.getTransferFilesAdapter(this.activity))
        {
            QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: onMessageStoreChanged mTransferFilesAdapter=null");
        }
        else
        {
            hasAdapter = true;
        }
        QlinkTransferActivity.refreshTransferInfo(this.activity);
        // A zero count hands over to onTransferIdle. Otherwise, any pending stop timer is
        // cancelled and the view state is set to 4.
        if (0 == QlinkTransferActivity.getAppForStoreChangedCount(this.activity).getSessionManager().getTransferringCount())
        {
            QlinkTransferActivity.onTransferIdle(this.activity);
        }
        else
        {
            QlinkTransferActivity.cancelStopTimer(this.activity);
            QlinkTransferActivity.setViewState(this.activity, 4);
        }
        // Engine state 1 skips the state-view refresh.
        if (1 != QlinkTransferActivity.getAppForStoreChangedState(this.activity).getLogicEngine().getState())
            QlinkTransferActivity.refreshStateView(this.activity);
        // Messages are added only for a non-null, non-empty list. Notification below still happens
        // for a null or empty list, so refreshed rows redraw.
        if ((paramArrayList != null) && (paramArrayList.size() > 0) && hasAdapter)
            QlinkTransferActivity.getTransferFilesAdapter(this.activity).addMessages(paramArrayList);
        if (hasAdapter)
            QlinkTransferActivity.getTransferFilesAdapter(this.activity).notifyDataSetChanged();
        // onMessagesAdded runs last, after the adapter holds the new rows and has been notified.
        if (paramBoolean)
            QlinkTransferActivity.onMessagesAdded(this.activity);
    }

    @Override
    public void onConnectedPeerBusy()
    {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: onConnectedPeerBusy:");
        // On a busy peer, view state 3 is set and refreshed before handlePeerBusy runs.
        QlinkTransferActivity.setViewState(this.activity, 3);
        QlinkTransferActivity.refreshStateView(this.activity);
        QlinkTransferActivity.handlePeerBusy(this.activity);
    }

    @Override
    public void onShowToast()
    {
        QlinkUtil.showToast(QlinkTransferActivity.getAppForTip(this.activity), 2131364252);
    }
}
