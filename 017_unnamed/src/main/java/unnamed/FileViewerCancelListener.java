/*
 * Cancel listener for a FileViewerActivity dialog whose onCancel body is empty, so cancelling the
 * dialog triggers nothing from this class.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;

public class FileViewerCancelListener implements DialogInterface.OnCancelListener
{
    final FileViewerActivity activity;

    public FileViewerCancelListener(FileViewerActivity paramFileViewerActivity)
    {
        this.activity = paramFileViewerActivity;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface)
    {
    }
}
