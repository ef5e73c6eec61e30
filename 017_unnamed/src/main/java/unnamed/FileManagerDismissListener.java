/*
 * When a dialog on the file manager screen is dismissed, this resets the adapter's selected id to
 * -1 and refreshes the screen, the same way the cancel listener does.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

public class FileManagerDismissListener implements DialogInterface.OnDismissListener {
    final FMActivity activity;

    public FileManagerDismissListener(FMActivity fMActivity) {
        this.activity = fMActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        FMActivity.getAdapter(this.activity).setSelectedId(-1L);
        FMActivity.updateView(this.activity);
    }
}
