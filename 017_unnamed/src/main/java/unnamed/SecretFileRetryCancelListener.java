/*
 * Second listener passed to the secret file retry dialog; it does nothing, so no download is
 * started.
 */
package unnamed;

import android.content.DialogInterface;

class SecretFileRetryCancelListener implements DialogInterface.OnClickListener {
    final SecretFileClickListener owner;

    SecretFileRetryCancelListener(SecretFileClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
