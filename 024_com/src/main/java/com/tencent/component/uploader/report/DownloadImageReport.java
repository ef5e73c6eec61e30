/*
 * Samples download reports into a static cache and hands them in groups to a ReportUploadThread.
 * uploadReport filters and samples each record, and once the cache holds 10 entries it calls
 * uploadReportImmediately. That method, only when the network is connected, swaps the cache for an
 * empty list under lock and starts a thread with the entries it took.
 */
package com.tencent.component.uploader.report;

import com.tencent.component.common.NetworkState;

import java.util.ArrayList;
import java.util.Random;

import unnamed.ReportUploadThread;

public class DownloadImageReport
{
  public static final int LOCAL_RET_CODE_EXP = 4;
  public static final int LOCAL_RET_CODE_FNF_EXP = 1;
  public static final int LOCAL_RET_CODE_ILL_EXP = 5;
  public static final int LOCAL_RET_CODE_IO_EXP = 2;
  public static final int LOCAL_RET_CODE_NETWORK_FAIL = -99997;
  public static final int LOCAL_RET_CODE_OOM_ERR = 3;
  public static final int LOCAL_RET_CODE_SOCKET_EXP = 6;
  public static final int LOCAL_RET_CODE_SOCKET_TO_EXP = 7;
  public static final int LOCAL_RET_CODE_TRY_FAILED = -99998;
  public static final int LOCAL_RET_CODE_UNKNOW = -99999;
  private static final int MAX_COUNT = 10;
  public static final String TAG = DownloadImageReport.class.getSimpleName();
  private static Random random = new Random();
  private static final Object lock = new Object();
  private static ArrayList mCacheList = new ArrayList();

  public static void uploadReport(DownloadImageReport$DownloadReportObject paramDownloadReportObject)
  {
    // elapse must lie in (0, 900000] ms, which is up to 15 minutes. A 0-byte file or a 20-minute
    // download is dropped before sampling.
    if ((paramDownloadReportObject.fileSize > 0L) && (paramDownloadReportObject.elapse > 0L) && (paramDownloadReportObject.elapse <= 900000L))
    {
      // sample roughly one report in twenty
      if (random.nextInt(20) == 0)
        synchronized (lock)
        {
          mCacheList.add(paramDownloadReportObject);
        }
      // The literal 10 matches MAX_COUNT. A report that loses the sampling draw still triggers
      // this size check.
      if (mCacheList.size() >= 10)
        uploadReportImmediately();
    }
  }

  public static void uploadReportImmediately()
  {
    // When offline nothing is taken, so the cache keeps its entries until a later call finds a
    // connection.
    if (!NetworkState.get().isConnected())
      return;
    ArrayList localArrayList;
    synchronized (lock)
    {
      // The copy goes to the thread while later reports go into the fresh list, so the two never
      // share a list.
      localArrayList = new ArrayList(mCacheList);
      mCacheList = new ArrayList();
    }
    new ReportUploadThread(localArrayList).start();
  }
}
