/*
 * Plain mutable record of one picture in the viewer: size, rotation, keys and paths, title and
 * selection. PictureViewerActivity reads the fields directly, and fillPictureInfos shrinks width
 * and height in place.
 */
package com.tencent.preview;

public class PictureViewerActivity$PictureInfo
{
  public int width = 0;
  public int height = 0;
  public int degree = 0;
  public String photoKey;
  public int position = 0;
  public boolean checked = false;
  public String description = "";
  public PictureViewerManager.OperationType operation = PictureViewerManager.OperationType.None;
  public String title = "";
  public String localPath;
  public String thumbUrl;
  /** An album photo's counts, the user's like and its lloc (PictureViewerLogicServerQZ). */
  public int commentNum = 0;
  public int likeNum = 0;
  public boolean liked = false;
  public String lloc;
}
