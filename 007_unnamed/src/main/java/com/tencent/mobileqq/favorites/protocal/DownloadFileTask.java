/*
 * Downloads one remote file of a favorite item to a local path and reports the outcome to a
 * Handler. run() builds an HttpNetReq and hands it to the app's network engine. When the device is
 * offline, it instead builds a failed NetResp and calls handleResponse directly on the same
 * thread. handleResponse turns the engine result and the User-ReturnCode header into resultCode.
 * It then posts message 7 with url, id and filename in a Bundle and the FavoriteData as obj.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.FavoriteDataReport;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import unnamed.DownloadBreakDownFix;

/**
 * 下载文件<br>
 */

public class DownloadFileTask implements INetEngine.INetEngineListener, Runnable
{
  public String logTag="Favorite";
  //原始文件路径
  private String url;
  /**
   * Local destination the engine writes the body to; handleResponse also reads its length here to
   * count received bytes.
   */
  private String filePath;
  // 收藏夹id
  private long favId;
  // 下载的结果
  private int resultCode = -3;
  // application对象
  private QQAppInterface app;
  // 消息处理handler
  private Handler handler;
  public INetEngine netEngine;
  // 收藏夹数据
  private FavoriteData favoriteData;
  
  /**
   * @param app_
   * @param handler_
   * @param favoriteData_ 收藏夹数据
   * @param favId_ 收藏夹id
   * @param url_ 源文件地址
   * @param filePath_ 本地文件位置
   */
  public DownloadFileTask(QQAppInterface app_, Handler handler_, FavoriteData favoriteData_, long favId_, String url_, String filePath_)
  {
    app = app_;
    handler = handler_;
    url = url_;
    filePath = filePath_;
    favId = favId_;
    favoriteData = favoriteData_;
    // The engine is fetched once here, so app must already be non-null when the task is built, not
    // just when it runs.
    netEngine = app.getNetEngine(0);
  }
  
  @Override
  public void run()
  {
    QLog.i("Favorites", 2, "Download start:uuid=" + favoriteData.mUuid + ",favId=" + favId + ",url="
        + url + ",filename=" + filePath);
    HttpNetReq httpNetReq = new HttpNetReq();
    // Two-minute timeout and up to 4 retries; replies come back to this object through the
    // listener field.
    httpNetReq.timeoutMs = 120 * 1000L;
    httpNetReq.retryLimit = 4;
    httpNetReq.listener = this;
    httpNetReq.url = url;
    httpNetReq.outPath = filePath;
    httpNetReq.httpMethod = 0;
    httpNetReq.rangeStart = 0;
    // bytes=0- asks for the whole body from the first byte, and identity encoding keeps the stored
    // file uncompressed, so file.length() later equals the bytes stored.
    httpNetReq.headers.put("Range", "bytes=" + httpNetReq.rangeStart + "-");
    httpNetReq.headers.put("Accept-Encoding", "identity");
    httpNetReq.breakDownFix = breakDownFix;
    httpNetReq.priority = 1;
    // Offline case: nothing is sent, and a NetResp with result 1 and a fixed errCode is handled
    // synchronously, so the Handler still gets message 7, normally with resultCode -2.
    if (!NetworkUtil.isNetworkAvailable(app.getApplication().getApplicationContext()))
    {
      NetResp resp = new NetResp(httpNetReq);
      resp.result = 1;
      resp.errCode = 9050L;
      this.handleResponse(resp);
    } else {
      netEngine.sendReq(httpNetReq);
      FavoriteDataReport.addFlowCount(app, true, httpNetReq.sendData.length);
    }
  }

  public void handleResponse(NetResp resp)
  {
    if (resp.result == 0)
    {
      resultCode = 0;

      File file = new File(filePath);
      // Received flow is counted only when the file exists and is non-empty, so a 0-byte result
      // adds nothing.
      if(file.exists() && file.length()>0)
      {
        FavoriteDataReport.addFlowCount(app, false, file.length());
      }
    }
    else
    {
      resultCode = -2;
    }

    // A User-ReturnCode other than "0" overrides either outcome with -1, even after a transport
    // success, so arg1 ends as 0, -1 or -2.
    if (resp.respHeaders.containsKey("User-ReturnCode"))
    {
      if (!((String) resp.respHeaders.get("User-ReturnCode")).equals("0"))
      {
        QLog.i("Favorites", 2, "Download User-ReturnCode=" + resp.respHeaders.get("User-ReturnCode"));
        resultCode = -1;
      }
    }

    QLog.i("Favorites", 2,
        "Download end: uuid=" + favoriteData.mUuid + ",favId=" + favId + ",rescode=" + resultCode +", errDescription:" + resp.errDesc
            + ",url=" + url + ",filename=" + filePath);

    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    bundle.putLong("id", favId);
    bundle.putString("filename", filePath);
    Message msg = Message.obtain();
    msg.what = 7;
    msg.arg1 = resultCode;
    msg.setData(bundle);
    msg.obj = favoriteData;
    if (handler != null)
    {
      handler.sendMessage(msg);
    }
  }
  
  @Override
  public void onUpdateProgress(NetReq req, int totalSize, int progress)
  {

  }

  /**
   * Field initializers run before the constructor body, so this is set before run() copies it into
   * the request.
   */
  protected INetEngine.IBreakDownFix breakDownFix = new DownloadBreakDownFix(this);

}
