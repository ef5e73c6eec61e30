package com.tencent.mobileqq.precover;

import com.tencent.mobileqq.app.QQAppInterface;

import mqq.manager.Manager;

/** The app's manager (178) of resources downloaded ahead of use; businesses reach its downloader. */
public class PrecoverManager implements Manager
{
  private final PrecoverResDownloader downloader = new PrecoverResDownloader();

  public PrecoverManager(QQAppInterface app)
  {
  }

  public PrecoverResDownloader getDownloader()
  {
    return this.downloader;
  }

  @Override
  public void onDestroy()
  {
  }
}
