/*
 * Refreshes the given cloud file tab through the static refreshTab helper when the dialog this
 * listener is attached to is cancelled. The dialog argument is not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

public class DialogCancelRefreshListener implements DialogInterface.OnCancelListener {
    final QfileBaseCloudFileTabView tabView;

    public DialogCancelRefreshListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        QfileBaseCloudFileTabView.refreshTab(tabView);
    }
}
