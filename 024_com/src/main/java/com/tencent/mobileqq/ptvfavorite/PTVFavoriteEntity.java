/*
 * Holds one saved short video, unique by its video md5, and builds it from a chat video message.
 * Building first copies the video and its thumbnail into the favourites folder. Any failure leaves
 * the entity unbuilt, and parse then returns null. Callers add the result to the favourites list
 * and the database.
 */
package com.tencent.mobileqq.ptvfavorite;

import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageForShortVideo;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public class PTVFavoriteEntity
  extends Entity
{
  public long duration;
  public int fileHeight;
  public long fileSize;
  public String fileSource;
  public int fileWidth;
  @unique
  public String md5;
  public long sendTime;
  public String thumPath;
  public int thumbHeight;
  public String thumbMD5;
  public int thumbWidth;
  public String videoFileSourceDir;
  public String videoPath;
  
  public PTVFavoriteEntity()
  {
    // Hotpatch marker read
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  /**
   * The labeled block lets each failure skip building the entity, so the method returns null. The
   * result code is used only for the log line.
   */
  public static PTVFavoriteEntity parse(MessageForShortVideo video, QQAppInterface app)
  {
    PTVFavoriteEntity entity = null;
    // 0: parsed, 1: missing md5, 2: video copy failed, 3: thumb copy failed, 4: exception
    int result = 0;
    copy:
    {
      try
      {
        String md5 = video.md5;
        String thumbMd5 = video.thumbMD5;
        if ((!TextUtils.isEmpty(md5)) && (!TextUtils.isEmpty(thumbMd5)))
        {
          makeSureDir(PTVFavoriteManager.DIR_PATH);
          // Videos go in a per-user folder named by md5, e.g. DIR_PATH + uin + "/" + md5 + ".mp4".
          // An existing file there is reused rather than copied again.
          String userDir = PTVFavoriteManager.DIR_PATH + app.getCurrentUin() + "/";
          makeSureDir(userDir);
          String videoPath = userDir + md5 + ".mp4";
          if (!FileUtils.fileExists(videoPath))
          {
            String sourceVideoPath;
            // A video collected from a forward has no path of its own from ShortVideoUtils. Its
            // local file name, set by collectFromForward, is used as the source instead.
            if (video.collectFromForward) {
              sourceVideoPath = video.videoFileName;
            } else {
              sourceVideoPath = ShortVideoUtils.getVideoPath(video, "mp4");
            }
            if ((!FileUtils.fileExists(sourceVideoPath)) || (!copyFile(sourceVideoPath, videoPath)))
            {
              result = 2;
              break copy;
            }
          }
          // The thumbnail path is built from app.getAccount() rather than getCurrentUin(), and the
          // file is named by the thumbnail md5.
          String thumbPath = PTVFavoriteManager.DIR_PATH + app.getAccount() + "/" + thumbMd5 + ".jpg";
          if (!FileUtils.fileExists(thumbPath))
          {
            String sourceThumbPath = ShortVideoUtils.getThumbPath(video.thumbMD5, "jpg");
            if ((!FileUtils.fileExists(sourceThumbPath)) || (!copyFile(sourceThumbPath, thumbPath)))
            {
              result = 3;
              break copy;
            }
          }
          // A .nomedia file is written into the favourites folder after both copies succeed.
          FileUtils.createFile(PTVFavoriteManager.NOMEDIA_PATH);
          entity = new PTVFavoriteEntity();
          entity.md5 = md5;
          entity.videoPath = videoPath;
          entity.thumPath = thumbPath;
          entity.thumbHeight = video.thumbHeight;
          entity.thumbWidth = video.thumbWidth;
          entity.thumbMD5 = video.thumbMD5;
          entity.sendTime = NetConnInfoCenter.getServerTimeMillis();
          entity.fileSize = video.videoFileSize;
          entity.fileWidth = video.fileWidth;
          entity.fileHeight = video.fileHeight;
          entity.duration = video.videoFileTime;
          entity.fileSource = video.fileSource;
          entity.videoFileSourceDir = video.mVideoFileSourceDir;
        }
        else
        {
          result = 1;
        }
      }
      catch (Exception e)
      {
        result = 4;
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d("PTVFavoriteManager", 4, "parse from msg : " + result);
    }
    return entity;
  }
  
  /**
   * Creates the folder if it is missing. It returns when the path is a directory or cannot be
   * written. Only a writable path that is not a directory, such as a plain file, is deleted and
   * made again as a folder.
   */
  private static void makeSureDir(String path)
  {
    File dir = new File(path);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    while ((dir.isDirectory()) || (!dir.canWrite())) {
      return;
    }
    dir.delete();
    dir.mkdirs();
  }
  
  /**
   * Success is judged only by whether the target file exists after the copy. A missing source
   * returns false without trying to copy.
   */
  public static boolean copyFile(String sourcePath, String targetPath)
  {
    boolean copied = false;
    File sourceFile = new File(sourcePath);
    if (sourceFile.exists())
    {
      File targetFile = new File(targetPath);
      FileUtils.copyFile(sourceFile, targetFile);
      if (targetFile.exists()) {
        copied = true;
      }
    }
    return copied;
  }
}
