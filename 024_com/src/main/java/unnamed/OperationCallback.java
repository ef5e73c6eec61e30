/*
 * Runs the retry step after the user confirms the mobile-data dialog raised by
 * OperationClickListener, using the record and holder captured when the dialog was shown. It
 * unpauses the record's message set, then resends when the holder's state is 1 and otherwise
 * accepts the record. Before accepting a molo record with status 1, it reports a resume;
 * cancelling does nothing.
 */
package unnamed;

import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;

class OperationCallback implements FlowConfirmCallback {
    OperationCallback(OperationClickListener p_listener, DataLineMsgRecord p_record, ItemHolder p_holder) {
        this.parent = p_listener;
        this.record = p_record;
        this.holder = p_holder;
    }

	@Override
	public void onConfirm() {
		int v_depCode = DataLineMsgRecord.getDevTypeBySeId(this.record.sessionid);
        DataLineMsgSet msgSet = this.parent.adapter.appInterface.getDataLineMsgSetList(v_depCode).findMsgSet(record.sessionid);
        if( msgSet != null )
            msgSet.setPaused( false );

        if(this.holder.fileInfo.state!=1){// 重新接收操作
			if (record.fileMsgStatus ==1 &&record.strMoloKey != null) {//尝试继续下载，按钮置为“继续下载”
                DataLineReporter.reportResume(this.parent.adapter.appInterface);
            }
			this.parent.adapter.acceptRecord(holder, record);
		}else{
			this.parent.adapter.resendRecord(holder, record);// 重新发送操作
		}
	}


	@Override
	public void onCancel() {
	}
    final DataLineMsgRecord record;
    final ItemHolder holder;
    final OperationClickListener parent;

}
