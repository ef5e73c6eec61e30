/*
 * Handles taps on rows of the theme list and branches on the tapped entry's numeric status. Status
 * 7 applies a theme on a background task. Statuses 4 and 5 pause or resume a package download.
 * Status 6 restarts a download, status 2 starts a fresh one after storage and network checks, and
 * status 9 deletes old package and cover files before showing a dialog. Every branch reads and
 * writes shared state on the owning activity: its busy flag, progress dialog, download manager,
 * theme statuses and adapter. Before any branch runs, a missing or wrongly sized cover image
 * triggers a cover download for the whole list.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.transfile.HttpContinueDownloadFileProcessor;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinEngine;
import com.tencent.widget.AdapterView;

import java.io.File;
import java.util.Arrays;

/**
 * Click listener for the theme list; every piece of state it uses lives on the activity passed in,
 * so one listener instance serves all rows.
 */
public class ThemeItemClickListener implements
        AdapterView.OnItemClickListener {

    /**
     * Owning activity; supplies the busy flag, paths, download manager and status store, and
     * receives the progress dialog built here.
     */
    final ThemeDownloadAndSetActivity activity;

    public ThemeItemClickListener(ThemeDownloadAndSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long itemId) {
        // While the activity reports itself busy, the click is ignored completely: no cover check,
        // no status handling, no logging.
        if (!activity.isBusy) {
            // The cast assumes the list is backed by a ThemeListAdapter, and position indexes
            // straight into its themeInfoList.
            final ThemeListAdapter onItemClickAdapter = (ThemeListAdapter) parent.getAdapter();
            final ThemeDownloadAndSetActivity.ThemeInfo themeInfoArr = onItemClickAdapter.themeInfoList.get(position);
            int status = themeInfoArr.status;

            QLog.d("ThemeDownloadTrace", "onItemClick() is called");
            QLog.d("ThemeDownloadTrace",
                    "current status is:" + activity.getStatusDesc(status));

            // The cover check is skipped when coverName is null or only whitespace, and it runs
            // for every status, before the status branches.
            if ((null != themeInfoArr.coverName) && (themeInfoArr.coverName.trim().length() > 0)){
                String previewPath = activity.getCoverPath(themeInfoArr.coverName,
                        themeInfoArr.version);
                File previewFile = new File(previewPath);
                // A cover needs downloading if its file is missing or its byte length differs from
                // coverSize, for example a 40,000-byte file against a coverSize of 41,000.
                boolean previewNeedDownload = (!previewFile.exists())
                        || (previewFile.length() != themeInfoArr.coverSize);

                if (previewNeedDownload) {
                    // The whole adapter list is handed over, not just the tapped entry.
                    activity.downloadThemeCovers(onItemClickAdapter.getThemeInfoList());
                }
            }

            // Applying a theme first decides whether the tapped theme is already the current skin,
            // and returns early if so.
            if (status == 7) {// apply the selected theme
                String currThemePath = SkinEngine.getInstances()
                        .getSkinRootPath();
                QLog.d("ThemeDownloadTrace",
                        "currThemePath is:" + currThemePath);
                String lastDirName = null;
                if ((null == currThemePath)
                        || (currThemePath.trim().length() == 0)) {
                    // With no skin root path set, a tap on row 0 does nothing; any other row goes
                    // on to be applied with a null or blank currThemePath.
                    if (position == 0) {
                        return;
                    }
                } else {
                    // A trailing separator is removed before the last directory name is taken, for
                    // example "/skins/abc/" becomes "/skins/abc".
                    if (currThemePath.charAt(currThemePath.length() - 1) == File.separatorChar) {
                        currThemePath = currThemePath.substring(0,
                                currThemePath.length() - 1);
                    }
                    // lastDirName is compared with themeId, so a theme counts as current when its
                    // id equals the skin root's last directory name.
                    lastDirName = ThemeDownloadAndSetActivity.getLastDirNameByPath(currThemePath);
                    // the chosen theme is already in use
                    if ((null != themeInfoArr.themeId)
                            && (themeInfoArr.themeId.equals(lastDirName))) {
                        return;
                    }
                }
                String id = themeInfoArr.themeId;
                // A theme with a null or blank id is applied by SkinSwitchTask with an
                // empty-string argument; any other theme goes to ThemeSwitchTask, which also gets
                // the current theme path.
                if ((null == id) || (id.trim().length() == 0)) {
                    // The dialog is stored on the activity rather than kept locally, and
                    // setCancelable(false) stops the user from dismissing it.
                    activity.progressDialog = new QQProgressDialog(activity, activity.getTitleBarHeight());
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.setMessage(2131494096);
                    activity.progressDialog.show();

                    // The list is refreshed before the task starts, so rows redraw while the
                    // progress dialog is showing.
                    onItemClickAdapter.notifyDataSetChanged();
                    final SkinSwitchTask task = new SkinSwitchTask(this, onItemClickAdapter, themeInfoArr);
                    task.execute(new Object[] { "" });
                } else {
                    activity.progressDialog = new QQProgressDialog(activity, activity.getTitleBarHeight());
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.setMessage(2131494096);
                    activity.progressDialog.show();
                    onItemClickAdapter.notifyDataSetChanged();
                    final ThemeSwitchTask task = new ThemeSwitchTask(this, onItemClickAdapter);
                    // The single argument is a two-element array of the theme entry and
                    // currThemePath, which may still be null or blank here.
                    task.execute(new Object[][] { { themeInfoArr, currThemePath } });
                }
            } else {
                String pkgPath = null;
                if (status == 4){//DOWNLOAD_THEME_PKG_IN_PROGRESS
                    // The download processor is looked up by the package URL; a null result means
                    // no running download for that URL, and the click then only logs.
                    HttpContinueDownloadFileProcessor processor = (HttpContinueDownloadFileProcessor) activity.waitingReport.getDownloadManager().getProcessor(themeInfoArr.pkgUrl);

                    if (null != processor) {
                        // The status moves to 5 only when pause() reports success; if it fails,
                        // the entry stays at 4.
                        if (processor.pause()) {
                            activity.setThemeStatus(themeInfoArr.themeId, 5);//DOWNLOAD_THEME_PKG_PAUSE

                            activity.themeAdapter.notifyDataSetChanged();
                        }
                    }
                    // This log line is written whether or not the pause happened.
                    QLog.d("ThemeDownloadTrace", "save DOWNLOAD_THEME_PKG_PAUSE status ");
                } else if (status == 5){ //DOWNLOAD_THEME_PKG_PAUSE
                    // A blank or missing pkgUrl cannot be resumed; the else branch shows a short
                    // toast instead (duration 0 is Toast.LENGTH_SHORT).
                    if ((null != themeInfoArr.pkgUrl)
                            && (themeInfoArr.pkgUrl.trim().length() != 0)) {
                        // When the activity asks for confirmation, the resume is left to the
                        // dialog's positive-button listener, and nothing else happens in this
                        // click.
                        if (activity.needDownloadConfirm()) {
                            final QQCustomDialog dialog = DialogUtil.createCustomDialog(activity, 230);
                            dialog.setMessage(2131494099);
                            dialog.setTitle("温馨提示");
                            dialog.setNegativeButton(2131493426, new ThemeDialogCancelListener(this));
                            dialog.setPositiveButton(2131493427,
                                    new ThemeDownloadClickListener(this,themeInfoArr));
                            dialog.show();
                        } else {
                            // Without confirmation, the download restarts at once into the package
                            // path built from themeId and version.
                            pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(
                                    themeInfoArr.themeId,
                                    themeInfoArr.version);
                            boolean updateDownloadRet = activity.waitingReport.getDownloadManager().startDownload(themeInfoArr.pkgUrl, pkgPath,
                                    themeInfoArr.pkgSize);

                            // The status becomes 4 only if the download manager accepts the
                            // request; on refusal only a log line is written and the status stays
                            // 5.
                            if (updateDownloadRet) {
                                activity.setThemeStatus(themeInfoArr.themeId, 4);//DOWNLOAD_THEME_PKG_IN_PROGRESS

                                activity.themeAdapter.notifyDataSetChanged();
                                QLog.d("ThemeDownloadTrace",
                                        "save DOWNLOAD_THEME_PKG_IN_PROGRESS status");

                                QLog.d("ThemeDownloadTrace",
                                        "start download,pkgUrl is:"
                                                + themeInfoArr.pkgUrl
                                                + ",pkgPath is:"
                                                + pkgPath
                                                + ",pkgSize is:"
                                                + themeInfoArr.pkgSize);
                            } else {
                                QLog.d("ThemeDownloadTrace",
                                        "start download failed,pkgUrl is:"
                                                + themeInfoArr.pkgUrl
                                                + ",pkgPath is:"
                                                + pkgPath
                                                + ",pkgSize is:"
                                                + themeInfoArr.pkgSize);
                            }
                        }
                    } else {
                        Toast.makeText(activity, "配置文件遭到破坏", 0)
                                .show();
                    }
                } else if (status == 6){
                    // This branch matches the status-5 resume path, except that its dialog uses
                    // the retry listeners.
                    if ((null != themeInfoArr.pkgUrl)
                            && (themeInfoArr.pkgUrl.trim().length() != 0)) {
                        if (activity.needDownloadConfirm()) {
                            final QQCustomDialog dialog = DialogUtil.createCustomDialog(activity, 230);
                            dialog.setMessage(2131494099);
                            dialog.setTitle("温馨提示");
                            dialog.setNegativeButton(2131493426, new ThemeRetryCancelListener(this));
                            dialog.setPositiveButton(2131493427,
                                    new ThemeRetryDownloadListener(this, themeInfoArr));
                            dialog.show();
                        } else {
                            pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(
                                    themeInfoArr.themeId,
                                    themeInfoArr.version);
                            // Same start-and-mark sequence as the resume branch: status 4 only on
                            // success, otherwise just a log line.
                            boolean updateAllRet = activity.waitingReport.getDownloadManager().startDownload(themeInfoArr.pkgUrl, pkgPath,
                                    themeInfoArr.pkgSize);

                            if (updateAllRet) {
                                activity.setThemeStatus(themeInfoArr.themeId, 4);//DOWNLOAD_THEME_PKG_IN_PROGRESS

                                activity.themeAdapter.notifyDataSetChanged();
                                QLog.d("ThemeDownloadTrace",
                                        "save DOWNLOAD_THEME_PKG_IN_PROGRESS status");

                                QLog.d("ThemeDownloadTrace",
                                        "start download,pkgUrl is:"
                                                + themeInfoArr.pkgUrl
                                                + ",pkgPath is:"
                                                + pkgPath
                                                + ",pkgSize is:"
                                                + themeInfoArr.pkgSize);
                            } else {
                                QLog.d("ThemeDownloadTrace",
                                        "start download failed,pkgUrl is:"
                                                + themeInfoArr.pkgUrl
                                                + ",pkgPath is:"
                                                + pkgPath
                                                + ",pkgSize is:"
                                                + themeInfoArr.pkgSize);
                            }
                        }
                    } else {
                        Toast.makeText(activity, "配置文件遭到破坏", 0)
                                .show();
                    }
                } else if (status == 2) {
                    // Before a fresh download, three checks run in order: SD card present, enough
                    // free space, network available. The first failure shows a toast and stops.
                    if ((null != themeInfoArr.pkgUrl)
                            && (themeInfoArr.pkgUrl.trim().length() != 0)) {
                        // Without an SD card the download is refused outright, before any space or
                        // network check.
                        if (!Utils.hasSDCard()) {
                            Toast.makeText(activity,
                                    activity.getBaseContext().getString(2131494547),
                                    0).show();
                        } else {
                            // Free space must be at least 5,242,880 bytes above pkgSize, for
                            // example a 3,000,000-byte package needs 8,242,880 bytes free.
                            long remainSize = Utils.getSDCardAvailableSpace();
                            QLog.d("ThemeDownloadTrace",
                                    "remainSize is:" + remainSize + ",pkgSize is:"
                                            + themeInfoArr.pkgSize);
                            // keep 5 MB free beyond the package size
                            if (remainSize < 5242880L + themeInfoArr.pkgSize) {
                                Toast.makeText(activity,
                                        activity.getBaseContext().getString(2131494548),
                                        0).show();
                            } else if (!NetworkUtil.isNetSupport(BaseApplication.getContext())) {
                                // The network check uses the application context, not the
                                // activity.
                                Toast.makeText(activity,
                                        activity.getBaseContext().getString(2131494267),
                                        0).show();
                            } else {
                                pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(
                                        themeInfoArr.themeId,
                                        themeInfoArr.version);
                                File file = new File(pkgPath);
                                // A file already at the target path is logged as an error and
                                // deleted, so the download starts with nothing at that path, even
                                // if the user then cancels the dialog.
                                if (file.exists()) {
                                    QLog.e("ThemeDownloadTrace",
                                            "unknown case occurs,when download,pkg exist,pkgPath is:"
                                                    + pkgPath);
                                    file.delete();
                                }
                                // With confirmation required, the download is left to the resume
                                // listener, which is given the precomputed pkgPath.
                                if (activity.needDownloadConfirm()) {
                                    final QQCustomDialog dialog = DialogUtil.createCustomDialog(activity, 230);
                                    dialog.setMessage(2131494099);
                                    dialog.setTitle("温馨提示");
                                    dialog.setNegativeButton(2131493426, new ThemeDownloadCancelListener(this));
                                    dialog.setPositiveButton(2131493427,
                                            new ThemeResumeDownloadListener(this, themeInfoArr, pkgPath));
                                    dialog.show();
                                } else {
                                    // Status 3 is set before the download starts, and goes back
                                    // to 2 if the download manager refuses the request.
                                    activity.setThemeStatus(themeInfoArr.themeId, 3);
                                    activity.themeAdapter.notifyDataSetChanged();
                                    // If the download manager refuses, the status drops back to 2
                                    // and the list is refreshed again; the log line after this is
                                    // written either way.
                                    if (!activity.waitingReport.getDownloadManager().startDownload(themeInfoArr.pkgUrl, pkgPath,
                                            themeInfoArr.pkgSize)) {
                                        activity.setThemeStatus(themeInfoArr.themeId, 2);
                                        activity.themeAdapter.notifyDataSetChanged();
                                    }
                                    QLog.d("ThemeDownloadTrace",
                                            "start download,pkgUrl is:" + themeInfoArr.pkgUrl
                                                    + ",pkgPath is:" + pkgPath + ",pkgSize is:"
                                                    + themeInfoArr.pkgSize);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(activity, "配置文件遭到破坏", 0)
                                .show();
                    }
                } else if (status == 9) {
                    // Status 9 needs a non-blank pkgUrl; otherwise the same short toast is shown
                    // and no files are touched.
                    if ((null != themeInfoArr.pkgUrl)
                            && (themeInfoArr.pkgUrl.trim().length() != 0)) {
                        // Old package files for this id and version are deleted one by one, and
                        // any delete() failure is ignored.
                        File[] oldPkgList = activity.getOldPkgFiles(themeInfoArr.themeId,
                                themeInfoArr.version);
                        if ((null != oldPkgList) && (oldPkgList.length > 0)) {
                            QLog.d("ThemeDownloadTrace",
                                    "start delete old pkg,oldPkgList is:"
                                            + Arrays.toString(oldPkgList));
                            for (int i = 0; i < oldPkgList.length; ++i) {
                                File deleteFile = oldPkgList[i];
                                deleteFile.delete();
                            }

                        }
                        // Old covers are looked up by coverName and version; only a null array is
                        // skipped, and an empty array simply runs the loop zero times.
                        File[] oldCoverList = activity.getOldCoverFiles(
                                themeInfoArr.coverName,
                                themeInfoArr.version);
                        if (null != oldCoverList) {
                            QLog.d("ThemeDownloadTrace",
                                    "start delete old cover,oldCoverList is:"
                                            + Arrays.toString(oldCoverList));
                            for (int i = 0; i < oldCoverList.length; ++i) {
                                File deleteFile = oldCoverList[i];
                                deleteFile.delete();
                            }
                        }
                        // The dialog is shown after the deletions, so the old files are already
                        // gone whichever button is pressed.
                        final QQCustomDialog dialog = DialogUtil.createCustomDialog(activity, 230);
                        dialog.setMessage(2131494100);
                        dialog.setTitle("无法使用该主题");
                        dialog.setNegativeButton(2131493426, new ThemeWarnCancelListener(this));
                        dialog.setPositiveButton(2131493427,
                                new ThemeUpdateDialogListener(this, themeInfoArr));
                        dialog.show();
                    } else {
                        Toast.makeText(activity, "配置文件遭到破坏", 0)
                                .show();
                    }
                } else {
                    // Any other status, 3 included, only writes a log line and leaves the entry
                    // unchanged.
                    QLog.d("ThemeDownloadTrace", "status is unknown,status is:" + status
                            + ",will not handle click event");
                }
            }
        }
    }
}
