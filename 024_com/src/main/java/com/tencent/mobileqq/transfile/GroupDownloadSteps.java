/*
 * Fetches a group or discussion chat image in separate steps that all read and write one shared
 * DownloadParams object. downloadDirect tries the URL carried in the message. compactOldData maps
 * stored "file/" and "http/" style paths either to a local copy or to a direct URL. downloadFile
 * then copies a file this device sent, or asks the MSF service to turn the stored server path into
 * a real URL, and fetches that URL over HTTP. Every failure is thrown as a
 * FileDownloadFailedException with a numeric code, and later steps depend on fields such as qqApp,
 * needConvertUrl and actualUrl that earlier steps fill in.
 */
package com.tencent.mobileqq.transfile;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.service.MobileQQService;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

import mqq.app.AccountNotMatchException;

public class GroupDownloadSteps
  implements DownloadSteps, ProtocolDownloaderConstants
{
  private static final byte DISCUSS_TYPE_NORMAL = 2;
  private static final String GROUP_PIC_SIZE_NORMAL = "0";
  private static final String GROUP_PIC_SIZE_THUMB_SMALL = "200";
  private static final byte GROUP_TYPE_NORMAL = 1;
  static final String TAG_DISCUSS = "discuss";
  static final String TAG_GROUP = "group";
  /**
   * Shared mutable state: every step writes its progress and results here, and getParams returns
   * this same instance.
   */
  DownloadSteps.DownloadParams params;

  public GroupDownloadSteps(DownloadSteps.DownloadParams downloadParams)
  {
    this.params = downloadParams;
  }

  @Override
  public boolean checkParams()
  {
    return true;
  }

  /**
   * Checks the network and login first, which also fills params.qqApp when it is null. Downloads
   * only when msgUrl is non-empty and not the literal "null"; otherwise it returns false without
   * downloading.
   */
  @Override
  public boolean downloadDirect()
    throws AccountNotMatchException
  {
    log("stepDiretDownload in:");
    ChatImageDownloader.DownloadInfo downloadInfo = getDownloadInfo();
    boolean result = false;
    checkNetworkAndLogin();
    logDetail("start", "localPath:" + this.params.sendPath + ",serverPath:" + this.params.uuid + ",msgTime:" + this.params.msgTime + ",url:" + this.params.url);
    if ((this.params.msgUrl != null) && (this.params.msgUrl.length() > 0) && (!this.params.msgUrl.equals("null")))
    {
      this.params.step = AbstractImageDownloader.Step.MSG_URL_DOWN;
      logDetail("msgUrlDownStart", downloadInfo.toString());
      this.params.urlDownloadResult = ChatImageDownloader.doUrlDownload(this.params.qqApp, downloadInfo);
      // The downloaded count is copied back so that later steps can see how much was already
      // fetched.
      this.params.downloaded = downloadInfo.downloaded;
      result = this.params.urlDownloadResult.success;
      logDetail("msgUrlDownFinsish", "" + this.params.urlDownloadResult.success);
    }
    log("stepDiretDownload out:");
    return result;
  }

  private void log(String step)
  {
    logDetail(step, null);
  }

  /**
   * A non-null sendPath marks the image as sent from this device, and a null detail logs the whole
   * params object instead.
   */
  private void logDetail(String step, String detail)
  {
    boolean isSend = this.params.sendPath != null;
    if (detail == null)
      detail = this.params.toString();
    RichMediaUtil.log(this.params.logTag, isSend, RichMediaUtil.getPicSizeTypeDesc(this.params.fileFormat), this.params.msgId, step, detail);
  }

  /**
   * Maps the "Troup" host to download mode 1 and any other host to 3000. Starts with autoRetry and
   * useMsg on, and downloadFile2 switches both off for the plain HTTP fetch.
   */
  private ChatImageDownloader.DownloadInfo getDownloadInfo()
  {
    log("getDownloadInfo in:");
    ChatImageDownloader.DownloadInfo downloadInfo = new ChatImageDownloader.DownloadInfo();
    downloadInfo.msgId = this.params.msgId;
    downloadInfo.msgTime = this.params.msgTime;
    downloadInfo.peerUin = this.params.peerUin;
    downloadInfo.downloadMode = isGroupType() ? 1 : 3000;
    downloadInfo.uuid = this.params.uuid;
    downloadInfo.msgUrl = this.params.msgUrl;
    downloadInfo.outputStream = this.params.outputStream;
    downloadInfo.handler = this.params.handler;
    downloadInfo.autoRetry = true;
    downloadInfo.useMsg = true;
    downloadInfo.fileFormat = this.params.fileFormat;
    downloadInfo.downloaded = this.params.downloaded;
    downloadInfo.logTag = this.params.logTag;
    log("getDownloadInfo out:");
    return downloadInfo;
  }

  private boolean isGroupType()
  {
    return this.params.host.equals("Troup");
  }

  /**
   * Returns true only when a local copy was written to the output stream. Otherwise it returns
   * false after possibly setting needConvertUrl and actualUrl for convertUrl. Nothing happens when
   * sendPath is set.
   */
  @Override
  public boolean compactOldData()
  {
    boolean result = false;
    log("stepOldDataCompact in:");
    if (this.params.sendPath == null)
    {
      String path = this.params.url.getFile();
      if ((path.startsWith("file/")) || (path.startsWith("/file/")))
      {
        // The text after the first "file/" becomes the local path. For example, "/file/x.jpg"
        // gives index 1, so substring(6) is "x.jpg".
        int index = path.indexOf("file/");
        File file = new File(path.substring(index + 5));
        if (file.exists())
        {
          ChatImageDownloader.copyFromFile(this.params.outputStream, file, this.params.handler);
          return true;
        }
        // With no local file and no usable uuid there is nowhere left to fetch from, so this fails
        // with code 9042.
        if (!hasServerPath())
          throw new FileDownloadFailedException(9042, 0L, "file(receive) not exitst:" + path, false, false);
        // A uuid that contains a query must be converted through MSF; otherwise the uuid itself is
        // used as the download URL.
        if (hasServerQuery())
        {
          this.params.needConvertUrl = true;
        }
        else
        {
          this.params.needConvertUrl = false;
          this.params.actualUrl = this.params.uuid;
        }
      }
      // Skipped when the path has a query. For example, "/http/host/p.jpg" gives index 1, so
      // actualUrl becomes "host/p.jpg" and no conversion is done.
      if (((path.startsWith("http/")) || (path.startsWith("/http/"))) && (!path.contains("?")))
      {
        int index = path.indexOf("http/");
        this.params.actualUrl = path.substring(index + 5);
        this.params.needConvertUrl = false;
      }
    }
    log("stepOldDataCompact out:");
    return result;
  }

  private boolean hasServerQuery()
  {
    return (hasServerPath()) && (this.params.uuid.contains("?"));
  }

  /**
   * A uuid counts as present only when it is non-null, non-empty and not the literal string
   * "null".
   */
  private boolean hasServerPath()
  {
    return (this.params.uuid != null) && (this.params.uuid.length() > 0) && (!"null".equals(this.params.uuid));
  }

  /**
   * Returns false without any HTTP transfer when convertUrl has already served the image from the
   * sent file.
   */
  @Override
  public boolean downloadFile()
    throws InterruptedException
  {
    boolean result = convertUrl();
    if (result)
      result = downloadFile2();
    return result;
  }

  /**
   * Returns false when a sent file was copied and true when no conversion is needed. Otherwise it
   * requests the real URL and either returns true with actualUrl set or throws.
   */
  private boolean convertUrl()
    throws InterruptedException
  {
    log("subStepUrlConvert in:");
    boolean result;
    if (copySendFile())
    {
      result = false;
      return result;
    }
    if (this.params.needConvertUrl)
    {
      String serverPath = this.params.uuid;
      logDetail("requestUrlStart", "serverPath " + serverPath);
      String peerUin = this.params.peerUin;
      String myUin = this.params.myUin;
      long msgTime = this.params.msgTime;
      // Reports every missing header value at once in a single 9302 error, rather than only the
      // first one.
      if ((peerUin == null) || (myUin == null) || (msgTime == -1L))
      {
        StringBuffer buffer = new StringBuffer("wrong argument(header) for group/discuss. ");
        if (peerUin == null)
          buffer.append(" peerUin is not set. ");
        if (myUin == null)
          buffer.append(" myUin is not set. ");
        if (msgTime == -1L)
          buffer.append(" msgTime is not set. ");
        throw new FileDownloadFailedException(9302, 0L, buffer.toString(), false);
      }
      this.params.convertUrlInfo = new FileMsg.StepBaseInfo();
      this.params.step = AbstractImageDownloader.Step.CONVERT_URL;
      this.params.convertUrlInfo.startTime = System.currentTimeMillis();
      this.params.observer = new AbstractImageDownloader.MessageObserverImpl();
      String fileName = ChatImageDownloader.parseFileNameFromUrl(serverPath);
      if ((fileName == null) || (fileName.length() <= 0))
        throw new FileDownloadFailedException(9302, 0L, "parseFileNameFromUrl error.", false);
      // The thumbnail size code "200" is used when isThumb is set, and "0" for the full image. The
      // uin type is 1 for a group and 2 for a discussion.
      String sizeType = this.params.isThumb ? "200" : "0";
      int uinType = isGroupType() ? 1 : 2;
      // at most two attempts; stop early on success or on error -9527/4
      this.params.urlTryCount = 0;
      while (this.params.urlTryCount < 2)
      {
        // The shared observer is reused, so done must be cleared before a retry, or the wait below
        // would return at once.
        if (this.params.urlTryCount > 0)
          this.params.observer.done = false;
        this.params.qqApp.getMsfService().sendConvertUrlRequest(MobileQQService.seq++, Long.valueOf(myUin).longValue(), Long.valueOf(peerUin).longValue(), (byte)uinType, fileName, sizeType, this.params.observer);
        // Waits only if the reply has not already arrived, so that a notification sent before the
        // wait is not missed. The wait lasts at most 485000 ms.
        synchronized (this.params.observer)
        {
          if (!this.params.observer.done)
            this.params.observer.wait(485000L);
        }
        // When the wait times out without a reply, the step fails with 9006.
        if (!this.params.observer.done)
          throw new FileDownloadFailedException(9006, 0L, "should never occur.or msf has problems.", false);
        this.params.convertUrlInfo.retCount = this.params.observer.seq;
        // Success, or error -9527 with sub-code 4, ends the loop. Two other failures raise
        // urlTryCount to 2, which ends the loop.
        if ((this.params.observer.success) || ((this.params.observer.errorCode == -9527) && (this.params.observer.errorSubCode == 4L)))
          break;
        this.params.urlTryCount = (1 + this.params.urlTryCount);
      }
      // lastRetry is seq minus one on success and seq on failure; for example, success with seq 2
      // records 1.
      if (this.params.observer.success)
      {
        this.params.convertUrlInfo.fallback = 1;
        this.params.convertUrlInfo.lastRetry = (-1 + this.params.observer.seq);
      }
      else
      {
        this.params.convertUrlInfo.lastRetry = this.params.observer.seq;
      }
      if (!this.params.observer.success)
        throw new FileDownloadFailedException(this.params.observer.errorCode, this.params.observer.errorSubCode, this.params.observer.errorMsg, false);
      // A thumbnail request takes the observer's thumbUrl, and a full-size request takes its url.
      this.params.actualUrl = this.params.isThumb ? this.params.observer.thumbUrl : this.params.observer.url;
      this.params.convertUrlInfo.endTime = System.currentTimeMillis();
      this.params.convertUrlInfo.success = true;
      logDetail("requestUrlFinsih", "actualUrl= " + this.params.actualUrl);
      log("subStepUrlConvert out:");
      return this.params.convertUrlInfo.success;
    }
    // No conversion is needed here, so the transfer uses whatever actualUrl an earlier step set.
    result = true;
    return result;
  }

  /**
   * When sendPath is set, the image is served from that local file. A missing file fails with 9042
   * instead of falling back to the server.
   */
  private boolean copySendFile()
  {
    boolean copied = false;
    if (this.params.sendPath != null)
    {
      File file = new File(this.params.sendPath);
      if (!file.exists())
      {
        logDetail("subStepFileSendCompact", "file(send) exist,user delete? not exist:" + this.params.sendPath + ", url:" + this.params.extraTag + ",msgId:" + this.params.msgId);
        throw new FileDownloadFailedException(9042, 0L, "file(send) not exitst:" + this.params.sendPath, false, false);
      }
      logDetail("subStepFileSendCompact", "file(send) exist, copy file from:" + this.params.sendPath + ", url:" + this.params.extraTag + ",msgId:" + this.params.msgId);
      ChatImageDownloader.copyFromFile(this.params.outputStream, file, this.params.handler);
      copied = true;
    }
    return copied;
  }

  /**
   * Both failures use code 0. qqApp is looked up from the account runtime only when it is not
   * already set.
   */
  private void checkNetworkAndLogin()
    throws AccountNotMatchException
  {
    if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
      throw new FileDownloadFailedException(0, 0L, "No alive Network", false, false);
    if (this.params.qqApp == null)
      this.params.qqApp = ((QQAppInterface)this.params.app.getAppRuntime(this.params.myUin));
    if ((this.params.qqApp == null) || (!this.params.qqApp.isLogin()))
      throw new FileDownloadFailedException(0, 0L, "Account is logout", false, false);
  }

  /**
   * Fetches actualUrl with message mode and auto retry off and passes along the observer from the
   * URL conversion. Unlike the other failures, this one is thrown with the last flag set to true.
   */
  private boolean downloadFile2()
  {
    log("subStepFileTrans in:");
    this.params.step = AbstractImageDownloader.Step.DOWNLOAD_FILE;
    ChatImageDownloader.DownloadInfo downloadInfo = getDownloadInfo();
    downloadInfo.msgUrl = this.params.actualUrl;
    downloadInfo.useMsg = false;
    downloadInfo.autoRetry = false;
    downloadInfo.observer = this.params.observer;
    logDetail("httpDownStart", "");
    this.params.httpDownloadResult = ChatImageDownloader.doUrlDownload(this.params.qqApp, downloadInfo);
    logDetail("httpDownFinish", "result:" + this.params.httpDownloadResult.success);
    if (!this.params.httpDownloadResult.success)
      throw new FileDownloadFailedException(this.params.httpDownloadResult.errorCode, this.params.httpDownloadResult.subCode, this.params.httpDownloadResult.errorMsg, false, true);
    log("subStepFileTrans out:");
    return true;
  }

  @Override
  public DownloadSteps.DownloadParams getParams()
  {
    return this.params;
  }
}
