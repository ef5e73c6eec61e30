/*
 * Receives a plugin loader's events: download start, error codes, installation and progress
 * values.
 */
package cooperation.qqqavsdk;

public abstract interface QQQAvsdkPluginLoadRunnable$IPluginLoadListener
{
  public abstract void onDownloadStart();
  
  public abstract void onError(int paramInt);
  
  public abstract void onInstalled();
  
  public abstract void onProgress(float paramFloat);
}
