/*
 * When a dialog on the file manager screen is cancelled, this resets the adapter's selected id to
 * -1 and refreshes the screen, the same way the slide listener does.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

public class FileManagerCancelListener implements DialogInterface.OnCancelListener {
    final FMActivity activity;

    public FileManagerCancelListener(FMActivity fMActivity) {
        this.activity = fMActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        FMActivity.getAdapter(this.activity).setSelectedId(-1L);
        FMActivity.updateView(this.activity);
    }
}
