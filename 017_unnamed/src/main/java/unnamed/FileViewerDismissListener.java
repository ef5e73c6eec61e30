/*
 * Dismiss listener for a file viewer dialog. Its handler is empty, so dismissing the dialog leaves
 * the activity unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;

public class FileViewerDismissListener implements DialogInterface.OnDismissListener {
    final FileViewerActivity activity;

    public FileViewerDismissListener(FileViewerActivity fileViewerActivity) {
        this.activity = fileViewerActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
