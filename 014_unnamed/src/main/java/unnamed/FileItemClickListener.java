/*
 * Click handler for a file row in the transfer list. It reads the QlinkMessage from the row's
 * ItemViewHolder tag. For messages of type 103 it starts QlinkAgentActivity for that session and
 * marks the activity as in a QQ page; for other types it only logs a warning. An event is reported
 * in both cases.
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

/**
 * 文件项点击事件
 */
public class FileItemClickListener implements View.OnClickListener {

    final QlinkTransferActivity activity;

    public FileItemClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        //处理点击事件
        QlinkMessage message = ((QlinkTransferFilesAdapter.ItemViewHolder)v.getTag()).message;
        QlinkAppUtil.Log.info(activity.getLogTag(),QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: click fileItem."+"sessionid"+message.getSessionId());

        if(103 == message.getType()){
            // The intent is built on the application context taken from mAppInterface and carries
            // what=1 and the session id; its result comes back to the activity under request code
            // 1000.
            Intent mIntent = new Intent(activity.mAppInterface.getContext().getApplicationContext(), QlinkAgentActivity.class);
            mIntent.putExtra("what", 1);
            mIntent.putExtra("param.sessionid",  message.getSessionId());
            activity.startActivityForResult(mIntent, 1000);

            activity.setInQQPage(true);
        }
        else{
            QlinkAppUtil.Log.warn(activity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: click fileItem."+" is not suc. sessionid"+ message.getSessionId());
        }

        QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X800476B",1);

    }
}
