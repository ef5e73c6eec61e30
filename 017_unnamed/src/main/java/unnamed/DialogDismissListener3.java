/*
 * Dismiss listener for the key-error dialog built in the getSTWebKey branch; any dismissal calls
 * the activity's onDialogDismiss.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissListener3 implements DialogInterface.OnDismissListener {
    final EmojiMallRemoteRespObserver outer;

    DialogDismissListener3(EmojiMallRemoteRespObserver observer) {
        this.outer = observer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.outer.activity.onDialogDismiss();
    }
}
