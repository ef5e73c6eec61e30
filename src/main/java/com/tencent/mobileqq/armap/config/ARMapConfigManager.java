package com.tencent.mobileqq.armap.config;

import com.tencent.mobileqq.app.QQAppInterface;

import mqq.manager.Manager;

/**
 * Keeps the AR map's settings for the account (manager 189). They come with the server's config
 * push, which this build does not receive: until setConfig is called there are none.
 */
public class ARMapConfigManager implements Manager
{
  final QQAppInterface app;
  ARMapConfig config;

  public ARMapConfigManager(QQAppInterface app)
  {
    this.app = app;
  }

  public synchronized ARMapConfig getConfig()
  {
    return this.config;
  }

  public synchronized void setConfig(ARMapConfig config)
  {
    this.config = config;
  }

  @Override
  public void onDestroy()
  {
  }
}
