/*
 * Adapts the app's network request interface to a shared downloader. send first checks that the
 * engine is still open, then gives an HTTP request of type 0 a fresh response and a
 * DownloadCallback, builds a DownloadRequest from its URL, output stream and range, and hands it
 * to the downloader. The callback links the request, the response and the download request, so
 * cancel can find the URL later. After destroy, send answers at once with an error response.
 */
package com.tencent.mobileqq.transfile;

import com.syteria.download.DownloadRequest;
import com.syteria.download.Downloader;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import common.config.service.IServiceConfig;
import common.config.service.QZoneConfigService;
import common.downloader.DownloaderManager;

import java.util.concurrent.atomic.AtomicBoolean;

import mqq.app.AppRuntime;

import unnamed.DownloadCallback;

public class QZoneEngine
  implements INetEngine, IServiceConfig
{
  public static final String Tag = "Q.richmedia.QZoneEngine";
  String account = "";
  public QQAppInterface app;
  /**
   * Starts true; destroy sets it false, and send reads it before doing any work.
   */
  AtomicBoolean open = new AtomicBoolean(true);
  Downloader downloader;

  public QZoneEngine(QQAppInterface paramQQAppInterface)
  {
    if (QLog.isColorLevel())
      QLog.d("Q.richmedia.QZoneEngine", 2, "construct " + this);
    this.app = paramQQAppInterface;
    // Registers this engine with the config service singleton as its IServiceConfig source.
    QZoneConfigService.getInstance().init(true, this);
    this.downloader = DownloaderManager.getInstance().getDownloader();
    this.account = this.app.getAccount();
  }

  /**
   * Only HTTP requests of type 0 get a callback; any other request returns false, and send then
   * stops without notifying anyone.
   */
  private boolean prepareCallback(NetReq paramNetReq)
  {
    boolean bool = false;
    if ((paramNetReq != null) && (paramNetReq.type == 0) && ((paramNetReq instanceof HttpNetReq)))
    {
      bool = true;
      HttpNetReq localHttpNetReq = (HttpNetReq)paramNetReq;
      localHttpNetReq.response = new NetResp(localHttpNetReq);
      DownloadCallback localDownloadCallback = new DownloadCallback(this);
      localHttpNetReq.callback = localDownloadCallback;
      localDownloadCallback.netReq = localHttpNetReq;
      localDownloadCallback.netResp = localHttpNetReq.response;
    }
    return bool;
  }

  private boolean buildDownloadRequest(NetReq paramNetReq)
  {
    boolean bool = false;
    if ((paramNetReq != null) && (paramNetReq.type == 0) && ((paramNetReq instanceof HttpNetReq)))
    {
      HttpNetReq localHttpNetReq = (HttpNetReq)paramNetReq;
      // This relies on prepareCallback having run first to store a DownloadCallback here.
      DownloadCallback localDownloadCallback = (DownloadCallback)localHttpNetReq.callback;
      DownloadRequest localDownloadRequest = new DownloadRequest(localHttpNetReq.url, localDownloadCallback);
      localDownloadRequest.outputStream = paramNetReq.outputStream;
      localDownloadRequest.range = paramNetReq.range;
      localDownloadCallback.downloadRequest = localDownloadRequest;
      bool = true;
    }
    return bool;
  }

  @Override
  public void cancel(NetReq paramNetReq)
  {
    // Requests never set up by this engine have no DownloadCallback and are ignored.
    if ((paramNetReq.callback != null) && ((paramNetReq.callback instanceof DownloadCallback)))
    {
      DownloadCallback localDownloadCallback = (DownloadCallback)paramNetReq.callback;
      if (this.downloader != null)
        this.downloader.cancel(localDownloadCallback.netReq.url, null, localDownloadCallback);
    }
  }

  public void destroy()
  {
    this.open.set(false);
    if (QLog.isColorLevel())
      QLog.d("Q.richmedia.QZoneEngine", 2, "destroy " + this);
    this.app = null;
    this.downloader = null;
  }

  public AppRuntime getAppruntime()
  {
    return this.app;
  }

  public long getCurrentUserUin()
  {
    // Throws NumberFormatException if the account read at construction is not numeric.
    return Long.parseLong(this.account);
  }

  public String getQUA()
  {
    return "mqqclient";
  }

  public String getRefer()
  {
    return null;
  }

  public String getSource()
  {
    return "MQQ";
  }

  public String getTerminalType()
  {
    return "androidqq";
  }

  public String getVersion()
  {
    return "1.0";
  }

  @Override
  public void send(NetReq paramNetReq)
  {
    if (paramNetReq != null)
    {
      // A closed engine reports failure synchronously through the listener instead of throwing.
      if (!this.open.get())
      {
        NetResp localNetResp = new NetResp(paramNetReq);
        paramNetReq.response = localNetResp;
        localNetResp.errorCode = 9366L;
        localNetResp.errorMsg = "engine close";
        localNetResp.resultCode = 1;
        if (paramNetReq.listener != null)
          paramNetReq.listener.onNetResp(localNetResp);
        return;
      }
      if (prepareCallback(paramNetReq))
      {
        boolean bool = buildDownloadRequest(paramNetReq);
        if (bool)
        {
          DownloadCallback localDownloadCallback = (DownloadCallback)((HttpNetReq)paramNetReq).callback;
          // The downloader is null after destroy, so the download is then skipped silently.
          if (this.downloader != null)
            this.downloader.download(localDownloadCallback.downloadRequest, true);
        }
      }
    }
  }

  @Override
  public NetResp sendSync(NetReq paramNetReq)
  {
    // Only asynchronous send is available; every synchronous call throws.
    throw new RuntimeException("not suppoert yet");
  }
}
