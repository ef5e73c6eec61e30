/*
 * Click handler for the file viewer that asks the activity to refresh its viewer on every tap,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;

public class FileViewerClickListener implements View.OnClickListener {
    final FileViewerActivity activity;

    public FileViewerClickListener(FileViewerActivity fileViewerActivity) {
        this.activity = fileViewerActivity;
    }

    @Override
    public void onClick(View view) {
        FileViewerActivity.refreshViewer(this.activity);
    }
}
