/*
 * Downloads a troop organisation member's avatar and keeps its stored face setting up to date.
 * downloadFace loads or creates the Setting for the converted uin and copies the head info into
 * it. It then decides whether a download is needed: the setting is new, the head timestamp changed
 * (which also deletes the old file), or the file is missing. The size suffix comes from the face
 * flags and the URL host may be rewritten. After a successful downloadToFile, the setting is
 * handed to a task posted via ThreadManager and the face cache is refreshed. onFaceDownloaded is
 * reported at the end on every path except an exception while preparing the file path.
 */
package com.tencent.mobileqq.troop.org.data;

import AvatarInfo.QQHeadInfo;

import android.text.TextUtils;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.FaceDownloader;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.Setting;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.transfile.NearbyImgDownloader;
import com.tencent.mobileqq.troop.utils.TroopUtils;
import com.tencent.mobileqq.util.FaceInfo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.TroopOrgFaceSettingTask;

public class TroopOrgMemberFaceDownloader
  extends FaceDownloader
{
  public QQAppInterface app;
  private FriendListHandler friendListHandler;
  
  public TroopOrgMemberFaceDownloader(AppInterface paramAppInterface)
  {
    super(paramAppInterface);
    boolean bool = NotVerifyClass.DO_VERIFY_CLASS;
    this.app = ((QQAppInterface)paramAppInterface);
    this.friendListHandler = ((FriendListHandler)paramAppInterface.getBusinessHandler(1));
  }
  
  @Override
  public String getFaceDir()
  {
    return null;
  }
  
  @Override
  public String getFaceKey()
  {
    return null;
  }
  
  @Override
  protected void downloadFace(FaceInfo paramFaceInfo)
  {
    QQHeadInfo localQQHeadInfo = paramFaceInfo.headInfo;
    // Settings are keyed by a uin derived from the member uin, while the file paths below use the
    // raw member uin.
    String str = TroopUtils.toFaceSettingUin(paramFaceInfo.memberUin);
    if (!TextUtils.isEmpty(localQQHeadInfo.downLoadUrl))
    {
      Setting localSetting2 = this.app.getFaceSetting(str);
      Setting localSetting1 = localSetting2;
      boolean bool;
      // bool means a download is needed; a brand-new setting always needs one.
      if (localSetting2 == null)
      {
        localSetting1 = new Setting();
        localSetting1.uin = str;
        bool = true;
      }
      else
      {
        bool = false;
      }
      localSetting1.bUsrType = localQQHeadInfo.dstUsrType;
      localSetting1.url = localQQHeadInfo.downLoadUrl;
      localSetting1.bFaceFlags = localQQHeadInfo.dwFaceFlgas;
      localSetting1.updateTimestamp = System.currentTimeMillis();
      localSetting1.bHeadType = localQQHeadInfo.cHeadType;
      // For an existing setting whose head timestamp differs, the stale file is deleted and a
      // download is forced.
      if ((!bool) && (localSetting1.headImgTimestamp != localQQHeadInfo.dwTimestamp))
      {
        str = this.app.getFaceFilePath(localSetting1.bUsrType, paramFaceInfo.memberUin, localQQHeadInfo.idType);
        File localFile = new File(str);
        if ((localFile != null) && (localFile.exists())) {
          localFile.delete();
        }
        bool = true;
      }
      localSetting1.headImgTimestamp = localQQHeadInfo.dwTimestamp;
      boolean downloaded = false;
      File localFile2;
      try
      {
        str = this.app.getFaceFilePath(localQQHeadInfo.dstUsrType, paramFaceInfo.memberUin, localQQHeadInfo.idType);
        // The parent directory is everything up to the last '/'; a path without '/' makes
        // substring throw, which is caught and ends the method with no notification.
        String str2 = str.substring(0, str.lastIndexOf("/"));
        File localFile1 = new File(str2);
        if ((localFile1 != null) && (!localFile1.exists())) {
          localFile1.mkdirs();
        }
        localFile2 = new File(str);
        // Even when the setting is unchanged, a missing file still forces a download.
        if (!bool) {
          bool = !localFile2.exists();
        }
      }
      catch (Exception localException)
      {
        return;
      }
      if (bool)
      {
        int i;
        // The size suffix is added to the URL: flag 0x8 gives 140, else 0x4 gives 100, else 40, so
        // flags 0xC give url + "140".
        if ((localSetting1.bFaceFlags & 0x8) != 0) {
          i = 140;
        } else if ((localSetting1.bFaceFlags & 0x4) != 0) {
          i = 100;
        } else {
          i = 40;
        }
        str = localSetting1.url + i;
        // If the URL is malformed, the string is passed to downloadToFile unchanged.
        try
        {
          URL localURL = new URL(str);
          if (NearbyImgDownloader.needConvertHost(localURL.getHost())) {
            str = NearbyImgDownloader.convertUrl(localURL).toString();
          }
        }
        catch (MalformedURLException localMalformedURLException) {}
        // A return value of 0 from downloadToFile counts as success.
        if (downloadToFile(str, localFile2, paramFaceInfo, false) == 0)
        {
          ThreadManager.postRunnable(new TroopOrgFaceSettingTask(this, localSetting1, paramFaceInfo), null, false);
          this.app.updateFaceCache(109, paramFaceInfo.memberUin, localQQHeadInfo.idType);
          downloaded = true;
        }
      }
      // Listeners are told when the file was just fetched or was already current; a failed
      // download sends no notification here.
      if ((downloaded) || (!bool)) {
        this.friendListHandler.notifyUI(103, true, new Object[] { paramFaceInfo.memberUin });
      }
    }
    ((FriendListHandler)this.app.getBusinessHandler(1)).onFaceDownloaded(paramFaceInfo.memberUin, true);
  }
}
