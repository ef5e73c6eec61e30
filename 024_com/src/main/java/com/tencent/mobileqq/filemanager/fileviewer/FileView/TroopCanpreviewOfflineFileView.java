/*
 * Sets up the download button, the continue-download button and the action menu for a previewable
 * offline file shown in a Troop context, on top of CanPreviewOfflineFileView. The static accessors
 * give DownloadClickListener4 and ContinueDownloadListener access to this view's browser, adapter
 * and confirm dialog, because the listeners only receive the view itself. updateButtonState looks
 * the button up again on each call, so the later showResumeButton call reuses that field or looks
 * it up again itself.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.fileviewer.FileOperaterUtils;
import com.tencent.mobileqq.filemanager.fileviewer.IFileBrowser;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;
import com.tencent.mobileqq.filemanager.recreate.FileModel;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil.FMDialogInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.widget.HorizontalListViewAdapter;
import com.tencent.mobileqq.utils.FileSizeFormat;

import java.util.ArrayList;

import unnamed.ContinueDownloadListener;
import unnamed.DownloadClickListener4;

public class TroopCanpreviewOfflineFileView extends CanPreviewOfflineFileView
{
  // Accessors used by the listener classes.
  public static IFileBrowser getBrowserForDownload(TroopCanpreviewOfflineFileView view)
  {
    return view.fileBrowser;
  }
  
  public static IFileViewerAdapter getAdapterForDownload(TroopCanpreviewOfflineFileView view)
  {
    return view.fileViewerAdapter;
  }
  
  /**
   * Passes every argument unchanged to showConfirmDialog; confirmForResume does exactly the same.
   */
  public static void confirmForDownload(TroopCanpreviewOfflineFileView view, boolean z, FileModel model, long l,
      FMDialogInterface fmdi)
  {
    view.showConfirmDialog(z, model, l, fmdi);
  }
  
  public static IFileBrowser getBrowserForResume(TroopCanpreviewOfflineFileView view)
  {
    return view.fileBrowser;
  }
  
  public static IFileViewerAdapter getAdapterForResume(TroopCanpreviewOfflineFileView view)
  {
    return view.fileViewerAdapter;
  }
  
  public static void confirmForResume(TroopCanpreviewOfflineFileView view, boolean z, FileModel model, long l,
      FMDialogInterface fmdi)
  {
    view.showConfirmDialog(z, model, l, fmdi);
  }
  
  public static IFileBrowser getBrowserForDownloadDialog(TroopCanpreviewOfflineFileView view)
  {
    return view.fileBrowser;
  }
  
  public static IFileBrowser getBrowserForResumeDialog(TroopCanpreviewOfflineFileView view)
  {
    return view.fileBrowser;
  }
  
  public TroopCanpreviewOfflineFileView(Activity paramActivity)
  {
    super(paramActivity);
  }
  
  @Override
  public void updateButtonState(int paramInt)
  {
    // The button is fetched from rootView before any branch runs, so hideDownloadButton,
    // showResumeButton and the listeners see the button from the current root view.
    downloadButton = ((TextView)rootView.findViewById(2131367031));
    if (paramInt == 4) {
      hideDownloadButton();
    }
    else if ((isLocalFile(fileViewerAdapter)) && (fileViewerAdapter.getFileEntity().status != 16))
    {
      downloadButton.setVisibility(8);
    }
    else
    {
      // The label is the literal prefix plus the formatted adapter file size in parentheses.
      downloadButton.setText("下载(" + FileSizeFormat.format(fileViewerAdapter.getFileSize()) + ")");
      downloadButton.setOnClickListener(new DownloadClickListener4(this));
      if (fileViewerAdapter.getFileEntity().status != 16) {
        downloadButton.setVisibility(0);
      } else {
        downloadButton.setVisibility(8);
      }
    }
  }
  
  @Override
  public void showResumeButton(boolean canUpload)
  {
    // progressLayout may be null, so it is checked before it is hidden on either path.
    if (progressLayout != null) {
      progressLayout.setVisibility(8);
    }
    // When canUpload is true, nothing happens except hiding the progress layout, so
    // ContinueDownloadListener is only ever built with false.
    if (!canUpload)
    {
      downloadButton = ((TextView)rootView.findViewById(2131367031));
      downloadButton.setVisibility(0);
      downloadButton.setText("继续下载");
      downloadButton.setOnClickListener(new ContinueDownloadListener(this, canUpload));
    }
  }
  
  @Override
  public ArrayList buildMenuItems()
  {
    // Caches the adapter's entity in the inherited field. The result is null, not an empty list,
    // when the entity is null, is a zip inner file or has status 16.
    fileEntity = fileViewerAdapter.getFileEntity();
    if ((fileEntity == null) || (fileEntity.isZipInnerFile) || (fileEntity.status == 16)) {
      return null;
    }
    ArrayList menuItems = new ArrayList();
    menuItems.add(HorizontalListViewAdapter.createMenuItem(2130840532, "存到微云", FileOperaterUtils.getSaveToVelneliaListener(fileBrowser, fileEntity)));
    menuItems.add(HorizontalListViewAdapter.createMenuItem(2130840529, "发给好友", FileOperaterUtils.getSendToFriendListener(fileBrowser, fileEntity)));
    // Otherwise the list always has the two fixed items, plus a third only when
    // FileManagerUtil.canFavorite allows it.
    if (FileManagerUtil.canFavorite(fileEntity)) {
      menuItems.add(HorizontalListViewAdapter.createMenuItem(2130840507, "收藏", FileOperaterUtils.getFavoriteListener(fileBrowser, fileEntity)));
    }
    return menuItems;
  }
}
