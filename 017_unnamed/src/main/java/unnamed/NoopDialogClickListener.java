/*
 * Click handler that does nothing, used for the key-error dialog's only button; dismissal work
 * lives in DialogDismissListener3.
 */
package unnamed;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener {
    final EmojiMallRemoteRespObserver outer;

    NoopDialogClickListener(EmojiMallRemoteRespObserver observer) {
        this.outer = observer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
