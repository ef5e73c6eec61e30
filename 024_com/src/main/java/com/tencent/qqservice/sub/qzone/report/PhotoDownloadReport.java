/*
 * Fills the download-specific report entries: an action name built from the server host, fileSize
 * taken from downloadedSize, and both sizes stored as string params.
 */
package com.tencent.qqservice.sub.qzone.report;

import java.net.URL;

public class PhotoDownloadReport extends PhotoOperationReport
{
  public long downloadedSize = 0L;
  public long originalSize = 0L;

  @Override
  public final void fillParams()
  {
    try
    {
      this.reportAction = ("actQZphotoDownload&" + new URL(this.serverUrl).getHost());
    }
    catch (Exception localException)
    {
      // If serverUrl is not a valid URL, for example "abc", the whole string is appended instead,
      // giving "actQZphotoDownload&abc".
      this.reportAction = ("actQZphotoDownload&" + this.serverUrl);
    }
    this.fileSize = this.downloadedSize;
    this.params.put("param_fsizeo", this.originalSize + "");
    this.params.put("param_fsized", this.downloadedSize + "");
  }
}
