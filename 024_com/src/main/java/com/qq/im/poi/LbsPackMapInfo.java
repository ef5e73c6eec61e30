/*
 * Plain holder for one map's name, description, URL, type, level, scale, size and x/y position,
 * plus a free-form extras map.
 */
package com.qq.im.poi;

import java.util.HashMap;

public class LbsPackMapInfo
{
  public HashMap extras = new HashMap();
  public String mapDesc;
  public int mapHeight;
  public int mapLevel;
  public String mapName;
  public int mapScale;
  public int mapType;
  public String mapUrl;
  public int mapWidth;
  public int mapX;
  public int mapY;
}
