package com.tencent.mobileqq.scanfu;

import com.tencent.mobileqq.data.PrecoverResource;

/** Hears how a check of the scan-fu resources goes: progress in items, then the end (errCode 0 on success). */
public interface ScanFuManager$ICheckListener
{
  void onCheckProgress(int progress, int total);

  void onCheckComplete(boolean success, PrecoverResource res, int errCode);
}
