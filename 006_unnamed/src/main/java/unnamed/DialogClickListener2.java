/*
 * Click listener passed to the result dialog in LebaMessageHandler; it holds the handler but does
 * nothing on a click.
 */
package unnamed;

import android.content.DialogInterface;

class DialogClickListener2 implements DialogInterface.OnClickListener {
    final LebaMessageHandler handler;

    DialogClickListener2(LebaMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
