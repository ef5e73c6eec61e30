/*
 * Shows a Troop photo file inside a multi-file photo viewer and drives its download and resume
 * buttons, its progress bar and its menu from TroopFileStatusInfo updates. The constructor builds
 * and initialises a PhotoFileControlProxy, which getControlProxy hands to the base class.
 * onFileStatusUpdate is where status changes come in: it passes the info to the adapter, refreshes
 * file info, then acts on the status code. handleFileStatus starts or resumes the transfer through
 * TroopFileItemOperation; it is reached from updateButtonState for auto-download sizes, and from
 * outside classes through callHandleFileStatus. hasFileEntity fills fileEntity lazily from the
 * adapter and guards the entry points that use it.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.FileOperaterUtils;
import com.tencent.mobileqq.filemanager.fileviewer.FileViewAdapter.TroopFileViewerAdapter;
import com.tencent.mobileqq.filemanager.fileviewer.IFileBrowser;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;
import com.tencent.mobileqq.filemanager.recreate.FileModel;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil.FMDialogInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.HorizontalListViewAdapter;
import com.tencent.mobileqq.troop.data.TroopFileItemOperation;
import com.tencent.mobileqq.troop.data.TroopFileStatusInfo;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.utils.FileSizeFormat;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoDownloadClickListener;
import unnamed.ContinueUploadListener;
import unnamed.PhotoFileControlProxy;

public class TroopPhotoFileView
  extends PhotoFileViewBase
{
  /**
   * Looked up again from rootView in updateButtonState and showResumeButton before use.
   */
  TextView actionButton;
  public LinearLayout buttonContainer;
  public PhotoFileControlProxy controlProxy;
  /**
   * Filled once from the status info's fileId in handleFileStatus while it is still empty; outside
   * classes read and write it through the static accessors.
   */
  private String fileUrl;
  public String logTag = "TroopPhotoFileView";
  
  // Accessors used by the listener and proxy classes.
  public static IFileBrowser getBrowserForDownload(TroopPhotoFileView view)
  {
    return view.fileBrowser;
  }
  
  public static IFileViewerAdapter getAdapterForDownload(TroopPhotoFileView view)
  {
    return view.fileViewerAdapter;
  }
  
  public static String getFileUrl(TroopPhotoFileView view)
  {
    return view.fileUrl;
  }
  
  /**
   * Returns the value it stored, so a caller can set the field and use the value in one
   * expression.
   */
  public static String setFileUrl(TroopPhotoFileView view, String fileUrl)
  {
    view.fileUrl = fileUrl;
    return fileUrl;
  }
  
  public static void callHandleFileStatus(TroopPhotoFileView view)
  {
    view.handleFileStatus();
  }
  
  public static void confirmForDownload(TroopPhotoFileView view, boolean z, FileModel model, long l,
      FMDialogInterface fmdi)
  {
    view.showConfirmDialog(z, model, l, fmdi);
  }
  
  public static IFileBrowser getBrowserForResume(TroopPhotoFileView view)
  {
    return view.fileBrowser;
  }
  
  public static IFileViewerAdapter getAdapterForResume(TroopPhotoFileView view)
  {
    return view.fileViewerAdapter;
  }
  
  public static void confirmForResume(TroopPhotoFileView view, boolean z, FileModel model, long l,
      FMDialogInterface fmdi)
  {
    view.showConfirmDialog(z, model, l, fmdi);
  }
  
  public static IFileBrowser getBrowserForDownloadDialog(TroopPhotoFileView view)
  {
    return view.fileBrowser;
  }
  
  public static IFileBrowser getBrowserForResumeDialog(TroopPhotoFileView view)
  {
    return view.fileBrowser;
  }
  
  public static IFileBrowser getBrowserForControlProxy(TroopPhotoFileView view)
  {
    return view.fileBrowser;
  }
  
  public TroopPhotoFileView(Activity context, QQAppInterface app, List fileList, int initPosition)
  {
    super(context, fileList, initPosition);
    // The proxy gets this view and the app interface, and init runs before any override can return
    // it from getControlProxy.
    controlProxy = new PhotoFileControlProxy(this, app);
    controlProxy.init();
  }
  
  @Override
  public boolean isSingleFile()
  {
    return false;
  }
  
  @Override
  public boolean isSelectable()
  {
    return false;
  }
  
  @Override
  public void setFinished()
  {
    finished = true;
  }
  
  @Override
  public void onRefresh()
  {
    super.onRefresh();
  }
  
  @Override
  protected IControllProxyInterface getControlProxy()
  {
    return controlProxy;
  }
  
  public void onFileStatusUpdate(TroopFileStatusInfo statusInfo)
  {
    if (QLog.isDevelopLevel()) {
      QLog.d(logTag, 4, String.format("update file info: status:%d fileName:%s errorCode:%d", new Object[] { Integer.valueOf(statusInfo.status), statusInfo.fileName, Integer.valueOf(statusInfo.errorCode) }));
    }
    // Returns before the adapter or entity is touched, so an update that arrives before an entity
    // exists is only logged.
    if (!hasFileEntity()) {
      return;
    }
    // Only a TroopFileViewerAdapter takes the status info; with any other adapter this step is
    // skipped.
    if ((fileViewerAdapter instanceof TroopFileViewerAdapter)) {
      ((TroopFileViewerAdapter)fileViewerAdapter).updateStatusInfo(statusInfo);
    }
    // Entities from a forward still in progress always get the continue-upload button, and the
    // status code is ignored.
    if ((fileEntity.isFromProcessingForward2c2cOrDiscItem()) || (fileEntity.isFromProcessingForward2DatalineItem()))
    {
      showResumeButton(true);
      return;
    }
    updateFileInfo(statusInfo.localFile, statusInfo.thumbnailFile);
    // Status 12 closes the activity, 11 takes the finished file data, 9 and 10 show the resume
    // button, 8 shows progress, 7 resets the button for state 3, and any other code does nothing
    // after the file info update.
    switch (statusInfo.status)
    {
    default: 
      return;
    case 12: 
      fileBrowser.getActivity().finish();
      return;
    case 11: 
      // These three values are saved before copyFrom and restored after it, so the entity built
      // from the status info cannot overwrite them.
      long lastTime = fileBrowser.getViewerAdapter().getFileEntity().lastTime;
      String selfUin = fileBrowser.getViewerAdapter().getFileEntity().selfUin;
      boolean bSend = fileBrowser.getViewerAdapter().getFileEntity().bSend;
      FileManagerEntity entity = FileManagerUtil.toFileManagerEntity(statusInfo);
      fileBrowser.getViewerAdapter().getFileEntity().copyFrom(entity);
      fileBrowser.getViewerAdapter().getFileEntity().lastTime = lastTime;
      fileBrowser.getViewerAdapter().getFileEntity().selfUin = selfUin;
      fileBrowser.getViewerAdapter().getFileEntity().bSend = bSend;
      if (progressLayout != null) {
        progressLayout.setVisibility(8);
      }
      // Only download state 3 refreshes the view and the menu; otherwise the method ends, with a
      // warning at color log level.
      if (3 == fileBrowser.getViewerAdapter().getDownloadState())
      {
        fileBrowser.refreshView();
        fileBrowser.updateMenu(false);
        return;
      }
      if (QLog.isColorLevel())
      {
        QLog.w(logTag, 2, "file download finished, but file not exist.");
        return;
      }
      break;
    case 10: 
    case 9: 
      showResumeButton(false);
      return;
    case 8: 
      hideDownloadButton();
      // The text is the string resource followed by "(transferred/total)", each formatted by
      // FileUtil.formatFileSize.
      StringBuilder sb = new StringBuilder(20).append(fileBrowser.getActivity().getString(2131428349)).append(String.format("(%s/%s)", new Object[] { FileUtil.formatFileSize(statusInfo.transferredSize), FileUtil.formatFileSize(statusInfo.fileSize) }));
      progressText.setText(sb);
      // Skipped when fileSize is 0, which avoids dividing by zero. For example, 512 of 2048 gives
      // 512*100/2048 = 25; the product is computed in long before the division.
      if (statusInfo.fileSize > 0L)
      {
        progressBar.setProgress((int)(statusInfo.transferredSize * 100L / statusInfo.fileSize));
        return;
      }
      break;
    case 7: 
      updateButtonState(3);
      return;
    }
  }
  
  private void handleFileStatus()
  {
    // Both controls are hidden before the entity check, so they stay hidden even when there is no
    // entity to act on.
    buttonContainer.setVisibility(8);
    hideDownloadButton();
    if (!hasFileEntity()) {
      return;
    }
    TroopFileStatusInfo statusInfo = TroopFileUtils.getFileStatusInfo(fileBrowser.getAppInterface(), fileEntity);
    // Taken only while fileUrl is empty, so the first non-null fileId wins.
    if ((TextUtils.isEmpty(fileUrl)) && (statusInfo.fileId != null)) {
      fileUrl = statusInfo.fileId.toString();
    }
    TroopFileItemOperation itemOperation = new TroopFileItemOperation(fileEntity.TroopUin, fileBrowser.getAppInterface(), fileType);
    // Status 9 or 10 resumes the transfer, but only when there is a fileId. Status 7 starts a
    // fresh download, and a zip inner file uses its own download call.
    if ((statusInfo.status == 10) || (statusInfo.status == 9))
    {
      if (statusInfo.fileId != null) {
        itemOperation.resumeDownload(statusInfo.fileId);
      }
    }
    else if (statusInfo.status == 7) {
      if (fileEntity.isZipInnerFile) {
        itemOperation.downloadZipInnerFile(fileEntity);
      } else {
        itemOperation.downloadFile(fileEntity.strTroopFilePath, statusInfo.fileName, statusInfo.fileSize, statusInfo.busId);
      }
    }
    // Set to 2 after every branch, including when no transfer was started.
    fileEntity.status = 2;
  }
  
  @Override
  public void updateButtonState(int downloadState)
  {
    // The container is fetched again on each call. State 4 hides the download button, state 2
    // hides the container, and an auto-download size with status other than 16 starts the transfer
    // at once instead of showing a button.
    buttonContainer = ((LinearLayout)rootView.findViewById(2131367052));
    if (downloadState == 4) {
      hideDownloadButton();
    } else if (downloadState == 2) {
      buttonContainer.setVisibility(8);
    } else if ((FileManagerUtil.isAutoDownloadSize(fileViewerAdapter.getFileSize())) && (fileViewerAdapter.getFileEntity().status != 16)) {
      hideDownloadButton();
      handleFileStatus();
    } else {
      actionButton = ((TextView)rootView.findViewById(2131367031));
      // The manual download button shows the formatted size, for example the prefix followed by
      // "(1.2MB)" style text from FileSizeFormat.
      actionButton.setText("下载(" + FileSizeFormat.format(fileViewerAdapter.getFileSize()) + ")");
      actionButton.setOnClickListener(new PhotoDownloadClickListener(this));
      if (fileViewerAdapter.getFileEntity().status != 16) {
        buttonContainer.setVisibility(0);
      } else {
        buttonContainer.setVisibility(8);
      }
    }
  }
  
  @Override
  public void showResumeButton(boolean canUpload)
  {
    if (progressLayout != null) {
      progressLayout.setVisibility(8);
    }
    buttonContainer = ((LinearLayout)rootView.findViewById(2131367052));
    actionButton = ((TextView)rootView.findViewById(2131367031));
    // The label becomes the upload text when canUpload is true, and the same flag is passed to
    // ContinueUploadListener, which decides what the click does.
    String text = "继续下载";
    if (canUpload) {
      text = "继续上传";
    }
    actionButton.setText(text + "(" + FileSizeFormat.format(fileViewerAdapter.getFileSize()) + ")");
    actionButton.setOnClickListener(new ContinueUploadListener(this, canUpload));
    buttonContainer.setVisibility(0);
  }
  
  @Override
  protected void hideButtonContainer()
  {
    buttonContainer = ((LinearLayout)rootView.findViewById(2131367052));
    buttonContainer.setVisibility(8);
  }
  
  public boolean hasFileEntity()
  {
    // Reads the entity from the adapter only when the field is null and an adapter exists, then
    // caches it for later calls.
    if (fileEntity == null)
    {
      if (fileViewerAdapter == null) {
        return false;
      }
      fileEntity = fileViewerAdapter.getFileEntity();
    }
    if (fileEntity == null)
    {
      if (QLog.isColorLevel()) {
        QLog.i(logTag, 2, "mEntity = null");
      }
      return false;
    }
    return true;
  }
  
  @Override
  public ArrayList buildMenuItems()
  {
    // Unlike the offline-file view, zip inner files and status 16 still get a menu here; only a
    // missing entity gives null.
    if (!hasFileEntity()) {
      return null;
    }
    ArrayList menuItems = new ArrayList();
    menuItems.add(HorizontalListViewAdapter.createMenuItem(2130840532, "存到微云", FileOperaterUtils.getSaveToVelneliaListener(fileBrowser, fileEntity)));
    menuItems.add(HorizontalListViewAdapter.createMenuItem(2130840529, "发给好友", FileOperaterUtils.getSendToFriendListener(fileBrowser, fileEntity)));
    if (FileManagerUtil.canFavorite(fileEntity)) {
      menuItems.add(HorizontalListViewAdapter.createMenuItem(2130840507, "收藏", FileOperaterUtils.getFavoriteListener(fileBrowser, fileEntity)));
    }
    return menuItems;
  }
}
