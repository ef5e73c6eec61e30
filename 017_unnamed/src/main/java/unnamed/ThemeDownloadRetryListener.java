/*
 * Positive-button handler of the update confirmation dialog. It marks the theme with status 3,
 * redraws the list and starts downloading the package to the path the owner computed before
 * showing the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qphone.base.util.QLog;

class ThemeDownloadRetryListener  implements DialogInterface.OnClickListener {

    final ThemeUpdateDialogListener owner;
    final String pkgPath;

    ThemeDownloadRetryListener(ThemeUpdateDialogListener owner, String pkgPath) {
        this.owner = owner;
        this.pkgPath = pkgPath;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.listener.activity.setThemeStatus(owner.info.themeId, 3);

        owner.listener.activity.themeAdapter.notifyDataSetChanged();
        // These are the same steps as the owner's no-confirmation branch, so both routes download
        // to the same pkgPath.
        owner.listener.activity.waitingReport.getDownloadManager().startDownload(
                owner.info.pkgUrl, pkgPath, owner.info.pkgSize);

        QLog.d("ThemeDownloadTrace",
                "start download,pkgUrl is:" + owner.info.pkgUrl
                        + ",pkgPath is:" + pkgPath + ",pkgSize is:"
                        + owner.info.pkgSize);
    }
}
