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
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.FileSizeFormat;
import com.tencent.qphone.base.util.QLog;

import unnamed.DownloadClickListener;
import unnamed.ResumeClickListener;

/**
 * Viewer page for a single offline file. It fills in the icon, name and description, and it may
 * start a transfer when the view is built and again on every resume.
 */
public class OfflineSimpleFileView
  extends FileViewBaseObserverImpl
{
  private TextView actionButton;
  private View rootView;
  
  public OfflineSimpleFileView(Activity paramActivity)
  {
    super(paramActivity);
  }
  
  @Override
  protected View getRootView()
  {
    return this.rootView;
  }
  
  @Override
  protected void updateView()
  {
    this.actionButton = ((TextView)this.rootView.findViewById(2131367031));
    // INVISIBLE keeps the button's layout space, unlike GONE.
    this.actionButton.setVisibility(4);
  }
  
  @Override
  public View createView(ViewGroup paramViewGroup)
  {
    this.rootView = ((LayoutInflater)BaseApplicationImpl.getContext().getSystemService("layout_inflater")).inflate(2130969656, paramViewGroup, false);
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
    // Forces portrait and returns false, so the back press is not consumed here.
    this.activity.setRequestedOrientation(1);
    return false;
  }
  
  @Override
  public void onResume()
  {
    initFmObserver();
  }
  
  @Override
  public void onPause() {}
  
  @Override
  public void bindLayout(RelativeLayout paramRelativeLayout)
  {
    super.bindLayout(paramRelativeLayout);
    // Runs after the base binding. The observer is closed unless the cloud type is 7.
    if ((this.observer != null) && (this.entity.cloudType != 7)) {
      this.observer.close();
    }
  }
  
  /**
   * Called from both createView and onResume, so the transfer branches below are reached again on
   * each resume. It does nothing while there is no adapter.
   */
  protected void initFmObserver()
  {
    if (this.adapter == null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.w("OfflineSimpleFileView", 4, "initVarView: but adapter is null");
      }
      return;
    }
    AsyncImageView localAsyncImageView = (AsyncImageView)this.rootView.findViewById(2131366919);
    if (5 == this.adapter.getFileType())
    {
      localAsyncImageView.setDefaultImage(2130840534);
      localAsyncImageView.setApkIconAsyncImage(this.adapter.getApkIconUrl());
    }
    else if (this.adapter.getAsyncImageUrl() != null)
    {
      localAsyncImageView.setAsyncImage(this.adapter.getAsyncImageUrl());
    }
    else
    {
      localAsyncImageView.setImageResource(FileManagerUtil.getFileIconRes(this.adapter.getFileName()));
    }
    setTextOnView((TextView)this.rootView.findViewById(2131366920), this.adapter.getFileName());
    TextView descriptionView = (TextView)this.rootView.findViewById(2131366921);
    // The description is hidden when it is empty, when the status is 16, or when the cloud type is
    // 7.
    if ((!TextUtils.isEmpty(this.adapter.getDescription())) && (16 != this.adapter.getFileEntity().status) && (this.adapter.getCloudType() != 7)) {
      descriptionView.setText(this.adapter.getDescription());
    } else {
      descriptionView.setVisibility(8);
    }
    TextView secondaryView = (TextView)this.rootView.findViewById(2131367032);
    TextView localObject = (TextView)this.rootView.findViewById(2131366922);
    if (1 == this.adapter.getFileType()) {
      localObject.setText(BaseApplicationImpl.getContext().getString(2131428355));
    } else if (2 == this.adapter.getFileType()) {
      localObject.setText(BaseApplicationImpl.getContext().getString(2131428357));
    } else {
      localObject.setText(BaseApplicationImpl.getContext().getString(2131428356));
    }
    // The first matching check wins, and it replaces the type-based label set above. The
    // source-type 1 and sendFile branches leave that label as it is.
    if (16 == this.adapter.getFileEntity().status) {
      localObject.setText(BaseApplicationImpl.getContext().getString(2131428419));
    } else if (this.adapter.getFileEntity().isFromProcessingForward2c2cOrDiscItem()) {
      localObject.setText(BaseApplicationImpl.getContext().getString(2131428493));
    } else if ((FileManagerUtil.isTransferring(this.adapter.getFileEntity())) && (1 == this.adapter.getFileEntity().getCloudType())) {
      localObject.setText(BaseApplicationImpl.getContext().getString(2131428419));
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
        ((QQAppInterface)BaseApplicationImpl.sApplication.getRuntime()).getFileManagerEngine().sendFile(this.adapter.getFileEntity());
        refreshProgress();
      }
    }
  }
  
  @Override
  public String getTitle()
  {
    return this.adapter.getFileName();
  }
  
  /**
   * State 4 only refreshes progress. Every other state hides the progress layout and offers a
   * download button labelled with the formatted size.
   */
  @Override
  public void showState(int paramInt)
  {
    this.actionButton = ((TextView)this.rootView.findViewById(2131367031));
    if (paramInt == 4)
    {
      refreshProgress();
      return;
    }
    // The progress views are looked up only once and then reused.
    if (this.progressLayout == null)
    {
      this.progressLayout = ((RelativeLayout)getRootView().findViewById(2131366941));
      this.progressBar = ((ProgressBar)this.progressLayout.findViewById(2131366943));
      this.progressText = ((TextView)this.progressLayout.findViewById(2131366942));
    }
    this.actionButton.setText("下载(" + FileSizeFormat.format(this.adapter.getFileSize()) + ")");
    this.actionButton.setOnClickListener(new DownloadClickListener(this));
    this.progressLayout.setVisibility(8);
    if (this.adapter.getFileEntity().status != 16) {
      this.actionButton.setVisibility(0);
    } else {
      this.actionButton.setVisibility(8);
    }
    // This check runs last, so it hides the button even after the status check above has shown it.
    if ((FileUtil.fileExists(this.adapter.getFileEntity().getFilePath())) && (this.adapter.getFileEntity().status == 1)) {
      this.actionButton.setVisibility(8);
    }
  }
  
  /**
   * true means resume upload and false means resume download. The same flag goes to the click
   * listener.
   */
  @Override
  public void showResumeButton(boolean paramBoolean)
  {
    if (this.progressLayout != null) {
      this.progressLayout.setVisibility(8);
    }
    this.actionButton = ((TextView)this.rootView.findViewById(2131367031));
    String str;
    if (paramBoolean) {
      str = "继续上传";
    } else {
      str = "继续下载";
    }
    this.actionButton.setText(str + "(" + FileSizeFormat.format(this.adapter.getFileSize()) + ")");
    this.actionButton.setOnClickListener(new ResumeClickListener(this, paramBoolean));
    this.actionButton.setVisibility(0);
  }
}
