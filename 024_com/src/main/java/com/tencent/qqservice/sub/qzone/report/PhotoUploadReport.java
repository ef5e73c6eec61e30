/*
 * Fills the upload-specific report entries: an action name built from the server host, fileSize
 * taken from uploadedSize, and both sizes stored as string params.
 */
package com.tencent.qqservice.sub.qzone.report;

import java.net.URL;

public class PhotoUploadReport extends PhotoOperationReport
{
  public long originalSize = 0L;
  public long uploadedSize = 0L;

  @Override
  public final void fillParams()
  {
    try
    {
      this.reportAction = ("actQZphotoUpload&" + new URL(this.serverUrl).getHost());
    }
    catch (Exception localException)
    {
      // If new URL rejects serverUrl, for example "abc", the raw string is appended, giving
      // "actQZphotoUpload&abc".
      this.reportAction = ("actQZphotoUpload&" + this.serverUrl);
    }
    this.fileSize = this.uploadedSize;
    this.params.put("param_fsizeo", this.originalSize + "");
    this.params.put("param_fsizeu", this.uploadedSize + "");
  }
}
