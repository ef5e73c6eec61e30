/*
 * The confirm button of the dialog that offers to receive a secret file again. Without network
 * support it shows a short error toast. Otherwise it looks up the message record by the row's uin
 * and uniseq and asks the download manager to retry it, and logs when no record is found.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;

import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

class ChatActivity$58$3
  implements DialogInterface.OnClickListener
{
  final ChatActivity$58 clickListener;
  final ViewHolder holder;
  
  ChatActivity$58$3(ChatActivity$58 clickListener, ViewHolder holder)
  {
    this.clickListener = clickListener;
    this.holder = holder;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
    {
      QQToast.makeText(this.clickListener.activity, R.string.chat_history_network_error, 0).show(this.clickListener.activity.getTitleBarHeight());
    }
    else
    {
      // The record is queried on each click, so a record that is gone since the dialog opened only
      // produces a log line.
      MessageRecord record = this.clickListener.activity.app.getMessageFacade().queryMessage(this.holder.uin, 0, this.holder.uniseq);
      if (record != null) {
        this.clickListener.activity.app.getDownloadManager().retryDownload(record);
      } else if (QLog.isColorLevel()) {
        QLog.i(SecretFileContents.TAG, 2, "secretfileClickListener onClick to retry download pic:query mr is null");
      }
    }
  }
}
