/*
 * Shows a local file that is not handled by a dedicated viewer, either inside a TbsReaderView
 * created by LocalTbsViewManager or as a static card with icon, name, size, a tip line and an
 * operation button. initVarView makes this choice and is called from createView, onFileLoaded and,
 * when no root exists yet, bindLayout. getTitle records in isTbsReader whether the root is a
 * reader view, and isFullScreenSupported and restorePortrait read that flag, so they follow the
 * root only after getTitle has run. bindLayout and onConfigurationChanged pass the current display
 * size to the reader view, and onDestroy releases the reader through the manager.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewListener;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;
import com.tencent.mobileqq.filemanager.recreate.FileModel;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.utils.FileSizeFormat;
import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.sdk.TbsReaderView;

import unnamed.LocalSimpleBrowserSpanClick;
import unnamed.LocalSimpleOpenWithClickListener;
import unnamed.LocalSimpleReaderCallback;
import unnamed.LocalSimpleResumeClickListener;

public class LocalSimpleFileView
  extends FileViewBaseObserverImpl
{
  /**
   * Keeps the clickable tip text built in initVarView.
   */
  SpannableString browserTipSpan;
  private View rootView;
  private ViewGroup parentView;
  private TextView operationTextView;
  private TbsReaderView tbsReaderView;
  /**
   * Written only by getTitle; read by isFullScreenSupported and restorePortrait.
   */
  private boolean isTbsReader;
  private TextView tipTextView;
  private final String LOG_TAG = "LocalSimpleFileView";
  private String reqFeatureId = "REQ_FEATURE_ID";
  
  /**
   * Static accessors like this one let the callback and click classes read fields of a given view
   * and call its transfer confirmation.
   */
  public static Activity accessActivity(LocalSimpleFileView fileView)
  {
    return fileView.activity;
  }
  
  public static TextView accessOperationTextView(LocalSimpleFileView fileView)
  {
    return fileView.operationTextView;
  }
  
  public static IFileViewListener accessFileViewListener(LocalSimpleFileView fileView)
  {
    return fileView.fileViewListener;
  }
  
  public static IFileViewerAdapter accessAdapter(LocalSimpleFileView fileView)
  {
    return fileView.fileViewerAdapter;
  }
  
  public static void accessConfirmTransfer(LocalSimpleFileView fileView, boolean isUpload, FileModel fileModel, long fileSize, FMDialogUtil.FMDialogInterface callback)
  {
    fileView.confirmTransfer(isUpload, fileModel, fileSize, callback);
  }
  
  public static Activity accessHostActivity(LocalSimpleFileView fileView)
  {
    return fileView.activity;
  }
  
  public static IFileViewerAdapter accessFileAdapter(LocalSimpleFileView fileView)
  {
    return fileView.fileViewerAdapter;
  }
  
  public static Activity accessParentActivity(LocalSimpleFileView fileView)
  {
    return fileView.activity;
  }
  
  public static IFileViewerAdapter accessViewerAdapter(LocalSimpleFileView fileView)
  {
    return fileView.fileViewerAdapter;
  }
  
  public static IFileViewerAdapter accessFileViewerAdapter(LocalSimpleFileView fileView)
  {
    return fileView.fileViewerAdapter;
  }
  
  public static IFileViewerAdapter accessModelAdapter(LocalSimpleFileView fileView)
  {
    return fileView.fileViewerAdapter;
  }
  
  public static IFileViewerAdapter accessSourceAdapter(LocalSimpleFileView fileView)
  {
    return fileView.fileViewerAdapter;
  }
  
  public static IFileViewerAdapter accessDataAdapter(LocalSimpleFileView fileView)
  {
    return fileView.fileViewerAdapter;
  }
  
  public static IFileViewerAdapter accessItemAdapter(LocalSimpleFileView fileView)
  {
    return fileView.fileViewerAdapter;
  }
  
  public LocalSimpleFileView(Activity activity)
  {
    super(activity);
  }
  
  @Override
  protected View getContentView()
  {
    // Returns null in reader mode, so callers get the card layout only.
    return (this.rootView instanceof TbsReaderView) ? null : this.rootView;
  }
  
  @Override
  protected void hideOperationView()
  {
    this.operationTextView.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public View createView(ViewGroup parent)
  {
    this.parentView = parent;
    initVarView();
    return this.rootView;
  }
  
  @Override
  public void onFileLoaded()
  {
    // The root is rebuilt before the base class handles the loaded file, so the base class sees
    // the new views.
    initVarView();
    super.onFileLoaded();
  }
  
  @Override
  public String getTitle()
  {
    String title = this.fileViewerAdapter.getFileName();
    this.isTbsReader = false;
    if ((this.rootView instanceof TbsReaderView))
    {
      title = this.fileViewerAdapter.getFileName();
      this.isTbsReader = true;
    }
    return title;
  }
  
  @Override
  public void onDestroy()
  {
    LocalTbsViewManager.getInstance().release(this.activity);
    super.onDestroy();
    // After this, accessActivity and the other activity accessors return null for this view.
    this.activity = null;
  }
  
  public String getFileSizeText()
  {
    StringBuffer sizeText = new StringBuffer(FileUtil.formatFileSize(this.fileViewerAdapter.getFileSize()));
    // Only for busId 104 with a positive lastTime does the text get an expiry suffix after the
    // formatted size.
    if ((104 == this.fileViewerAdapter.getEntity().busId) && (this.fileViewerAdapter.getEntity().lastTime > 0L))
    {
      sizeText.append(BaseApplicationImpl.getContext().getString(R.string.qfile_expire_prefix));
      sizeText.append(TroopFileUtils.formatExpireTime(BaseApplicationImpl.getContext(), this.fileViewerAdapter.getEntity().lastTime));
    }
    return sizeText.toString();
  }
  
  @Override
  public void bindLayout(RelativeLayout layout)
  {
    // Clears the layout first, so the root is the only child and repeated binds do not stack
    // views.
    layout.removeAllViews();
    if (this.rootView == null) {
      initVarView();
    }
    // Both -1 values are MATCH_PARENT, so the root fills the layout.
    layout.addView(this.rootView, new RelativeLayout.LayoutParams(-1, -1));
    if (this.tbsReaderView != null)
    {
      DisplayMetrics metrics = new DisplayMetrics();
      this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int width = metrics.widthPixels;
      int height = metrics.heightPixels;
      // The reader view is told the full display size in pixels, not the size of the layout.
      this.tbsReaderView.onSizeChanged(width, height);
    }
  }
  
  private void initVarView()
  {
    if (this.fileViewerAdapter == null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.w("LocalSimpleFileView", 4, "initVarView: but adapter is null");
      }
      return;
    }
    String filePath = this.fileViewerAdapter.getFilePath();
    // A reader view is tried only when the status is not 2, 0 or 3; if the manager returns null,
    // the card layout below is used.
    if ((this.fileViewerAdapter.getFileStatus() != 2) && (this.fileViewerAdapter.getFileStatus() != 0) && (this.fileViewerAdapter.getFileStatus() != 3))
    {
      this.tbsReaderView = LocalTbsViewManager.getInstance().createReaderView(this.activity, filePath, new LocalSimpleReaderCallback(this));
      if (this.tbsReaderView != null)
      {
        this.rootView = this.tbsReaderView;
        // Returns early, so in reader mode the operation and tip fields are not set here.
        return;
      }
    }
    this.rootView = ((LayoutInflater)BaseApplicationImpl.getContext().getSystemService("layout_inflater")).inflate(R.layout.qfile_simple_file_view, this.parentView, false);
    AsyncImageView iconView = (AsyncImageView)this.rootView.findViewById(R.id.file_icon);
    String fileName = this.fileViewerAdapter.getFileName();
    iconView.setImageResource(FileManagerUtil.getFileIconResId(fileName));
    setTextOnView((TextView)this.rootView.findViewById(R.id.file_name), fileName);
    ((TextView)this.rootView.findViewById(R.id.file_size)).setText(getFileSizeText());
    this.operationTextView = ((TextView)this.rootView.findViewById(R.id.file_operation));
    this.tipTextView = ((TextView)this.rootView.findViewById(R.id.file_tip));
    BaseApplicationImpl.getContext().getString(R.string.qfile_file_invalid);
    String tipText;
    if (this.fileViewerAdapter.getFileStatus() == 16)
    {
      tipText = BaseApplicationImpl.getContext().getString(R.string.qfile_file_invalid);
    }
    else
    {
      tipText = BaseApplicationImpl.getContext().getString(R.string.qfile_local_file_tip);
      // Any status other than 16 uses the local-file tip, unless the source type is 7 or 6, the
      // file is missing, and the entity exists and was not sent, in which case the missing-file
      // tip is used.
      if (((this.fileViewerAdapter.getSourceType() == 7) || (this.fileViewerAdapter.getSourceType() == 6)) && (!FileUtil.isFileExists(this.fileViewerAdapter.getFilePath())) && (this.fileViewerAdapter.getEntity() != null) && (!this.fileViewerAdapter.getEntity().bSend)) {
        tipText = BaseApplicationImpl.getContext().getString(R.string.qfile_file_missing);
      }
    }
    // When the tip contains the open-in-QQ-Browser phrase, only that phrase becomes a clickable
    // span; LinkMovementMethod is needed for the span to receive taps.
    if (tipText.contains("用QQ浏览器打开"))
    {
      this.browserTipSpan = FileManagerUtil.createClickableText(tipText, "用QQ浏览器打开", new LocalSimpleBrowserSpanClick(this));
      this.tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
      this.tipTextView.setText(this.browserTipSpan);
      this.tipTextView.setHighlightColor(17170445);
    }
    else
    {
      this.tipTextView.setText(tipText);
    }
    if (this.fileViewerAdapter.getPeerType() == 6000) {
      // INVISIBLE hides the tip but keeps its space in the layout.
      this.tipTextView.setVisibility(View.INVISIBLE);
    }
    // Transfer type 1 or 0 with status 2 lets the base class update the file state on the new
    // views.
    if (((this.fileViewerAdapter.getTransferType() == 1) || (this.fileViewerAdapter.getTransferType() == 0)) && (this.fileViewerAdapter.getFileStatus() == 2)) {
      updateFileState();
    }
  }
  
  @Override
  public boolean isFullScreenSupported()
  {
    return this.isTbsReader;
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    if (this.tbsReaderView != null)
    {
      DisplayMetrics metrics = new DisplayMetrics();
      this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int width = metrics.widthPixels;
      int height = metrics.heightPixels;
      this.tbsReaderView.onSizeChanged(width, height);
    }
  }
  
  @Override
  public void onStatusChanged(int status)
  {
    // Only the card layout has the operation button; in reader mode the status change is ignored.
    if (!(this.rootView instanceof TbsReaderView))
    {
      this.operationTextView = ((TextView)this.rootView.findViewById(R.id.file_operation));
      this.operationTextView.setText("用其他应用打开");
      this.operationTextView.setOnClickListener(new LocalSimpleOpenWithClickListener(this));
      // The open-with-other-app button is set up for every status but shown only when the status
      // is not 4.
      if (status != 4) {
        this.operationTextView.setVisibility(View.VISIBLE);
      }
    }
  }
  
  @Override
  public void showContinueTransfer(boolean isUpload)
  {
    // The button is looked up again on the current root, since initVarView may have replaced the
    // root.
    this.operationTextView = ((TextView)this.rootView.findViewById(R.id.file_operation));
    String label = "继续下载";
    if (isUpload) {
      label = "继续上传";
    }
    StringBuilder buttonText = new StringBuilder();
    buttonText.append(label);
    buttonText.append("(");
    buttonText.append(FileSizeFormat.formatSize(this.fileViewerAdapter.getFileSize()));
    buttonText.append(")");
    this.operationTextView.setText(buttonText.toString());
    this.operationTextView.setOnClickListener(new LocalSimpleResumeClickListener(this, isUpload));
    this.operationTextView.setVisibility(View.VISIBLE);
  }
  
  @Override
  public boolean restorePortrait()
  {
    // Requests orientation 1 only for the card layout; the return value tells the caller whether a
    // reader view is showing.
    if (!this.isTbsReader) {
      this.activity.setRequestedOrientation(1);
    }
    return this.isTbsReader;
  }
  
  @Override
  public void refreshView() {}
}
