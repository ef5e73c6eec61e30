/*
 * Closes the dialog whenever one of its buttons is clicked, whichever button it was.
 */
package com.welveno.activities;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final LiteFileActivity activity;

    public DismissDialogClickListener(LiteFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
