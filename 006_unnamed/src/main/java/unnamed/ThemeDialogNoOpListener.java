package unnamed;

import android.content.DialogInterface;

/**
 * The onClick ignores both arguments and does nothing. It keeps the ThemeItemClickListener it was
 * created with.
 */
class ThemeDialogNoOpListener implements android.content.DialogInterface.OnClickListener {
    final ThemeItemClickListener controller;

    ThemeDialogNoOpListener(ThemeItemClickListener controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
