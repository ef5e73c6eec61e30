/*
 * Describes a file thumbnail by path, pixel size, modification time and file size, and toString
 * joins these five with slashes.
 */
package com.cyrevel;

public class CyreVelBitmapManager$FileThumbBitmapKeyObject
{
  public long fileSize;
  public String filePath;
  public int thumbHeight;
  public int thumbWidth;
  public long modifiedTime;

  public String toString()
  {
    return this.filePath + "/" + this.thumbWidth + "/" + this.thumbHeight + "/" + this.modifiedTime + "/" + this.fileSize;
  }
}
