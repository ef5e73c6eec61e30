/*
 * Confirm handler for the "cannot use this theme" dialog. It checks that a card is present, that
 * it has enough free space and that the network is usable; the first check that fails shows one
 * toast and stops. It then deletes any leftover package file. Next it either asks for download
 * confirmation, passing the computed path on, or sets status 3, redraws the list and starts the
 * download at once.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

class ThemeUpdateDialogListener implements DialogInterface.OnClickListener {

    final ThemeItemClickListener listener;

    final ThemeDownloadAndSetActivity.ThemeInfo info;

    ThemeUpdateDialogListener(ThemeItemClickListener listener, ThemeDownloadAndSetActivity.ThemeInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (!Utils.hasSDCard()) {
            Toast.makeText(listener.activity,
                    listener.activity.getBaseContext().getString(2131494547),
                    0).show();
        } else {
            // Free space is read only when a card is present, because the card check runs first.
            long remainSize = Utils.getSDCardAvailableSpace();
            QLog.d("ThemeDownloadTrace",
                    "remainSize is:" + remainSize + ",pkgSize is:"
                            + info.pkgSize);
            // keep 5 MB free beyond the package size
            if (remainSize < 5242880L + info.pkgSize) {
                Toast.makeText(listener.activity,
                        listener.activity.getBaseContext().getString(2131494548),
                        0).show();
            } else if (!NetworkUtil.isNetSupport(BaseApplication.getContext())) {
                Toast.makeText(listener.activity,
                        listener.activity.getBaseContext().getString(2131494267),
                        0).show();
            } else {
                String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(
                        info.themeId,
                        info.version);
                // An existing file at the target path is logged as an error and deleted before
                // either branch below runs, whether or not confirmation is asked.
                File file = new File(pkgPath);
                if (file.exists()) {
                    QLog.e("ThemeDownloadTrace",
                            "unknown case occurs,when update,pkg exist,pkgPath is:"
                                    + pkgPath);
                    file.delete();
                }

                // The confirmation dialog's negative button does nothing. Its positive button
                // repeats the no-confirmation steps below with this same pkgPath.
                if (listener.activity.needDownloadConfirm()) {
                    final QQCustomDialog dialog = DialogUtil.createCustomDialog(listener.activity, 230);
                    dialog.setMessage(2131494099);
                    dialog.setTitle("温馨提示");
                    dialog.setNegativeButton(2131493426, new EmptyDialogListener(this));
                    dialog.setPositiveButton(2131493427,
                            new ThemeDownloadRetryListener(this,pkgPath));
                    dialog.show();
                } else {
                    // The row is marked with status 3 and redrawn before startDownload is called.
                    listener.activity.setThemeStatus(info.themeId, 3);

                    listener.activity.themeAdapter.notifyDataSetChanged();

                    listener.activity.waitingReport.getDownloadManager().startDownload(info.pkgUrl, pkgPath,
                            info.pkgSize);

                    QLog.d("ThemeDownloadTrace",
                            "start download,pkgUrl is:" + info.pkgUrl
                                    + ",pkgPath is:" + pkgPath
                                    + ",pkgSize is:" + info.pkgSize);
                }
            }
        }
    }
}
