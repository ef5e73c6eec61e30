/*
 * Keeps the list of local APK entries shown to callers in step with a LocalApkLoader and a
 * LocalApkProcessor. The constructor creates the loader, registers a callback on it and creates
 * the processor, and loadApkInfos starts a type-1 scan. setApkInstallState updates matching
 * entries and may drop one entry along with its file. It then has the processor sort and rebuild,
 * and posts a copy of the list. Every post hands out a copy or a given list through postCallback.
 */
package com.tencent.huanji.localres.model;

import android.text.TextUtils;

import com.tencent.huanji.Settings;
import com.tencent.huanji.localres.BaseManager;
import com.tencent.huanji.localres.LocalApkProcessor;
import com.tencent.huanji.localres.callback.LocalApkLoaderCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.LoaderCallbackImpl;
import unnamed.NotifyListRunnable;
import unnamed.NotifyRefreshRunnable;
import unnamed.NotifyRemovedRunnable;

public class LocalApkManager extends BaseManager
{
  /**
   * Iterating this synchronized list requires holding its lock, as setApkInstallState and
   * removeFromListByPath do.
   */
  public List apkInfoList = Collections.synchronizedList(new ArrayList());
  public LocalApkLoaderCallback loaderCallback = new LoaderCallbackImpl(this);
  public volatile boolean isRunning;
  public volatile boolean isLoaded;
  public int displayState = 1;
  public LocalApkLoader loader;
  public LocalApkProcessor processor;

  public LocalApkManager() {
    initComponents();
  }

  public void initComponents() {
    this.loader = new LocalApkLoader();
    this.loader.registerCallback(this.loaderCallback);
    this.processor = new LocalApkProcessor();
  }

  public void loadApkInfos() {
    this.loader.scanApkDirs(1);
  }

  /**
   * State 1 marks matches installed and passes them to the processor; any other value only clears
   * mInstall. removedInfo keeps the last match that qualifies for removal, while selectedCount
   * counts every qualifying match that is selected.
   */
  public void setApkInstallState(String apkKey, int state) {
    if (!TextUtils.isEmpty(apkKey)) {
      LocalApkInfo removedInfo = null;
      int selectedCount = 0;
      synchronized (this.apkInfoList) {
      Iterator iterator = this.apkInfoList.iterator();
      while (iterator.hasNext()) {
        LocalApkInfo apkInfo = (LocalApkInfo)iterator.next();
        boolean matches = apkInfo.getLocalApkInfoKey().equals(apkKey);
        if (matches) {
          if (state == 1) {
            apkInfo.mInstall = true;
            apkInfo.mIsHistory = false;
            this.processor.promoteApk(apkInfo);
          } else {
            apkInfo.mInstall = false;
          }
          // The entry is dropped when its file is gone or packages are deleted after install
          if ((!isApkFileExists(apkInfo)) || (Settings.getInstance().isAutoDeletePackage())) {
            removedInfo = apkInfo;

            if (apkInfo.mIsSelect) {
              selectedCount++;
            }
          }
        }
      }
      }
      // freedSize is the removed entry's occupySize, or 0 when nothing is removed.
      long freedSize = 0L;
      if (removedInfo != null) {
        freedSize += removedInfo.occupySize;
        // Removal and file deletion run outside the list lock; removeFromListByPath takes the lock
        // again itself.
        removeApkInfo(removedInfo);
        deleteApkFile(removedInfo);
      }
      // The sort and rebuild run, and a snapshot is posted, even when no entry was removed.
      this.processor.sortLists();
      this.processor.rebuildLists();
      ArrayList snapshot = new ArrayList(this.apkInfoList);
      postCallback(new NotifyRemovedRunnable(this, snapshot, selectedCount, freedSize));
    }
  }

  public void refreshApkList(boolean refreshFlag, int refreshType)
  {
    boolean selectionChanged = this.processor.isSelectionChanged();
    ArrayList snapshot = new ArrayList(this.apkInfoList);
    postCallback(new NotifyRefreshRunnable(this, snapshot, selectionChanged, refreshFlag, refreshType));
  }

  public void updateApkList(List list) {
    postCallback(new NotifyListRunnable(this, list));
  }

  public boolean isApkFileExists(LocalApkInfo apkInfo) {
    if (apkInfo == null) {
      return false;
    }
    return this.loader.fileExists(apkInfo.mLocalFilePath);
  }

  public boolean deleteApkFile(LocalApkInfo apkInfo) {
    if (apkInfo != null) {
      return this.loader.deleteLocalFile(apkInfo);
    }
    return false;
  }

  /**
   * An entry is dropped from three places: this list by file path, the processor, and the loader's
   * cache.
   */
  public void removeApkInfo(LocalApkInfo apkInfo) {
    if (apkInfo == null) {
      return;
    }
    removeFromListByPath(this.apkInfoList, apkInfo.mLocalFilePath);

    this.processor.removeApk(apkInfo);

    this.loader.removeFromCache(apkInfo);
  }

  /**
   * Only the first entry whose mLocalFilePath equals filePath is removed.
   */
  public void removeFromListByPath(List list, String filePath) {
    if ((list == null) || (TextUtils.isEmpty(filePath))) {
      return;
    }
    synchronized (list) {
    int foundIndex = -1;
    int index = 0;
    for (int size = list.size(); index < size; index++) {
      LocalApkInfo apkInfo = (LocalApkInfo)list.get(index);
      if ((apkInfo != null) && (apkInfo.mLocalFilePath.equals(filePath))) {
        foundIndex = index;
        break;
      }
    }
    // The index is checked again before removal.
    if ((foundIndex < 0) || (foundIndex >= list.size())) {
      return;
    }
    try {
      // This is remove(int), so the entry is removed by index, not by object.
      list.remove(foundIndex);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    }
  }
}
