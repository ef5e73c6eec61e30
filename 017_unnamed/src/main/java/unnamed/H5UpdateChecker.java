/*
 * Background check that parses a server response listing H5 packages. It queues a zip download for
 * each package whose local folder is missing or whose folder MD5 differs from the server's. A zip
 * already in the temp folder with the expected MD5 is reused rather than downloaded again, and
 * entries whose paths would resolve outside the home or temp folder are skipped. Afterwards it
 * sends message 103 when the download queue is non-empty, or 105 when the queue is empty but a
 * matching zip was found; otherwise it sends nothing. Any exception ends the check with only a log
 * line.
 */
package unnamed;

import android.util.Log;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.gamecenter.common.util.GCMD5Utils;
import com.tencent.open.base.MD5Utils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

class H5UpdateChecker extends Thread
{
    final GameCenterHandler host;
    /**
     * args[1] holds the JSON response body; no other element is read here.
     */
    final String[] args;
    /**
     * Used only in the failure log line.
     */
    final Integer httpCode;

    H5UpdateChecker(GameCenterHandler host, String[] args, Integer httpCode)
    {
        this.host = host;
        this.args = args;
        this.httpCode = httpCode;
    }

    public void run()
    {
        try
        {
            String response = args[1];
            JSONObject json = new JSONObject(response);
            // A ret other than 0, or a content value that is not an array, ends the check without
            // sending any message.
            if (json.getInt("ret") == 0)
            {
                JSONArray content = json.optJSONArray("content");
                if (content != null)
                {
                    int contentLength = content.length();
                    boolean hasDownloadResource = false;

                    for (int i = 0; i < contentLength; ++i)
                    {
                        // A non-object entry or a missing key throws. The remaining entries are
                        // then abandoned and the final message is never sent.
                        JSONObject obj = (JSONObject)content.opt(i);
                        String name = obj.getString("name");
                        String folderMd5 = obj.getString("foldermd5");
                        String zipMd5 = obj.getString("zipmd5");
                        String zipUrl = obj.getString("url");

                        boolean needDownload = false;
                        String homeFolder = GCCommon.getSDCardH5HomeFolder();
                        String folderPath = homeFolder + File.separator + name;
                        File folder = new File(folderPath);
                        // Canonical-path guard: a name such as ../x resolves outside the home
                        // folder, so that entry is logged and skipped.
                        if (!isWithin(new File(homeFolder), folder))
                        {
                            QLog.e("GameCenterActivity", "@folder name outside H5 home folder: " + name);
                            continue;
                        }
                        // A missing folder needs a download and an existing directory is compared
                        // by MD5. A path that exists but is not a directory leaves needDownload
                        // false.
                        if (!folder.exists())
                        {
                            needDownload = true;
                        }
                        else if (folder.isDirectory())
                        {
                            String sdcardFolderMd5 = GCMD5Utils.encodeFolder(folder.getPath());
                            if (!(sdcardFolderMd5.equals(folderMd5)))
                            {
                                needDownload = true;
                                QLog.e("GameCenterActivity", "@folder.getPath() = " + folder.getPath() + ",sdcardFolderMd5 = " + sdcardFolderMd5 + ",client md5 is different with Server");
                            }
                        }

                        if (needDownload)
                        {
                            String fileName = zipUrl.substring(zipUrl.lastIndexOf(File.separator) + 1);
                            String zipTempFolder = GCCommon.getSDCardH5DownloadZipTempFolder();
                            String filePath = zipTempFolder + File.separator + fileName;
                            File file = new File(filePath);
                            if (!isWithin(new File(zipTempFolder), file))
                            {
                                QLog.e("GameCenterActivity", "@zip file name outside download folder: " + fileName);
                                continue;
                            }
                            // A previously downloaded zip is reused when its MD5 matches, otherwise it is replaced
                            if ((file != null) && (file.exists()))
                            {
                                String localFileMd5 = MD5Utils.encodeFileHexStr(filePath);
                                if (zipMd5.equals(localFileMd5))
                                {
                                    // Remembered so that, when nothing ends up queued, the
                                    // activity still learns that a usable zip is present.
                                    hasDownloadResource = true;
                                    continue;
                                }
                                // A stale zip with the wrong MD5 is removed before the same path
                                // is queued for a fresh download.
                                file.delete();
                            }

                            // The task carries the expected MD5 and the folder name with the
                            // download, and its attempt count is raised from zero to one.
                            DownloadTask task = new DownloadTask(this.host.activity);
                            task.zipMd5 = zipMd5;
                            DownloadTask.incrementAttempts(task);
                            task.folderName = name;

                            GameCenterActivity._access$400(this.host.activity).addTask(zipUrl, filePath, task);
                        }
                    }

                    // The count covers everything in the queue from _access$400, including tasks
                    // added before this check ran.
                    if (GameCenterActivity._access$400(this.host.activity).getTaskCount() == 0)
                    {
                        if (hasDownloadResource)
                        {
                            GameCenterActivity._access$500(this.host.activity).sendEmptyMessage(105);
                        }
                    }
                    else
                        GameCenterActivity._access$600(this.host.activity).sendEmptyMessage(103);
                }
            }
        }
        catch (Exception e)
        {
            Log.e("GameCenterActivity", "checkUpdateH5 ~~ exception httpCode = " + this.httpCode + ",e.toString = " + e.getMessage());
        }
    }

    /**
     * Returns true only when target lies strictly under base. The trailing separator keeps a
     * sibling such as /home2 from matching /home, and base itself does not match. An IOException
     * during canonicalisation counts as outside.
     */
    private static boolean isWithin(File base, File target)
    {
        try
        {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator))
                basePath = basePath + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
