package com.syteria.component.network.downloader;

/**
 * The downloader's switches. needReportTraffic says whether downloads report their traffic; the
 * picture viewer turns it off while it runs.
 */
public class DownloaderManager
{
  public static boolean needReportTraffic = true;
}
