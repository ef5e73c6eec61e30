/*
 * Confirm listener for the retry dialog that re-queries the item's message record by sender uin, a
 * fixed 0 and message id, then starts its download again.
 */
package unnamed;

import com.tencent.mobileqq.activity.ViewHolder;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.qphone.base.util.QLog;

class SecretFileRetryListener implements DialogInterface.OnClickListener {
    final SecretFileClickListener owner;
    final ViewHolder item;

    SecretFileRetryListener(SecretFileClickListener owner, ViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageRecord mrTemp = ChatActivity.getRetryMessageHolder(this.owner.activity).getMessageProxy().queryMessage(this.item.senderUin, 0, this.item.id);
        // A missing record only logs; nothing is retried and no error reaches the user.
        if (mrTemp != null) {
            ChatActivity.getRetryDownloadHolder(this.owner.activity).getDownloader().startDownload(mrTemp);
        } else {
            QLog.i("secretfile", "secretfileClickListener onClick to retry download pic:query mr is null");
        }
    }
}
