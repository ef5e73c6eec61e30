package unnamed;

import android.content.DialogInterface;

/**
 * The onClick ignores both arguments and does nothing. It holds the ThemeItemClickListener passed
 * at construction.
 */
class ThemeDialogNoOpListener3 implements android.content.DialogInterface.OnClickListener {
    final ThemeItemClickListener controller;

    ThemeDialogNoOpListener3(ThemeItemClickListener controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
