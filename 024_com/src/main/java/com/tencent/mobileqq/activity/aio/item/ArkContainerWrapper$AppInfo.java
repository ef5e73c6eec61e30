/*
 * Mutable record of one Ark app load request: app and view names, minimum version, metadata,
 * scale, sizes in scaled units, resolved path and a cancel flag. The max sizes stay -1 until init
 * sets them.
 */
package com.tencent.mobileqq.activity.aio.item;

public class ArkContainerWrapper$AppInfo
{
  public float scale;
  public int width;
  public String appName;
  public boolean canceled;
  public float roundedScale;
  public int height;
  public String appPath;
  public String viewName;
  public String metaData;
  public String appMinVersion;
  final ArkContainerWrapper wrapper;
  public int maxWidth = -1;
  public int maxHeight = -1;
  
  protected ArkContainerWrapper$AppInfo(ArkContainerWrapper paramArkContainerWrapper)
  {
    this.wrapper = paramArkContainerWrapper;
  }
}
