/*
 * Filters download messages for this playback.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr$ICallBackListener;

import org.json.JSONObject;

class MediaPlayerManager$30
  implements TVK_IDownloadMgr$ICallBackListener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$30(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void downloadCallBack(String paramString)
  {
    try
    {
      // JSON whose playID equals mPlayId is kept: the first such message goes into
      // mFirstDownloadInfo, each one goes to mDownloadCallback, and a positive fileSize fills the
      // report only while it is still 0. For example, fileSize 1024 then 2048 leaves 1024.
      JSONObject localJSONObject = new JSONObject(paramString);
      if ((localJSONObject.has("playID")) && (localJSONObject.optInt("playID") == this.manager.mPlayId))
      {
        if (TextUtils.isEmpty(this.manager.mFirstDownloadInfo)) {
          this.manager.mFirstDownloadInfo = paramString;
        }
        if (this.manager.mDownloadCallback != null) {
          this.manager.mDownloadCallback.OnDownloadCallback(paramString);
        }
        long l = localJSONObject.optLong("fileSize");
        if ((l > 0L) && (this.manager.mReportInfo != null) && (this.manager.mReportInfo.fileSize == 0L)) {
          this.manager.mReportInfo.fileSize = l;
        }
      }
    }
    catch (Exception localException)
    {
      // Text that fails to parse is forwarded without the playID filter.
      if (this.manager.mDownloadCallback != null) {
        this.manager.mDownloadCallback.OnDownloadCallback(paramString);
      }
    }
  }
}
