/*
 * Dismiss listener that calls onBindedToClient on the activity held by the observer that created
 * it.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final EmojiMallRespObserver observer;

    DialogDismissListener(final EmojiMallRespObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onDismiss(final DialogInterface arg0) {
        this.observer.activity.onBindedToClient();
    }
}
