/*
 * Callback receiving whether installing the video plugin succeeded.
 */
package com.tencent.qqreadinjoy.video;

public abstract interface VideoPluginInstall$OnVideoPluginInstallListener
{
  public abstract void onInstallResult(boolean success);
}
