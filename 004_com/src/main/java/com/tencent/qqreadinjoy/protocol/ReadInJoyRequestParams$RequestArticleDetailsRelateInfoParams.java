/*
 * Holds options for an article's related-info request: the sections to include, plus paging
 * values. Unset fields default to false or 0.
 */
package com.tencent.qqreadinjoy.protocol;

public class ReadInJoyRequestParams$RequestArticleDetailsRelateInfoParams
{
  public int articleType;
  public long articleId;
  public boolean needAd;
  public boolean needAuthor;
  public boolean needComments;
  public boolean needRelated;
  public boolean needShare;
  public boolean needStats;
  public boolean needSubscribe;
  public boolean needTopic;
  public int pageNum;
  public int pageSize;
}
