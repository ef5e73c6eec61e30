/*
 * Handles each row's action button according to the holder's DLFileInfo state: in-progress
 * transfers are paused, failed or expired ones are retried, and completed ones are opened. The
 * record is reloaded by session id on each click, and nothing happens if it is no longer stored.
 */
package unnamed;

import android.view.View;

import com.welveno.util.file.DLFileInfo;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;

class OperationClickListener implements View.OnClickListener {
	final FileTransferAdapter adapter;

	OperationClickListener(FileTransferAdapter p_adapter) {
		this.adapter = p_adapter;
	}

	@Override
	public void onClick(View view) {
		ItemHolder viewHolder = (ItemHolder) view.getTag();
        DataLineMsgRecord lineMsgRecord;
		int depCode = DataLineMsgRecord.getDevTypeBySeId(viewHolder.fileInfo.sessionId);
		lineMsgRecord = adapter.appInterface.getMessageFacade().getDataLineMsgProxy(depCode).getMsgBySessionId(viewHolder.fileInfo.sessionId);
		
		if (lineMsgRecord != null) {
			DLFileInfo fileInfo = viewHolder.fileInfo;
			switch (fileInfo.state) {
			case 0:// 正在发送(暂停发送点击后的操作为暂停)
			case 3:// 正在接收(暂停接收点击后的操作为暂停)
				FileTransferManager manager = (FileTransferManager) adapter.appInterface
						.getManager(8);
				// The pause report is sent at most once per record, guarded by its isReportPause
				// flag.
				if(lineMsgRecord.strMoloKey != null&&!lineMsgRecord.isReportPause){
                    lineMsgRecord.isReportPause = true;
					DataLineReporter.reportPause(adapter.appInterface);
				}
				manager.pauseTransfer(lineMsgRecord.groupId,
						lineMsgRecord.sessionid, false); // 发送或接收暂停操作
				// The state moves to the matching failure code so the next click retries instead
				// of pausing again.
				if(lineMsgRecord.isSendFromLocal()){
                    fileInfo.state = 1;
                } else {
                    fileInfo.state = 4;
                }
                break;
			case 1:// 发送暂停(重新发送操作)
			case 2:// 过期失效(重新接收操作)
			case 4:	// 接收暂停(重新接收操作)
				// Retries need a connection; without one, only a toast is shown.
				if( NetworkChecker.isNetworkConnected( adapter.activity ) )
				{
						// On mobile data, a file over 3 MiB (3145728 bytes) needs confirmation,
						// and OperationCallback repeats the steps below once the user confirms;
						// the dialog's first argument distinguishes a resend from a receive.
						if( FileUtils.isMobileNetwork() && fileInfo.fileSize > 3*1024*1024 )	//发送该文件需要消耗您流量
                            FileUtils.showFlowConfirmDialog(fileInfo.state==1, adapter.activity, new OperationCallback(this, lineMsgRecord, viewHolder));
						else
						{
							int devType = DataLineMsgRecord.getDevTypeBySeId(lineMsgRecord.sessionid);
							DataLineMsgSet msgSet = adapter.appInterface.getDataLineMsgSetList(devType).findMsgSet(lineMsgRecord.sessionid);
							if( msgSet != null )
								msgSet.setPaused( false );
							// States 2 and 4 re-accept the file, reporting a resume first for a
							// status-1 molo record, while state 1 resends it.
							if(fileInfo.state!=1){// 重新接收操作
                                if (lineMsgRecord.fileMsgStatus ==1 &&lineMsgRecord.strMoloKey != null) {//尝试继续下载，按钮置为“继续下载”
                                    DataLineReporter.reportResume(adapter.appInterface);
                                }
								adapter.acceptRecord(viewHolder, lineMsgRecord) ;
                            }else
							adapter.resendRecord(viewHolder, lineMsgRecord);// 重新发送操作
						}
				}
			    else{
                    FmToastHelper.showToastRes(R.string.net_exception_tips);
			    }
				break;
			// Only state 5 opens the file; any state without a case here does nothing.
			case 5:// 已接收或已发送(模拟"打开"按钮操作)
				adapter.openRecord(
						lineMsgRecord);
				break;
			}
		}
	}
}
