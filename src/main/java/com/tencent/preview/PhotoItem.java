package com.tencent.preview;

/**
 * One picture of a viewer logic's list (PictureViewerLogicNormal fills the local fields from
 * PictureViewerData, PictureViewerLogicAlbum the album fields from the server's Photo). 006's
 * unnamed.PhotoItem is another class (a photo list row tag), so this one stands in its callers'
 * package.
 */
public class PhotoItem
{
  /** The logic whose list holds the picture (PictureViewerLogicBase or PictureViewerLogicServerBase). */
  final Object logic;
  public String url;
  public String thumbUrl;
  public String title = "";
  public String description = "";
  public String localPath;
  public int width;
  public int height;
  public String bigUrl;
  public String smallUrl;
  public String lloc;
  public String sloc;
  public String curKey;
  public String uniKey;
  public String desc;
  public int likeCount;
  public int commentCount;
  /** The QZone server logic's counts (PictureViewerLogicServerQZ). */
  public int likeNum;
  public int commentNum;
  public boolean liked;
  public PictureViewerManager.OperationType operation = PictureViewerManager.OperationType.None;

  public PhotoItem(Object paramLogic)
  {
    this.logic = paramLogic;
  }
}
