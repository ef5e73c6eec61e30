/*
 * Shows a preview screen for an APK file. createView inflates the layout and initViews fills the
 * icon, name, size and source from fileViewerAdapter; onFileLoaded runs the same fill again once
 * the file has loaded. onStatusChanged and showContinueTransfer each look up the single action
 * button and set its state, label or click listener, and hideOperationView hides it.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.FileSizeFormat;
import com.tencent.qphone.base.util.QLog;

import unnamed.ApkActionClickListener;
import unnamed.ContinueTransferClickListener;

public class LocalApkFileView extends FileViewBaseObserverImpl {
    private final String logTag = "LocalApkFileViewer";
    /**
     * Assigned only in onStatusChanged and showContinueTransfer, so hideOperationView needs one of
     * them to have run first.
     */
    public TextView actionButton;
    private View rootView;

    public LocalApkFileView(Activity activity) {
        super(activity);
    }


    @Override
    protected View getContentView() {
        return rootView;
    }

    @Override
    protected void hideOperationView() {
        actionButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        this.rootView = ((LayoutInflater) BaseApplicationImpl.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.qb_file_apk_preview_layout, viewGroup, false);
        initViews();

        return rootView;
    }

    @Override
    public void onFileLoaded() {
        // Refills the views in place; rootView must already exist from createView.
        initViews();
    }


    private void initViews() {
        // Without an adapter there is nothing to show, so it logs and returns, leaving the
        // layout's defaults.
        if (fileViewerAdapter == null) {
            if (QLog.isDevelopLevel()) {
                QLog.w(logTag, 4, "initVarView: but adapter is null");
            }
            return;
        }
        AsyncImageView apkIcon = (AsyncImageView) rootView.findViewById(R.id.apk_icon);
        // The default APK image shows until the icon read from the APK path arrives
        // asynchronously.
        apkIcon.setDefaultImage(R.drawable.apk_file);
        apkIcon.setApkIconAsyncImage(fileViewerAdapter.getApkPath());
        TextView appName = (TextView) rootView.findViewById(R.id.app_name);
        setFileNameText(appName, fileViewerAdapter.getFileName());
        TextView apkSize = (TextView) rootView.findViewById(R.id.app_size);
        apkSize.setText(FileUtil.formatFileSize(fileViewerAdapter.getFileSize()));
        TextView fileSource = (TextView) rootView.findViewById(R.id.appfilesource);
        fileSource.setText(BaseApplicationImpl.getContext().getString(R.string.file_source_title));
        TextView fileSourceDetail = (TextView) rootView.findViewById(R.id.appfilesourcedetail);
        // The source detail is shown only for source type 16; every other type hides that line.
        if (fileViewerAdapter.getSourceType() == 16) {
            fileSourceDetail.setText(BaseApplicationImpl.getContext().getString(R.string.file_session_qfile));
        } else {
            fileSourceDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isFullScreenSupported() {
        return true;
    }

    @Override
    public boolean restorePortrait() {
        // Forces portrait orientation, then returns false.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return false;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onStatusChanged(int status) {
        // The button is looked up again on every call. Status 5 disables it, status 4 goes to the
        // inherited handleCompletedState, and every other status gets an ApkActionClickListener.
        actionButton = (TextView) rootView.findViewById(R.id.display_button);
        if (status == 5) {
            actionButton.setEnabled(false);
        } else if (status == 4) {
            handleCompletedState();
        } else {
            actionButton.setOnClickListener(new ApkActionClickListener(this));
        }
    }

    @Override
    public void showContinueTransfer(boolean isTransSession) {
        actionButton = (TextView) rootView.findViewById(R.id.display_button);
        // The label picks the upload or the download text from isTransSession and adds the
        // formatted file size in parentheses; the listener gets the same flag.
        actionButton.setText((isTransSession ? "继续上传" : "继续下载")
                + "("
                + FileSizeFormat.format(fileViewerAdapter.getFileSize())
                + ")");
        actionButton.setOnClickListener(new ContinueTransferClickListener(this, isTransSession));
        actionButton.setVisibility(View.VISIBLE);
    }
}
