/*
 * Forwards observer callbacks to the send-prepare activity. User info and nickname changes pass
 * straight through, while a bundle updates the source type and the file paths.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.qlink.activity.QlinkSendPrepareActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.util.QlinkUIUtil;

import cooperation.qlink.QlAndQQInterface;

public class SendPrepareObsCallback extends QlinkLoyalObs.Cb {

	final QlinkSendPrepareActivity activity;
    public SendPrepareObsCallback(QlinkSendPrepareActivity activity){
        this.activity = activity;
    }
    
    @Override
    protected void onUserInfo(QlAndQQInterface.UserInfo userInfo) {
    	activity.handleUserInfo(userInfo);
    }
    
    @Override
    protected void onNickChanged(String remarks, String nickName) {
    	activity.handleNickChanged(remarks, nickName);
    }

    @Override
    protected void onBundle(Bundle bundle) {
        // Only a non-null bundle whose page index is 2 is handled; a missing index reads as -1 and
        // is ignored.
        if(null != bundle && 2 == bundle.getInt("_PgIndex_", -1)) {
            QlinkSendPrepareActivity.setFromType(activity, bundle.getInt("string_from", -1));
        	QlinkSendPrepareActivity.setFilePaths(activity,bundle.getStringArrayList("string_filepaths"));
        	
        	// The new source type is stored first, so this check sees it. When the activity is not
        	// sending, a toast appears. When it is sending and the type is 10, the selection is
        	// cleared and a confirmation dialog opens.
        	if(!QlinkSendPrepareActivity.isSending(activity)) {
        		QlinkUIUtil.showToast(com.tencent.mobileqq.R.string.qlink_sending_selected_files, 3);
        	} else if(10 == QlinkSendPrepareActivity.getFromType(activity)) {
        		QlinkSendPrepareActivity.clearSelectedFiles(activity);
                QlinkSendPrepareActivity.showConfirmDialog(activity, "分享来自系统的文件将放弃已选文件，确定分享？");
        	}

        }
    }
}
