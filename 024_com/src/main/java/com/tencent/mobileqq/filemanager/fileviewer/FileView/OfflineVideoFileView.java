/*
 * Offline video viewer with a troop cloud path. For video files of cloud type 4, initFmObserver
 * reports a statistic, hides the cloud button and tip, posts handler messages, starts a troop
 * download within the size limit and checks the troop whitelist. Other files use the base setup.
 * The handler, download observer and control proxy are created with the view and handed to helper
 * classes. onDestroy removes pending messages and nulls these fields. A cloud-button click finds
 * the troop's transfer manager and posts the download to a worker thread, and getMenuItems builds
 * the action menu from local presence and cloud type.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.troop.file.TroopFileProtocol;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.FileOperaterUtils;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.HorizontalListViewAdapter;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

import java.util.ArrayList;

import unnamed.VideoTipHandler;
import unnamed.VideoDownloadObserver;
import unnamed.WhitelistCallback;
import unnamed.TroopDownloadRunnable;
import unnamed.VideoControlProxy;

public class OfflineVideoFileView
  extends OfflineVideoFileViewBase
  implements View.OnClickListener
{
  /**
   * Created in the constructor and started right away, before createView runs.
   */
  private final OfflineVideoFileViewBase.IControllProxyInterface controlProxy;
  /**
   * Time of the last accepted cloud-button click, used for the 500 ms gap check in onClick.
   */
  protected long lastClickTime;
  public boolean isPlayable;
  public TextView cloudButton;
  public String filePath;
  public String fileUrl;
  public FileManagerEntity fileEntity;
  /**
   * Receives message codes 1, 3, 4 and 7 from this class; cleared and set to null in onDestroy.
   */
  public Handler handler = new VideoTipHandler(this);
  public TextView tipView;
  /**
   * Copied from cached troop info while it is fresh; 0 leads to message 4 and any other value to
   * message 3.
   */
  public int whiteState;
  public TroopFileProtocol.ReqDownloadFileObserver downloadObserver = new VideoDownloadObserver(this);
  public IphoneTitleBarActivity titleBarActivity;
  
  public OfflineVideoFileView(Activity paramActivity, QQAppInterface paramQQAppInterface)
  {
    super(paramActivity);
    this.titleBarActivity = ((IphoneTitleBarActivity)paramActivity);
    // The proxy is handed this view, after titleBarActivity has been assigned.
    this.controlProxy = new VideoControlProxy(this, paramQQAppInterface);
    getControlProxy().start();
  }
  
  @Override
  public boolean canPreview()
  {
    return true;
  }
  
  @Override
  protected OfflineVideoFileViewBase.IControllProxyInterface getControlProxy()
  {
    return this.controlProxy;
  }
  
  @Override
  public View createView(ViewGroup paramViewGroup)
  {
    this.rootView = ((LayoutInflater)BaseApplicationImpl.getContext().getSystemService("layout_inflater")).inflate(2130969662, paramViewGroup, false);
    initFmObserver();
    return this.rootView;
  }
  
  @Override
  protected void initFmObserver()
  {
    // Only file type 2 with cloud type 4 takes the troop path; everything else gets the base
    // setup.
    if ((this.adapter.getFileType() == 2) && (this.adapter.getCloudType() == 4))
    {
      ReportController.report(null, "P_CliOper", "BizTechReport", "", "troop_troopfile_video_cloudPlay", "video_file_preview", 0, 0, "", "", "", "");
      super.initFmObserver();
      this.tipView = ((TextView)this.rootView.findViewById(2131366922));
      this.cloudButton = ((TextView)this.rootView.findViewById(2131367051));
      // 8 is View.GONE.
      this.cloudButton.setVisibility(8);
      this.cloudButton.setOnClickListener(this);
      this.tipView.setVisibility(8);
      Message localMessage = this.handler.obtainMessage(1);
      this.handler.sendMessage(localMessage);
      boolean bool = false;
      // Status 8 refreshes progress at once, and the flag prevents a second refresh after
      // startTroopDownload.
      if (this.adapter.getStatusCode() == 8)
      {
        bool = true;
        refreshProgress();
      }
      if (isWithinSizeLimit(this.adapter))
      {
        startTroopDownload();
        if (!bool) {
          refreshProgress();
        }
      }
      // Without the player SDK installed, message 4 is also posted.
      if (!TVK_SDKMgr.isInstalled(BaseApplicationImpl.getContext()))
      {
        localMessage = this.handler.obtainMessage(4);
        this.handler.sendMessage(localMessage);
        if (QLog.isColorLevel()) {
          QLog.d("sample_dev", 2, "群文件debug提示：tbs播放组件没有准备好!请将tbs.apk拷贝到SD卡tbs/com.tencent.mobileqq/目录下,再进入webView下载tbs组件");
        }
      }
      this.fileEntity = this.adapter.getFileEntity();
      // A null entity posts message 4; otherwise the whitelist check runs, and a false result is
      // only logged.
      if (this.fileEntity == null) {
        this.handler.sendMessage(this.handler.obtainMessage(4));
      } else if ((!checkTroopWhitelist(this.fileEntity)) && (QLog.isColorLevel())) {
        QLog.d("sample_dev", 2, "requestWhitelist 群的本地信息为空!!!!");
      }
    }
    else
    {
      super.initFmObserver();
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Only the cloud button id is handled; other ids do nothing.
    switch (paramView.getId())
    {
    case 2131367051:
      // ignore clicks that come too quickly after the previous one
      if (System.currentTimeMillis() - this.lastClickTime < 500L)
      {
        if (QLog.isColorLevel()) {
          QLog.d("sample_dev", 2, "~~~~~点击频率过快!!!!");
        }
        return;
      }
      // Only accepted clicks update the timestamp. For clicks at 0, 300 and 600 ms, the one at 300
      // is dropped, and the one at 600 passes because 600 - 0 >= 500.
      this.lastClickTime = System.currentTimeMillis();
      FileManagerEntity localFileManagerEntity = this.adapter.getFileEntity();
      if (localFileManagerEntity == null)
      {
        this.handler.sendMessage(this.handler.obtainMessage(7));
        return;
      }
      TroopFileTransferManager localTroopFileTransferManager;
      // The managers map is read under the class lock, and the download is started after the lock
      // is released.
      synchronized (TroopFileTransferManager.class)
      {
        localTroopFileTransferManager = (TroopFileTransferManager)TroopFileTransferManager.managers.get(localFileManagerEntity.TroopUin);
        if (localTroopFileTransferManager == null)
        {
          if (QLog.isDevelopLevel()) {
            QLog.i("OfflineVideoFileView", 4, "bad troopUin" + localFileManagerEntity.TroopUin);
          }
          this.handler.sendMessage(this.handler.obtainMessage(7));
          return;
        }
      }
      downloadTroopFile(localTroopFileTransferManager, localFileManagerEntity);
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onDestroy()
  {
    this.filePath = null;
    this.fileUrl = null;
    // Pending messages are removed before the handler reference is dropped.
    this.handler.removeCallbacksAndMessages(null);
    this.handler = null;
    this.downloadObserver = null;
    super.onDestroy();
  }
  
  @Override
  public void onPause() {}
  
  @Override
  public boolean onBackPressed()
  {
    // Orientation 1 is portrait; returning false leaves the back press unconsumed.
    this.activity.setRequestedOrientation(1);
    return false;
  }
  
  /**
   * Returns false only when the troop manager or troop info is missing. While server time has not
   * passed mTroopFileVideoReqInterval, it posts message 3 or 4 from the cached flag. Otherwise it
   * requests the whitelist asynchronously, passing the troop info and manager to the callback.
   */
  protected boolean checkTroopWhitelist(FileManagerEntity paramFileManagerEntity)
  {
    TroopManager troopManager = (TroopManager)this.titleBarActivity.app.getManager(51);
    boolean bool;
    if (troopManager == null)
    {
      bool = false;
    }
    else
    {
      TroopInfo troopInfo = troopManager.getTroopInfo(String.valueOf(paramFileManagerEntity.TroopUin));
      if (troopInfo == null)
      {
        bool = false;
      }
      else if (NetConnInfoCenter.getServerTimeMillis() <= troopInfo.mTroopFileVideoReqInterval)
      {
        // cached whitelist state is still valid
        this.whiteState = troopInfo.mTroopFileVideoIsWhite;
        if (troopInfo.mTroopFileVideoIsWhite != 0) {
          this.handler.sendMessage(this.handler.obtainMessage(3));
        } else {
          this.handler.sendMessage(this.handler.obtainMessage(4));
        }
        bool = true;
      }
      else
      {
        TroopFileVideoOnlinePlayManager.requestWhitelist(this.titleBarActivity.app, paramFileManagerEntity.TroopUin, new WhitelistCallback(this, troopInfo, troopManager));
        bool = true;
      }
    }
    return bool;
  }
  
  protected void downloadTroopFile(TroopFileTransferManager paramTroopFileTransferManager, FileManagerEntity paramFileManagerEntity)
  {
    // Moves the download off the click's UI thread onto a ThreadManager worker.
    ThreadManager.post(new TroopDownloadRunnable(this, paramFileManagerEntity, paramTroopFileTransferManager), 8, null, true);
  }
  
  @Override
  public ArrayList getMenuItems()
  {
    // Also refreshes the inherited entity field, which the conditions below read.
    this.entity = this.adapter.getFileEntity();
    String str = this.adapter.getFilePath();
    boolean bool = FileUtil.fileExists(str);
    ArrayList localArrayList;
    // A zip inner file that is not on disk gets null, meaning no menu.
    if ((!bool) && (this.entity != null) && (this.entity.isZipInnerFile))
    {
      localArrayList = null;
    }
    else
    {
      localArrayList = new ArrayList();
      // Save-to-cloud comes from the local path, from a successfully sent cloud type 1 entity, or
      // from cloud type 4, in that order of preference.
      if (bool) {
        localArrayList.add(HorizontalListViewAdapter.createMenuItem(2130840532, "存到微云", FileOperaterUtils.saveToCloud(this.observer, str)));
      } else if ((this.adapter.getCloudType() == 1) && (this.entity != null) && (!this.entity.sendCloudUnsuccessful())) {
        localArrayList.add(HorizontalListViewAdapter.createMenuItem(2130840532, "存到微云", FileOperaterUtils.saveToCloud(this.adapter.getFileEntity())));
      } else if (this.adapter.getCloudType() == 4) {
        localArrayList.add(HorizontalListViewAdapter.createMenuItem(2130840532, "存到微云", FileOperaterUtils.saveFromCloud(this.observer, this.adapter.getFileEntity())));
      }
      if ((this.adapter.getCloudType() == 1) && (this.entity != null) && (!this.entity.sendCloudUnsuccessful())) {
        localArrayList.add(HorizontalListViewAdapter.createMenuItem(2130840529, "发给好友", FileOperaterUtils.shareToFriend(this.observer, this.adapter.getFileEntity(), this.activity)));
      } else if (this.adapter.getCloudType() == 4) {
        localArrayList.add(HorizontalListViewAdapter.createMenuItem(2130840529, "发给好友", FileOperaterUtils.shareToFriendCloud(this.observer, this.adapter.getFileEntity())));
      }
      if (FileManagerUtil.isCollectable(this.adapter.getFileEntity())) {
        localArrayList.add(HorizontalListViewAdapter.createMenuItem(2130840507, "收藏", FileOperaterUtils.addFavorite(this.observer, this.adapter.getFileEntity())));
      }
      DataLineHandler dataLineHandler = (DataLineHandler)((QQAppInterface)BaseApplicationImpl.sApplication.getRuntime()).getBusinessHandler(8);
      // Print is offered only when the data-line handler and its print helper exist and accept the
      // file name.
      if ((dataLineHandler != null) && (dataLineHandler.printHelper != null) && (dataLineHandler.printHelper.canPrint(this.adapter.getFileName()))) {
        localArrayList.add(HorizontalListViewAdapter.createMenuItem(2130840531, "打印", FileOperaterUtils.printFile(this.observer, dataLineHandler, this.observer.getActivity(), this.adapter.getFilePath())));
      }
      // Open with another app is added only for local files, and the list is returned without it
      // when the visible button already shows that label.
      if (bool)
      {
        View localView = getRootView();
        if (localView != null)
        {
          TextView localTextView = (TextView)localView.findViewById(2131367031);
          // the button already offers opening with another app
          if ((localTextView != null) && (localTextView.getVisibility() == 0) && ("用其他应用打开".equals(localTextView.getText().toString()))) {
            return localArrayList;
          }
        }
        localArrayList.add(HorizontalListViewAdapter.createMenuItem(2130840530, "用其他应用打开", FileOperaterUtils.openWithOtherApp(this.observer, dataLineHandler, this.observer.getActivity(), this.adapter.getFilePath())));
      }
    }
    return localArrayList;
  }
  
  @Override
  protected void updateView()
  {
    // After the base update, the button with the id that getMenuItems checks is made INVISIBLE
    // (4), keeping its layout space.
    super.updateView();
    ((TextView)this.rootView.findViewById(2131367031)).setVisibility(4);
  }
}
