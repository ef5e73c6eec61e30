/*
 * Second listener passed to the secret file delete dialog; it does nothing, so choosing it deletes
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

class SecretFileDeleteCancelListener implements DialogInterface.OnClickListener {
    final SecretFileClickListener owner;

    SecretFileDeleteCancelListener(SecretFileClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
