/*
 * Checks each H5 package in a server response against the local copy and queues downloads for
 * packages that are missing or changed. It runs on its own thread, started by
 * GameCenterActivityHandler with the String[] result. isInsideFolder keeps the folder and zip
 * paths inside their base folders. After the loop it posts 1005 when nothing is queued and a valid
 * zip is already on disk, or 1003 when download tasks are pending.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.gamecenter.common.util.GCMD5Utils;
import com.tencent.open.base.MD5Utils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

class H5UpdateCheckThread
  extends Thread
{
  final GameCenterActivityHandler handler;
  final String[] result;
  final Integer httpCode;
  
  H5UpdateCheckThread(GameCenterActivityHandler paramGameCenterActivityHandler, String[] paramArrayOfString, Integer paramInteger)
  {
    this.handler = paramGameCenterActivityHandler;
    this.result = paramArrayOfString;
    this.httpCode = paramInteger;
  }
  
  @Override
  public void run()
  {
    try
    {
      // result[1] is the response body; if ret is not 0 or the content array is missing, the run
      // ends without sending a message.
      String response = this.result[1];
      JSONObject json = new JSONObject(response);
      if (json.getInt("ret") == 0)
      {
        JSONArray contents = json.optJSONArray("content");
        if (contents != null)
        {
          int count = contents.length();
          boolean zipReady = false;
          for (int i = 0; i < count; i++)
          {
            JSONObject item = (JSONObject)contents.opt(i);
            // getString throws on a missing key, so the remaining items are skipped and control
            // goes to the catch.
            String name = item.getString("name");
            String folderMd5 = item.getString("foldermd5");
            String zipMd5 = item.getString("zipmd5");
            String url = item.getString("url");
            File folder = new File(GCCommon.getSDCardH5HomeFolder() + File.separator + name);
            if (!isInsideFolder(GCCommon.getSDCardH5HomeFolder(), folder))
            {
              QLog.e("GameCenter", 2, "checkUpdateH5 ~~ skip item, name outside h5 folder: " + name);
              continue;
            }
            boolean needUpdate = false;
            // A missing folder needs an update. An existing directory is hashed again and compared
            // with foldermd5. A path that exists but is not a directory is left alone.
            if (!folder.exists())
            {
              needUpdate = true;
            }
            else if (folder.isDirectory())
            {
              String sdcardFolderMd5 = GCMD5Utils.encodeFolder(folder.getPath());
              if (!sdcardFolderMd5.equals(folderMd5))
              {
                QLog.e("GameCenter", 2, "@folder.getPath() = " + folder.getPath() + ",sdcardFolderMd5 = " + sdcardFolderMd5 + ",client md5 is different with Server");
                needUpdate = true;
              }
            }
            if (needUpdate)
            {
              // The zip name is the URL text after the last separator, so .../pkg/a.zip gives
              // a.zip.
              String zipName = url.substring(url.lastIndexOf(File.separator) + 1);
              String zipPath = GCCommon.getSDCardH5DownloadZipTempFolder() + File.separator + zipName;
              File zipFile = new File(zipPath);
              if (!isInsideFolder(GCCommon.getSDCardH5DownloadZipTempFolder(), zipFile))
              {
                QLog.e("GameCenter", 2, "checkUpdateH5 ~~ skip item, zip outside download folder: " + zipName);
                continue;
              }
              if ((zipFile != null) && (zipFile.exists()))
              {
                // an already downloaded zip with the expected md5 is not fetched again
                if (zipMd5.equals(MD5Utils.encodeFileHexStr(zipPath)))
                {
                  // A zip already on disk with a matching md5 is kept and sets zipReady; a zip
                  // whose md5 differs is deleted and downloaded again.
                  zipReady = true;
                  continue;
                }
                zipFile.delete();
              }
              DownloadInfo info = new DownloadInfo(this.handler.activity);
              info.md5 = zipMd5;
              // Moves the count from 0 to 1 for this new download record.
              DownloadInfo.getAndIncrementCount(info);
              info.name = name;
              this.handler.activity.downloadManager.download(url, zipPath, info);
            }
          }
          if (this.handler.activity.downloadManager.getTaskCount() == 0)
          {
            if ((zipReady) && (GameCenterActivity.getReadyHandler(this.handler.activity) != null)) {
              GameCenterActivity.getReadyMessageHandler(this.handler.activity).sendEmptyMessage(1005);
            }
          }
          else if (GameCenterActivity.getDownloadHandler(this.handler.activity) != null)
          {
            GameCenterActivity.getDownloadMessageHandler(this.handler.activity).sendEmptyMessage(1003);
          }
        }
      }
    }
    catch (Exception localException)
    {
      QLog.e("GameCenter", 2, "checkUpdateH5 ~~ exception httpCode = " + this.httpCode + ",e.toString = " + localException.getMessage());
    }
  }
  
  /**
   * Returns true only if the file's canonical path lies under baseFolder. Making the path
   * canonical resolves .. and links, so a name such as ../x that climbs out is rejected. The
   * trailing separator stops a sibling such as base2 from matching base. An IOException counts as
   * outside.
   */
  private static boolean isInsideFolder(String baseFolder, File file)
  {
    try
    {
      String basePath = new File(baseFolder + File.separator).getCanonicalPath();
      if (!basePath.endsWith(File.separator)) {
        basePath = basePath + File.separator;
      }
      return file.getCanonicalPath().startsWith(basePath);
    }
    catch (IOException localIOException)
    {
      return false;
    }
  }
}
