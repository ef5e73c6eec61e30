/*
 * A dialog button handler whose click does nothing; the update listener uses it as the negative
 * button of its confirmation dialog.
 */
package unnamed;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    final ThemeUpdateDialogListener owner;

    EmptyDialogListener(ThemeUpdateDialogListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
