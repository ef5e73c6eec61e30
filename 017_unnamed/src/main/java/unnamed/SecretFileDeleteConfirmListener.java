package unnamed;

import android.content.DialogInterface;

/**
 * Confirms deletion of the secret file stored on the item.
 */
class SecretFileDeleteConfirmListener implements DialogInterface.OnClickListener {
    final SecretFileClickListener owner;
    final ChatItem item;

    SecretFileDeleteConfirmListener(SecretFileClickListener owner, ChatItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.deleteSecretFile(this.item.senderUin, this.item.id);
    }
}
