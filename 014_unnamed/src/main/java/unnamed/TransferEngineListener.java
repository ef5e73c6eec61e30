/*
 * Relays engine callbacks to the activity it was built with. Most callbacks log under the
 * activity's log tag, then ask the activity to switch UI state, refresh progress or show dialogs.
 * The listener keeps no state beyond the activity reference. It reads controller state codes, the
 * interface status and the shared-preference send count to decide which steps run.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.data.QlinkSharedPref;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;

public class TransferEngineListener extends QlinkLogicEngineListenser {

    /**
     * Set once in the constructor; the callbacks reach the log tag, app interface and adapter
     * through it.
     */
    final QlinkTransferActivity activity;

    public TransferEngineListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        QlinkAppUtil.Log.info(activity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: onConnectedSuccess");
        activity.invokeShowUiStateTwo();
    }

    @Override
    public void onQlinkStart(){
        QlinkUtil.showToast(activity.mAppInterface,2131364465);
    }


    @Override
    public void onStop(){
        QlinkAppUtil.Log.info(activity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: onConnectedPeerBusy:");
        activity.invokeShowUi(3);
        activity.invokeUpdateProgress();
        activity.invokeShowErrorDialog();
    }

    @Override
    public void onIntUpdated(int errCode){
        QlinkAppUtil.Log.info(activity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: onConnectedFailed:"+errCode);
        activity.invokeShowUiStateThree();
    }
    @Override
    public void onLongUpdated(long status){
        QlinkAppUtil.Log.info(activity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: onDisConnected:");
        // After UI 5 is shown, the send-fail dialog follows only when the controller's state code
        // equals 33.
        activity.invokeShowUi(5);
        //发送失败提示
        if(31 != activity.mAppInterface.getController().getStateCode() && 33 == activity.mAppInterface.getController().getStateCode())
            activity.invokeShowSendFailDialog();
    }
    @Override
    public void onListUpdated(boolean isAdded,ArrayList data){
        // Gates the adapter data update below; cleared when the adapter is absent.
        boolean needShowDialog = true;
        if(isAdded){
            QlinkAppUtil.Log.info(activity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: onMessageStoreChanged addmsg size:"+(null == data ? 0: data.size()));
            boolean IsNeedTips = false;
            // Tips are considered only for added, non-null data, outside send mode, with the
            // controller enabled and active and the app not in background.
            if(null != data && !activity.isSendMode() && activity.mAppInterface.getController().isEnabled() && !activity.mAppInterface.isBackground() && activity.mAppInterface.getController().isActive()){
                for(Object e : data){
                    // Each element is cast to QlinkMessage and entries without file send info are
                    // skipped; the scan stops at the first file whose code from FileManagerUtil.a
                    // is 0 or 2.
                    QlinkMessage.NBFileSendInfo sendInfo = ((QlinkMessage) e).getFileSendInfo();
                    if(null == sendInfo)
                        continue;

                    int type = FileManagerUtil.a(sendInfo.getFilePath());
                    if(0 ==  type || 2 == type){
                        IsNeedTips = true;
                        break;
                    }
                }

                // Stored send counts 0, 1 and 2 allow the reset; 3 or more do not.
                if(IsNeedTips && QlinkSharedPref.getInstance().getSendCount() < 3){
                    activity.invokeResetReceiveState();
                }
            }
        }

        if(null == activity.mTransferFilesAdapter){
            QlinkAppUtil.Log.info(activity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: onMessageStoreChanged mTransferFilesAdapter=null");
            needShowDialog = false;
        }

        activity.invokeInitFileList();
        // Status 0 selects UI state five; any other status cancels the stop timer before showing
        // UI 4.
        if(activity.mAppInterface.getState().getStatus() == 0){
            activity.invokeShowUiStateFive();
        }
        else{
            //列表变更时取消timer
            activity.invokeCancelStopTimer();
            activity.invokeShowUi(4);
        }

        // Progress is refreshed for every controller state code except 1.
        if (1 != activity.mAppInterface.getController().getStateCode()){
            activity.invokeUpdateProgress();
        }

        // Data is pushed only when non-empty and the adapter was present at the check;
        // notifyDataSetChanged runs either way.
        if(data != null && data.size() > 0 && needShowDialog){
            activity.mTransferFilesAdapter.updateData(data);
        }

        activity.mTransferFilesAdapter.notifyDataSetChanged();

        // The empty state is refreshed only for additions, not removals.
        if(isAdded){
            activity.invokeRefreshEmptyState();
        }
    }

}
