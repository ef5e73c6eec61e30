/*
 * Handles a click on a file row in the transfer list, where the row's view tag holds an
 * ItemViewHolder whose message identifies the file.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.adapter.QlinkTransferFilesAdapter;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlinkAgentActivity;

public class TransferFileItemClickListener implements View.OnClickListener {

	final QlinkTransferActivity activity;

	public TransferFileItemClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The cast requires every row view to carry an ItemViewHolder tag; any other tag type
		// throws ClassCastException.
		QlinkTransferFilesAdapter.ItemViewHolder holder = (QlinkTransferFilesAdapter.ItemViewHolder) v.getTag();
    	QlinkMessage fileItem = holder.message;
    	QlinkAppUtil.Log.i(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.MODULE, "UI_LOG: click fileItem.sessionid" + fileItem.getSessionId());
    	// Only status 103 launches the agent activity with action 1 and the session id, expecting
    	// a result under request code 1000, and keeps the screen on. Other statuses are only
    	// logged.
    	if (103 == fileItem.getStatus()) {
    		Intent intent = new Intent(QlinkTransferActivity.appOf(activity).getApp().getApplicationContext(), QlinkAgentActivity.class);
    		intent.putExtra("what", 1);
    		intent.putExtra("param.sessionid", fileItem.getSessionId());
    		activity.startActivityForResult(intent,1000);
    		activity.setKeepScreenFlag(true);
    	} else {
    		QlinkAppUtil.Log.d(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.MODULE, "UI_LOG: click fileItem. is not suc. sessionid" + fileItem.getSessionId());
    	}
		// The click is reported whatever the status.
		QlinkProxyForQQ.getInstance().reportActionCount("0X800476B", 1);
	}
}
