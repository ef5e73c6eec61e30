/*
 * Declares the four callbacks a caller receives about the ulsee sdk download.
 */
package com.tencent.mobileqq.shortvideo;

public interface UlseeResourceDownloadMgr$UlseeSdkListener
{
  void onDownloadFinished();
  
  void onDownloadFailed(int paramInt);
  
  void onDownloadError(int paramInt);
  
  void onDownloadProgress(int paramInt);
}
