/*
 * Refreshes the given cloud file tab through the static refreshTab helper when the dialog this
 * listener is attached to is dismissed. The dialog argument is not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

public class DialogDismissRefreshListener implements DialogInterface.OnDismissListener {
    final QfileBaseCloudFileTabView tabView;

    public DialogDismissRefreshListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        QfileBaseCloudFileTabView.refreshTab(tabView);
    }
}
