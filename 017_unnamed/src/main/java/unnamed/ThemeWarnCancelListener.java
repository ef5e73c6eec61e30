/*
 * Dialog button handler that keeps the theme item click listener as host; its onClick body is
 * empty, so clicking changes no state here.
 */
package unnamed;

import android.content.DialogInterface;

class ThemeWarnCancelListener implements DialogInterface.OnClickListener {
    final ThemeItemClickListener host;

    ThemeWarnCancelListener(ThemeItemClickListener paramThemeItemClickListener) {
        host = paramThemeItemClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }

}
