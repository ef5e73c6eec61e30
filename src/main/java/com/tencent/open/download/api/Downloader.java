package com.tencent.open.download.api;

import android.os.Environment;

import com.tencent.open.base.AppUtil;
import com.tencent.open.download.common.DownloadDBHelper;
import com.tencent.open.download.common.PieceDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app download of the open platform's piece downloader: its state, sizes, shown (phony)
 * percent and stored piece rows, reported to a DownloadListener. This build has no download
 * transport: start() records the task and then reports the failure the way the listeners handle
 * one (onDownloadError), as a download with no network would.
 * States: 1 not started, 2 downloading, 3 paused, 4 completed, 6 installed, -1 cancelled, -4 error.
 */
public class Downloader
{
  public static final String DOWNLOAD_PATH = "/Tencent/QQAppCenter/download/";

  public enum eventId
  {
    DOWNLOAD_ADDED, DOWNLOAD_WAITING, DOWNLOAD_UPDATE, DOWNLOAD_PAUSED, DOWNLOAD_RESUMED, DOWNLOAD_ERROR,
    DOWNLOAD_CANCELLED, DOWNLOAD_COMPLETED, DOWNLOAD_URL_CHANGED_ERROR
  }

  public final String key;
  public final String appId;
  public String downloadUrl;
  public String packageName;
  public String notifyId;
  public int networkFlag;
  public int networkType = PieceDownloadManager.getNetworkType();
  public int wifiOnly;
  public int status;
  public double percent;
  public double phonyPercent;
  public double maxPhonyPercent = 90.0D;
  public long downloadedSize;
  public long fileSize;
  private final StringBuilder extras = new StringBuilder();
  private final DownloadDBHelper dbHelper;
  private DownloadListener listener;
  private volatile int state = 1;

  public Downloader(String appId, String downloadUrl, String packageName, DownloadDBHelper dbHelper, String notifyId, int wifiOnly, String sendTime)
  {
    this.key = appId;
    this.appId = appId;
    this.downloadUrl = downloadUrl;
    this.packageName = packageName == null ? "" : packageName;
    this.dbHelper = dbHelper;
    this.notifyId = notifyId;
    this.wifiOnly = wifiOnly;
    if (sendTime != null)
      this.extras.append(sendTime);
  }

  public static String getLocalfileName(String url)
  {
    if (url == null)
      return "";
    String path = url;
    int query = path.indexOf('?');
    if (query >= 0)
      path = path.substring(0, query);
    String name = path.substring(path.lastIndexOf('/') + 1);
    return name.length() > 0 ? name : Integer.toHexString(url.hashCode()) + ".apk";
  }

  public static String getFilePath(String appId, String fileName, String suffix)
  {
    return Environment.getExternalStorageDirectory().getAbsolutePath() + DOWNLOAD_PATH + appId + "/" + fileName + suffix;
  }

  /** Whole percent of done over total; an unknown total (0 or less) gives 0. */
  public static int getDownloadPercent(long total, long done)
  {
    if (total <= 0L)
      return 0;
    return (int)(done * 100L / total);
  }

  public String getFilePath()
  {
    return getFilePath(this.appId, getLocalfileName(this.downloadUrl), "");
  }

  public void setListener(DownloadListener listener)
  {
    this.listener = listener;
  }

  public int getState()
  {
    return this.state;
  }

  public long getCompleteSize()
  {
    return this.downloadedSize;
  }

  public long getTotalSize()
  {
    return this.fileSize;
  }

  /** The send times of the pages that asked for this download, comma separated. */
  public StringBuilder getExtras()
  {
    return this.extras;
  }

  public List<String> getNotifyIds()
  {
    List<String> ids = new ArrayList<String>();
    for (String id : this.extras.toString().split(","))
      if (id.length() > 0)
        ids.add(id);
    return ids;
  }

  public boolean isDownloading()
  {
    return this.state == 2;
  }

  public boolean isFinished()
  {
    return this.state == 4 || this.state == 6;
  }

  public void start()
  {
    this.state = 2;
    this.status = 0;
    saveInfo();
    notifyEvent(eventId.DOWNLOAD_RESUMED);
    // No download transport in this build: the request fails.
    this.state = -4;
    notifyEvent(eventId.DOWNLOAD_ERROR);
  }

  public void pause()
  {
    if (this.state == 2 || this.state == 1)
    {
      this.state = 3;
      saveInfo();
      notifyEvent(eventId.DOWNLOAD_PAUSED);
    }
  }

  public void stop()
  {
    if (this.state == 2)
      this.state = 3;
  }

  /** Drops the task: its rows, both manager entries and its files. */
  public void remove()
  {
    this.state = -1;
    if (this.dbHelper != null)
      this.dbHelper.deleteDownloadInfos(this.appId);
    PieceDownloadManager.getInstance().removeDownloader(this.key);
    PieceDownloadManager.getInstance().removeAppDownloader(this.key);
    String name = getLocalfileName(this.downloadUrl);
    new File(getFilePath(this.appId, name, "")).delete();
    new File(getFilePath(this.appId, name, ".temp")).delete();
    notifyEvent(eventId.DOWNLOAD_CANCELLED);
  }

  /** Called when a package is added: an installed package ends the task, else it starts again. */
  public void restart()
  {
    if (AppUtil.appIsExists(this.packageName.replace("package:", "")))
    {
      this.state = 6;
      if (this.listener != null)
        this.listener.onDownloadInstalled(this.appId);
      return;
    }
    start();
  }

  public void notifyEvent(eventId event)
  {
    DownloadListener l = this.listener;
    if (l == null)
      return;
    switch (event)
    {
    case DOWNLOAD_ADDED:
      l.onDownloadAdded(this);
      break;
    case DOWNLOAD_WAITING:
      l.onDownloadWaiting(this);
      break;
    case DOWNLOAD_UPDATE:
      l.onDownloadsChanged(Collections.singletonList(this));
      break;
    case DOWNLOAD_PAUSED:
      l.onDownloadPaused(this);
      break;
    case DOWNLOAD_RESUMED:
      l.onDownloadResumed(this);
      break;
    case DOWNLOAD_CANCELLED:
      l.onDownloadCancelled(this);
      break;
    case DOWNLOAD_COMPLETED:
      l.onDownloadCompleted(this);
      break;
    default:
      l.onDownloadError(this);
    }
  }

  public JSONObject toJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("appid", this.appId);
      json.put("state", this.state);
      json.put("pro", this.percent > 0.0D ? (int)this.percent : getDownloadPercent(this.fileSize, this.downloadedSize));
      json.put("phonypro", (int)this.phonyPercent);
      json.put("packagename", this.packageName);
      json.put("sendtime", this.extras.toString());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return json;
  }

  private void saveInfo()
  {
    if (this.dbHelper == null)
      return;
    List<PieceDownloadInfo> list = new ArrayList<PieceDownloadInfo>();
    list.add(new PieceDownloadInfo(0, 0L, this.fileSize, this.downloadedSize, this.downloadUrl, this.appId, this.packageName,
        String.valueOf(this.phonyPercent), this.networkType, "", "", this.networkFlag, "", this.extras.toString()));
    this.dbHelper.saveDownloadInfos(list);
  }
}
