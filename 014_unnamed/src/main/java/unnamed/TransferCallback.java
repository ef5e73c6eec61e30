/*
 * Callback on QlinkLoyalObs that maps link events onto the transfer activity. A dialog click of
 * type 4 finishes the activity, user info for the activity's own uin sets the shown nickname, and
 * a file transfer hides the extra button. Background, foreground and work-state changes start or
 * cancel the activity's stop timer.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

/**
 * 互联接口回调
 *
 */
public class TransferCallback extends QlinkLoyalObs.Cb {

    final QlinkTransferActivity activity;

    public TransferCallback(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDialogClick(QlAndQQInterface.DailogClickInfo info){
        QlinkAppUtil.Log.info(activity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: onUserClickDailog: type:"+info.type);
        // Only type 4 is acted on; any other type is only logged.
        switch(info.type){
            case 4:{
                activity.finish();
                break;
            }
        }
    }



    @Override
    protected void onUserInfo(QlAndQQInterface.UserInfo info){

        //联系人信息
        if(null != info){
            // The uin match ignores case; info for other users and a null nick are ignored.
            if(activity.getUin().equalsIgnoreCase(info.uin)){
                if(null != info.nick){
                    activity.getUinView().setText(info.nick);
                }
            }
        }
    }


    @Override
    protected void onFileTransfer(QlAndQQInterface.InsertFMFileInfo info) {

        activity.hideExtraButton(true);

    }

    //进入后台
    @Override
    protected void onBackground(){
        // The stop timer is started only when the status is 0 and the activity is not in a QQ
        // page; in the in-QQ-page case the call is only logged.
        if(activity.mAppInterface.getState().getStatus() == 0){
            if(!activity.isInQQPage()){
                QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X800476E",1);

                activity.invokeStartStopTimer();
            }
            else
                QlinkAppUtil.Log.info(activity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: onRunningBackground finish. but inQQpage:");
        }
    }

    @Override
    protected void onForeground(){
        activity.invokeCancelStopTimer();
    }

    @Override
    protected void onWorkStateChanged(boolean connectState){
        // A true state cancels the timer unless the app is in the background. A false state starts
        // the timer when the status is 0 and otherwise only reports an event.
        if(connectState){
            if(activity.mAppInterface.isBackground()){
                QlinkAppUtil.Log.info(activity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: onScreenOn ON.but is background. do nothing");
            }
            else{
                activity.invokeCancelStopTimer();
            }
        }
        else{
            if(activity.mAppInterface.getState().getStatus() == 0){
                activity.invokeStartStopTimer();
            }
            else{
                QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X800476F", 1);
            }
        }
    }


}
