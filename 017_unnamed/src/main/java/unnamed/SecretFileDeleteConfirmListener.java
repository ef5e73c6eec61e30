/*
 * Confirm listener for the secret file delete dialog that deletes by the sender uin and message id
 * of the item captured when the dialog was built; the button index is not checked.
 */
package unnamed;

import com.tencent.mobileqq.activity.ViewHolder;

import android.content.DialogInterface;

class SecretFileDeleteConfirmListener implements DialogInterface.OnClickListener {
    final SecretFileClickListener owner;
    final ViewHolder item;

    SecretFileDeleteConfirmListener(SecretFileClickListener owner, ViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.deleteSecretFile(this.item.senderUin, this.item.id);
    }
}
