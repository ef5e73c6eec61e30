/*
 * Click handler for chat items whose view tag is a ViewHolder, acting on the item type. Secret
 * items react only when of type 2, opening a delete confirmation dialog. For other items, type 3
 * opens the secret file, through the guide activity when the feature check passes; type 6 offers a
 * retry dialog; type 7 looks up the message record and starts its download. Any other type is
 * ignored.
 */
package unnamed;

import com.tencent.mobileqq.activity.ViewHolder;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.SecretfileGuideActivtiy;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;

public class SecretFileClickListener implements View.OnClickListener {
    final ChatActivity activity;

    public SecretFileClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object t = v.getTag();
        // Views without a ViewHolder tag, including untagged views, are ignored.
        if (!(t instanceof ViewHolder) || t == null) {
            return;
        }
        ViewHolder item = (ViewHolder) t;
        // For secret items every type other than 2 does nothing.
        if (item.isSecret()) {
            if (item.type == 2) {
                DialogUtil.createCustomDialog(this.activity, 230, this.activity.getString(2131493761), this.activity.getString(2131493762), new SecretFileDeleteConfirmListener(this, item), new SecretFileDeleteCancelListener(this)).show();
                return;
            }
            return;
        }
        switch (item.type) {
            case 3:
                // When the feature check passes, the guide activity starts with the item's ids and
                // path under request code 9 and the feature is marked used; otherwise the file
                // opens directly with the same values.
                if (this.activity.isFeatureEnabled("chat_tool_secretfile")) {
                    Intent intent = new Intent(this.activity, SecretfileGuideActivtiy.class);
                    intent.putExtra("msgId", item.id);
                    intent.putExtra("fileKey", item.fileKey);
                    intent.putExtra("senderUin", item.senderUin);
                    intent.putExtra("toUin", ChatActivity.getAccountHolder(this.activity).getCurrentUin());
                    intent.putExtra("filePath", item.filePath);
                    this.activity.startActivityForResult(intent, 9);
                    this.activity.markFeatureUsed("chat_tool_secretfile");
                    return;
                }
                ChatActivity.openSecretFile(this.activity, item.id, item.fileKey, item.senderUin, ChatActivity.getReceiverAccountHolder(this.activity).getCurrentUin(), item.filePath);
                return;
            case 6:
                DialogUtil.createCustomDialog(this.activity, 230, this.activity.getString(2131493759), this.activity.getString(2131493760), new SecretFileRetryListener(this, item), new SecretFileRetryCancelListener(this)).show();
                return;
            case 7:
                // The lookup uses the sender uin, a fixed 0 and the item id; a missing record only
                // logs, with no user feedback.
                MessageRecord mrTemp = ChatActivity.getMessageHolder(this.activity).getMessageProxy().queryMessage(item.senderUin, 0, item.id);
                if (mrTemp != null) {
                    ChatActivity.getDownloadHolder(this.activity).getDownloader().startDownload(mrTemp);
                    return;
                } else {
                    QLog.i("secretfile", 2, "secretfileClickListener onClick to download pic:query mr is null");
                    return;
                }
            default:
                return;
        }
    }
}
