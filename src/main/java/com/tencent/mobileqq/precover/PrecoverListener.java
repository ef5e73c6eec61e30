package com.tencent.mobileqq.precover;

import com.tencent.mobileqq.data.PrecoverResource;

/** Hears how the downloads of PrecoverResDownloader go. errCode 0 is success. */
public interface PrecoverListener
{
  void onDownloadFinish(int errCode, String errDesc, PrecoverResource res, Object userData);

  void onUpdateProgress(PrecoverResource res, Object userData, long cur, long total);
}
