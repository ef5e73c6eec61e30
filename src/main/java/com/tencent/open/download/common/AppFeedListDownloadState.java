package com.tencent.open.download.common;

import java.util.ArrayList;
import java.util.List;

/** What PieceDownloadManager.getDownloadState reports of an app's download. */
public class AppFeedListDownloadState
{
  public int status;
  public int progress;
  public int phonyPercent;
  public final List<String> sendTimes = new ArrayList<String>();
}
