/*
 * Confirm-button listener for the key-error dialog in EmojiMallRespObserver; its click handler has
 * an empty body and adds no action.
 */
package unnamed;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener {

    final EmojiMallRespObserver observer;

    NoopDialogClickListener(final EmojiMallRespObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(final DialogInterface arg0, final int arg1) {
    }
}
