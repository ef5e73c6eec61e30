/*
 * Holds a contact key and size tag and renders them as contactKey/sizeTag.
 */
package com.cyrevel;

public class CyreVelBitmapManager$ContactHeadBitmapKeyObject
{
  public String contactKey;
  public String sizeTag;

  public String toString()
  {
    return this.contactKey + "/" + this.sizeTag;
  }
}
