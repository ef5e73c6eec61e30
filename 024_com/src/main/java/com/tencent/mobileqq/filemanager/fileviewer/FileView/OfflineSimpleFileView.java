/*
 * Shows a simple page for an offline file. createView inflates the layout and calls
 * initFmObserver. initFmObserver fills the icon, name, size line and tip from the adapter, then,
 * depending on status, source type and cloud type, may start a troop download or a send and
 * refresh progress. onResume runs that setup again. Later, onStatusChanged and
 * showContinueTransfer rewrite the operation button and hide the progress layout held in
 * base-class fields, so createView must have set rootView first.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.FileSizeFormat;
import com.tencent.qphone.base.util.QLog;

import unnamed.ResumeClickListener;

public class OfflineSimpleFileView
  extends FileViewBaseObserverImpl
{
  /**
   * Fetched again from rootView by every method that uses it, so no method reads it before
   * assigning it.
   */
  private TextView actionButton;
  private View rootView;
  
  public OfflineSimpleFileView(Activity activity)
  {
    super(activity);
  }
  
  @Override
  protected View getContentView()
  {
    return this.rootView;
  }
  
  @Override
  protected void hideOperationView()
  {
    // INVISIBLE rather than GONE, so the button keeps its space in the layout.
    this.actionButton = ((TextView)this.rootView.findViewById(R.id.file_operation));
    this.actionButton.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public View createView(ViewGroup parent)
  {
    this.rootView = ((LayoutInflater)BaseApplicationImpl.getContext().getSystemService("layout_inflater")).inflate(R.layout.qfile_simple_file_view, parent, false);
    initFmObserver();
    return this.rootView;
  }
  
  @Override
  public boolean canPreview()
  {
    return true;
  }
  
  @Override
  public boolean onBackPressed()
  {
    // Orientation 1 is Android's portrait constant; returning false leaves the back press
    // unconsumed.
    this.activity.setRequestedOrientation(1);
    return false;
  }
  
  @Override
  public void onResume()
  {
    initFmObserver();
    // registers the observers that follow the transfer just started (kept until onFinish)
    super.onResume();
  }
  
  @Override
  public void onPause() {}
  
  @Override
  public void bindLayout(RelativeLayout layout)
  {
    super.bindLayout(layout);
    // Runs after the base binding. The browser is refreshed unless the cloud type is 7 (as
    // CanPreviewOfflineFileView does after its binding).
    if ((this.browser != null) && (this.entity.cloudType != 7)) {
      this.browser.refresh();
    }
  }
  
  protected void initFmObserver()
  {
    // Without an adapter nothing can be filled in, and the layout stays as inflated.
    if (this.adapter == null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.w("OfflineSimpleFileView", 4, "initVarView: but adapter is null");
      }
      return;
    }
    AsyncImageView iconView = (AsyncImageView)this.rootView.findViewById(R.id.file_icon);
    // File type 5 gets a default drawable plus an async APK icon; otherwise an async image URL is
    // used when present; otherwise a static icon is picked from the file name.
    if (5 == this.adapter.getFileType())
    {
      iconView.setDefaultImage(R.drawable.qfile_apk_default);
      iconView.setApkIconAsyncImage(this.adapter.getApkIconUrl());
    }
    else if (this.adapter.getAsyncImageUrl() != null)
    {
      iconView.setAsyncImage(this.adapter.getAsyncImageUrl());
    }
    else
    {
      iconView.setImageResource(FileManagerUtil.getFileIconRes(this.adapter.getFileName()));
    }
    setTextOnView((TextView)this.rootView.findViewById(R.id.file_name), this.adapter.getFileName());
    TextView descriptionView = (TextView)this.rootView.findViewById(R.id.file_size);
    // The size line is shown only with a non-empty description, entity status other than 16 and
    // cloud type other than 7; otherwise it is GONE so it takes no space.
    if ((!TextUtils.isEmpty(this.adapter.getDescription())) && (16 != this.adapter.getFileEntity().status) && (this.adapter.getCloudType() != 7)) {
      descriptionView.setText(this.adapter.getDescription());
    } else {
      descriptionView.setVisibility(View.GONE);
    }
    TextView secondaryView = (TextView)this.rootView.findViewById(R.id.file_secondary);
    TextView tipView = (TextView)this.rootView.findViewById(R.id.file_tip);
    // A default tip is picked by file type (1, 2 or any other), and the chain below may overwrite
    // it.
    if (1 == this.adapter.getFileType()) {
      tipView.setText(BaseApplicationImpl.getContext().getString(R.string.qfile_offline_tip_image));
    } else if (2 == this.adapter.getFileType()) {
      tipView.setText(BaseApplicationImpl.getContext().getString(R.string.qfile_offline_tip_video));
    } else {
      tipView.setText(BaseApplicationImpl.getContext().getString(R.string.qfile_offline_tip_other));
    }
    // The first matching case wins. Status 16, or a transferring entity of cloud type 1, shows the
    // invalid text, and forwarding shows its own text. Only when none of these match does a
    // transfer start: a troop download for source type 1 within the size limit, otherwise a send
    // when the source type is not 6000, the cloud type is not 7 and the size is previewable.
    if (16 == this.adapter.getFileEntity().status) {
      tipView.setText(BaseApplicationImpl.getContext().getString(R.string.qfile_file_invalid));
    } else if (this.adapter.getFileEntity().isFromProcessingForward2c2cOrDiscItem()) {
      tipView.setText(BaseApplicationImpl.getContext().getString(R.string.qfile_forwarding));
    } else if ((FileManagerUtil.isTransferring(this.adapter.getFileEntity())) && (1 == this.adapter.getFileEntity().getCloudType())) {
      tipView.setText(BaseApplicationImpl.getContext().getString(R.string.qfile_file_invalid));
    } else if (this.adapter.getSourceType() == 1) {
      if (isWithinSizeLimit(this.adapter))
      {
        startTroopDownload();
        refreshProgress();
      }
    } else if ((this.adapter.getSourceType() != 6000) && (this.adapter.getCloudType() != 7) && (FileManagerUtil.isPreviewable(this.adapter.getFileSize()))) {
      FileManagerEntity fileEntity = this.adapter.getFileEntity();
      // zip inner files of type 5 are not sent
      if ((fileEntity == null) || (!fileEntity.isZipInnerFile) || (fileEntity.nFileType != 5))
      {
        ((QQAppInterface)BaseApplicationImpl.sApplication.getRuntime()).getFileManager().sendFile(this.adapter.getFileEntity());
        refreshProgress();
      }
    }
  }
  
  @Override
  public String getTitle()
  {
    return this.adapter.getFileName();
  }
  
  @Override
  public void onStatusChanged(int status)
  {
    this.actionButton = ((TextView)this.rootView.findViewById(R.id.file_operation));
    // Status 4 only refreshes progress; every other status resets the view to the download button.
    if (status == 4)
    {
      refreshProgress();
      return;
    }
    // The progress views are looked up on first use and cached in the base-class fields.
    if (this.progressLayout == null)
    {
      this.progressLayout = ((RelativeLayout)getContentView().findViewById(R.id.file_progress_layout));
      this.progressBar = ((ProgressBar)this.progressLayout.findViewById(R.id.file_progress_bar));
      this.progressText = ((TextView)this.progressLayout.findViewById(R.id.file_progress_text));
    }
    // The label is the word for download followed by the formatted file size in parentheses.
    this.actionButton.setText("下载(" + FileSizeFormat.format(this.adapter.getFileSize()) + ")");
    this.actionButton.setOnClickListener(new DownloadClickListener(this));
    this.progressLayout.setVisibility(View.GONE);
    if (this.adapter.getFileEntity().status != 16) {
      this.actionButton.setVisibility(View.VISIBLE);
    } else {
      this.actionButton.setVisibility(View.GONE);
    }
    // An existing local file with status 1 hides the button even after it was made visible above,
    // so this check has to come last.
    if ((FileUtil.fileExists(this.adapter.getFileEntity().getFilePath())) && (this.adapter.getFileEntity().status == 1)) {
      this.actionButton.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void showContinueTransfer(boolean isUpload)
  {
    // progressLayout is still null if onStatusChanged has not run yet.
    if (this.progressLayout != null) {
      this.progressLayout.setVisibility(View.GONE);
    }
    this.actionButton = ((TextView)this.rootView.findViewById(R.id.file_operation));
    String label;
    if (isUpload) {
      label = "继续上传";
    } else {
      label = "继续下载";
    }
    this.actionButton.setText(label + "(" + FileSizeFormat.format(this.adapter.getFileSize()) + ")");
    // The listener receives the direction flag, so the label and the resume action match.
    this.actionButton.setOnClickListener(new ResumeClickListener(this, isUpload));
    this.actionButton.setVisibility(View.VISIBLE);
  }
}
