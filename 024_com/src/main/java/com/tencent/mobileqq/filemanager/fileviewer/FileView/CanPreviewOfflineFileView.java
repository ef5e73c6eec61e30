/*
 * Builds and refreshes the detail panel for an offline file that can be previewed. createView
 * inflates the layout and initVarView fills it from the adapter held by the base class: the icon,
 * the name, the tips line and a hint text. initVarView works out canPreview again on each call, so
 * refreshView just runs it again. The download button is looked up on demand and kept in the
 * downloadButton field. onStateChanged and showContinueButton change its label, visibility and
 * click listener as the transfer state changes, and onStateChanged can cancel an ongoing transfer
 * through the application's file manager data center.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.FileSizeFormat;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import unnamed.ContinueTransferClickListener;
import unnamed.DownloadClickListener;
import unnamed.TipsClickListener;

public class CanPreviewOfflineFileView extends FileViewBaseObserverImpl {
    public TextView downloadButton;
    public RelativeLayout infoLayout;
    private final String logTag = "CanPreviewOfflineFileView";
    /**
     * Set back to true at the start of each initVarView pass and cleared by any branch that rules
     * preview out. The forward-tips branch reads it to choose between a clickable hint and an
     * invisible tips text.
     */
    private boolean canPreview = true;
    private TextView tipsText;
    /**
     * Handed to the clickable span built in initVarView, so taps on the hint call back into this
     * view.
     */
    private FileManagerUtil.TipsClickedInterface tipsClickListener = new TipsClickListener(this);
    public View rootView;

    public CanPreviewOfflineFileView(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(ViewGroup container) {
        // The view is inflated with container as its layout parent but not attached, so the caller
        // adds rootView itself. rootView must be set before initVarView runs, because every view
        // lookup in this class goes through it.
        this.rootView = ((LayoutInflater) BaseApplicationImpl.getContext().getSystemService("layout_inflater")).inflate(2130969657, container, false);
        initVarView();
        return this.rootView;
    }

    @Override
    public void refreshView() {
        initVarView();
    }

    @Override
    public String getFileName() {
        return this.adapter.getFileName();
    }

    @Override
    public void bindLayout(RelativeLayout layout) {
        // After the base binding, the file browser is refreshed only when one exists; a null
        // fileBrowser is skipped.
        super.bindLayout(layout);
        if (this.fileBrowser != null) {
            this.fileBrowser.refresh();
        }
    }

    private void initVarView() {
        // With no adapter nothing is filled and the views keep their layout defaults. Both paths
        // return, and the warning is logged only at develop level.
        if (this.adapter == null) {
            if (QLog.isDevelopLevel()) {
                QLog.w("CanPreviewOfflineFileView", 4, "initVarView: but adapter is null");
                return;
            }
            return;
        }
        ((AsyncImageView) this.rootView.findViewById(2131366919)).setImageResource(FileManagerUtil.getFileIconResId(this.adapter.getFileName()));
        setFileNameText((TextView) this.rootView.findViewById(2131366920), this.adapter.getFileName());

        TextView textViewConstanta = (TextView) this.rootView.findViewById(2131366921);
        // The tips line is hidden when the adapter has no tips or the entity status is 16. Status
        // 16 also forces canPreview to false further down.
        if (TextUtils.isEmpty(this.adapter.getTips()) || 16 == this.adapter.getEntity().status) {
            textViewConstanta.setVisibility(View.GONE);
        } else {
            textViewConstanta.setVisibility(View.VISIBLE);
            textViewConstanta.setText(this.adapter.getTips());
        }
        this.infoLayout = (RelativeLayout) this.rootView.findViewById(2131366941);

        SpannableString string;
        this.tipsText = (TextView) this.rootView.findViewById(2131366922);
        this.tipsText.setVisibility(View.VISIBLE);

        FileManagerEntity fileEntity = this.adapter.getEntity();

        canPreview = true;
        // For example, view type 1 with preview enabled shows the hint, removes the download
        // button and clears canPreview. The forward-tips branch below then makes tipsText
        // invisible instead of clickable.
        if (this.adapter.getViewType() == 1 && isPreviewEnabled(this.adapter)) {
            showHint();
            hideDownloadButton();
            canPreview = false;
        } else if (FileManagerUtil.isTransferring(this.adapter.getFileSize())) {
            canPreview = false;
        }
        if (fileEntity.status == 2) {
        }

        // Because && binds tighter than ||, this reads as (cloud entity with cloud type 1) or
        // status 16.
        if (FileManagerUtil.isCloudFileEntity(this.adapter.getEntity()) && 1 == this.adapter.getEntity().getCloudType()
                || 16 == this.adapter.getEntity().status) {
            this.tipsText.setText(BaseApplicationImpl.getContext().getString(2131428419));
            canPreview = false;
        } else if (fileEntity.isFromProcessingForward2c2cOrDiscItem()) {
            this.tipsText.setText(BaseApplicationImpl.getContext().getString(2131428493));
            canPreview = false;
        } else if (FileManagerUtil.shouldShowForwardTips(this.activity.getBaseContext(), this.adapter.getFileName(), this.adapter.getFileSize()) && !fileEntity.isZipInnerFile) {
            // Reached only when no earlier check cleared canPreview. The clickable text uses one
            // of two string resources, chosen by whether a network is available.
            if (canPreview) {
                this.tipsText.setVisibility(View.VISIBLE);
                if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                    string = FileManagerUtil.buildClickableText(BaseApplicationImpl.getContext().getString(2131428398), "在线预览", this.tipsClickListener);
                } else {
                    string = FileManagerUtil.buildClickableText(BaseApplicationImpl.getContext().getString(2131428399), "在线预览", this.tipsClickListener);
                }
                // LinkMovementMethod is what lets the clickable span inside the text receive taps.
                this.tipsText.setMovementMethod(LinkMovementMethod.getInstance());
                this.tipsText.setText(string);
                this.tipsText.setHighlightColor(android.R.color.transparent);
            } else {
                this.tipsText.setVisibility(View.INVISIBLE);
            }
        } else {
            // Any file that matches none of the branches above loses preview and shows a fixed
            // message.
            canPreview = false;
            this.tipsText.setText(BaseApplicationImpl.getContext().getString(2131428356));
        }
    }

    @Override
    protected void resetDownloadButton() {
        // The button is looked up on first use. INVISIBLE keeps its layout space, while
        // hideDownloadButton uses GONE and also calls the base implementation.
        if (this.downloadButton == null) {
            this.downloadButton = (TextView) this.rootView.findViewById(2131367031);
        }
        this.downloadButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideDownloadButton() {
        if (this.downloadButton == null) {
            this.downloadButton = (TextView) this.rootView.findViewById(2131367031);
        }
        this.downloadButton.setVisibility(View.GONE);
        super.hideDownloadButton();
    }

    @Override
    protected View getContentView() {
        return this.rootView;
    }

    @Override
    public boolean supportsPreview() {
        return true;
    }

    @Override
    public boolean lockPortrait() {
        // Requests portrait orientation (1 is SCREEN_ORIENTATION_PORTRAIT) on the hosting
        // activity, then returns false.
        activity.setRequestedOrientation(1);
        return false;
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onStateChanged(int fileStatus) {
        if (this.downloadButton == null) {
            this.downloadButton = (TextView) this.rootView.findViewById(2131367031);
        }
        // Status 4 hides the button outright. Otherwise visibility follows the entity: GONE for
        // status 16, VISIBLE for anything else.
        if (fileStatus == 4) {
            hideDownloadButton();
        } else {
            if (this.adapter.getEntity().status == 16) {
                this.downloadButton.setVisibility(View.GONE);
            } else {
                this.downloadButton.setVisibility(View.VISIBLE);
            }
            // When the size check reports a transfer and the entity is not status 16, the button
            // is hidden and the entity's transfer is cancelled. The label and listener are then
            // left unchanged.
            if (FileManagerUtil.isTransferring(this.adapter.getFileSize()) && this.adapter.getEntity().status != 16) {
                hideDownloadButton();
                ((QQAppInterface)BaseApplicationImpl.sApplication.getRuntime()).getFileManagerDataCenter().cancelTransfer(this.adapter.getEntity());
            } else {
                // A file already on disk with status 1 loses the button. The label and listener
                // below are still set, so they are ready if the button is shown again later.
                if (FileUtil.isFileDownloaded(this.adapter.getEntity().getFilePath()) && this.adapter.getEntity().status == 1) {
                    this.downloadButton.setVisibility(View.GONE);
                }
                this.downloadButton.setText("下载(" + FileSizeFormat.format(this.adapter.getFileSize()) + ")");
                this.downloadButton.setOnClickListener(new DownloadClickListener(this));
            }
        }
    }

    @Override
    public void showContinueButton(boolean post) {
        // Unlike the other methods, this one looks the button up on every call. post set to true
        // selects the upload wording, false the download wording, each followed by the formatted
        // file size.
        this.downloadButton = (TextView) this.rootView.findViewById(2131367031);
        String action = post ? "继续上传" : "继续下载";
        this.downloadButton.setText(action + "(" + FileSizeFormat.format(this.adapter.getFileSize()) + ")");
        this.downloadButton.setOnClickListener(new ContinueTransferClickListener(this, post));
        this.downloadButton.setVisibility(View.VISIBLE);
    }
}
