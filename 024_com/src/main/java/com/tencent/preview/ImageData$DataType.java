/*
 * Tells ImageData whether its data holds a Bitmap or a list of GifFrame.
 */
package com.tencent.preview;

public enum ImageData$DataType
{
  IMAGE_NORMAL,
  IMAGE_GIF
}
