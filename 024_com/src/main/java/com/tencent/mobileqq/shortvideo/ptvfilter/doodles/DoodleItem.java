/*
 * Sticker item that adds a count field and prints it alongside the inherited sticker fields.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.doodles;

import com.tencent.ttpic.model.StickerItem;

import java.util.Arrays;

public class DoodleItem
  extends StickerItem
{
  public int count;
  
  public String toString()
  {
    // The text still opens with the StickerItem label and ends with count; the array fields go
    // through Arrays.toString, which prints a null array as the word null.
    return "StickerItem{id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", type=" + this.type + ", triggerType=" + this.triggerType + ", alwaysTriggered=" + this.alwaysTriggered + ", playCount=" + this.playCount + ", frameDuration=" + this.frameDuration + ", frames=" + this.frames + ", width=" + this.width + ", height=" + this.height + ", position=" + Arrays.toString(this.position) + ", audio='" + this.audio + '\'' + ", anchorPoint=" + Arrays.toString(this.anchorPoint) + ", alignFacePoints=" + Arrays.toString(this.alignFacePoints) + ", scalePivots=" + Arrays.toString(this.scalePivots) + ", scaleFactor=" + this.scaleFactor + ", support3D=" + this.support3D + ", count=" + this.count + '}';
  }
}
