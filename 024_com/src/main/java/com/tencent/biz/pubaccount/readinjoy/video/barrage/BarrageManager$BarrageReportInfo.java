/*
 * Carries the identifiers and tags that a report call needs; the constructor fills five fields and
 * leaves commentId to be set separately for comment-level reports.
 */
package com.tencent.biz.pubaccount.readinjoy.video.barrage;

public class BarrageManager$BarrageReportInfo
{
  public long articleId;
  public String commentId;
  public String contentTag;
  public long pageId;
  public long rowId;
  public String sourceTag;
  
  public BarrageManager$BarrageReportInfo(long articleId, long rowId, long pageId, String contentTag, String sourceTag)
  {
    this.articleId = articleId;
    this.rowId = rowId;
    this.pageId = pageId;
    this.contentTag = contentTag;
    this.sourceTag = sourceTag;
  }
}
