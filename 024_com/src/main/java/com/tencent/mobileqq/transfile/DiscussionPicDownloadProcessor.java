/*
 * Downloads a discussion picture over HTTP from a host that is read once from server push
 * configuration and cached in a static field, with a built-in host used when the config has no
 * value. startDownload takes the path from the resume info, marks the download as direct and
 * starts the direct tracker. sendHttpRequest then builds the request and hands it to the network
 * engine, whose reply comes back through onNetResp, which reports, sizes and finishes the
 * download.
 */
package com.tencent.mobileqq.transfile;

import mqq.manager.ServerConfigManager;

public class DiscussionPicDownloadProcessor extends GroupPicDownloadProcessor
{
  /**
   * Shared by all instances; null means the config has not been read yet, so the first constructor
   * reads it.
   */
  static String sPushConfigDomain;
  String domain;
  INetEngine netEngine;

  static
  {
    sPushConfigDomain = null;
  }

  public DiscussionPicDownloadProcessor(TransFileController paramTransFileController, TransferRequest paramTransferRequest)
  {
    super(paramTransFileController, paramTransferRequest);
    this.domain = "gchat.qpic.cn";
    // Engine 1 from the controller's app carries every request this processor sends.
    this.netEngine = this.controller.app.getEngine(1);
    if (sPushConfigDomain == null)
      synchronized (DiscussionPicDownloadProcessor.class)
      {
        sPushConfigDomain = this.app.getString(ServerConfigManager.ConfigType.common, "DisscusGrpPicDown");
        log("readDiscussionDomainConfig", "domain:" + sPushConfigDomain);
        if (sPushConfigDomain == null)
          sPushConfigDomain = "gchat.qpic.cn";
      }
    this.domain = sPushConfigDomain;
  }

  @Override
  public void onNetResp(NetResp paramNetResp)
  {
    log("onHttpResp", "directMsgUrlDown:" + this.isDirectDown + " result:" + (paramNetResp.resultCode == 0));
    reportResult(this.isDirectDown ? this.directTracker : this.groupTracker, paramNetResp, paramNetResp.resultCode == 0);
    this.fileSize = paramNetResp.contentLength;
    // When the response reports no content length, the size is the start offset plus the requested
    // range, e.g. offset 2048 and range 1024 give 3072.
    if (this.fileSize <= 0L)
      this.fileSize = (paramNetResp.contentOffset + paramNetResp.request.range);
    if (paramNetResp.resultCode == 0)
      onDownloadSuccess();
    else
      onDownloadFailure();
  }

  @Override
  public void startDownload()
  {
    this.filePath = this.resumeInfo.path;
    // With an empty path or no host, nothing is sent and the tracker is not started.
    if ((this.filePath == null) || (this.filePath.equals("")) || (this.domain == null))
    {
      notifyNoDownload();
      return;
    }
    this.isDirectDown = true;
    this.directTracker.start();
    sendHttpRequest();
  }

  @Override
  void sendHttpRequest()
  {
    String str = "http://" + this.domain;
    str = str + this.filePath;
    HttpNetReq localHttpNetReq = new HttpNetReq();
    localHttpNetReq.listener = this;
    localHttpNetReq.url = str;
    // No engine-level retries, so a failed response goes straight to onDownloadFailure.
    localHttpNetReq.retryCount = 0;
    localHttpNetReq.outputStream = this.transferInfo.outputStream;
    localHttpNetReq.fileId = String.valueOf(this.transferRequest.uniseq);
    localHttpNetReq.requestType = this.transferInfo.requestType;
    localHttpNetReq.businessType = this.transferRequest.businessType;
    // The resume offset becomes the request range, so an interrupted download continues from where
    // it stopped.
    localHttpNetReq.range = this.resumeInfo.offset;
    log("httpDown", "directMsgUrlDown:" + this.isDirectDown + " url:" + str + ",downOffset:" + localHttpNetReq.range);
    this.netEngine.send(localHttpNetReq);
  }
}
