package unnamed;

import android.content.DialogInterface;

/**
 * Handler for the cancel button of AfterLastThemeDownloadRunnable's dialog. The onClick does
 * nothing.
 */
class ThemeDialogNoOpListener5 implements android.content.DialogInterface.OnClickListener {
    final AfterLastThemeDownloadRunnable runnable;

    ThemeDialogNoOpListener5(AfterLastThemeDownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
