/*
 * Callbacks through which a logic engine hands back the results of channel, list, comment page,
 * comment, details and like requests; every method takes a boolean as its first argument.
 */
package com.tencent.qqreadinjoy.engine;

import com.tencent.qqreadinjoy.detailspage.model.ArticleDetailsInfo;
import com.tencent.qqreadinjoy.struct.CommentInfo;

import java.util.List;

public interface ReadInJoyLogicEngineDelegate {
	
  public abstract void onChannelResult(boolean paramBoolean, int paramInt, List paramList);
  
  public abstract void onCommentPageResult(boolean paramBoolean, long paramLong, boolean paramBoolean1, int paramInt1, int paramInt2, boolean paramBoolean2, List paramList);
  
  public abstract void onCommentResult(boolean isSuccess, CommentInfo commentInfo);
  
  public abstract void onDetailResult(boolean isSuccess, ArticleDetailsInfo detailsInfo);
  
  /**
   * Four separate lists arrive together in one call rather than as four results.
   */
  public abstract void onFourListResult(boolean paramBoolean, List paramList1, List paramList2, List paramList3, List paramList4);
  
  /**
   * articleId and isLike tell which article's like state the result belongs to.
   */
  public abstract void onLikeResult(boolean isSuccess, long articleId, boolean isLike);
  
  public abstract void onListResult(boolean paramBoolean, List paramList);
}
