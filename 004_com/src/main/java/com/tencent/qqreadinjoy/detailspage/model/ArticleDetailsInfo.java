/*
 * Holds one article's detail-page state: the article, a raw comment list, two comment trees and
 * paging values. Comments are split by CommentInfo.isFriendComment. The friend-tree methods keep
 * only friend comments and the common-tree methods keep only the rest, so a list passed to both
 * addFriendComments and addCommonComments is divided with no comment in both trees. Each tree root
 * is built on first use by its getter, so adding works before any setter is called. A setter
 * replaces the root, and later adds go under the new one.
 */
package com.tencent.qqreadinjoy.detailspage.model;

import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.struct.CommentInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArticleDetailsInfo
{
  private ArticleInfo articleInfo;
  protected ArrayList commentList;
  private CommentTreeNode commonCommentTree;
  private CommentTreeNode friendCommentTree;
  public boolean hasMore;
  public boolean finished;
  public int offset;
  public int limit;
  protected int endIndex;
  protected int startIndex;
  public int pageNumber;
  public int pageSize;
  protected int count;
  private boolean complete;

  public ArticleDetailsInfo(ArticleInfo paramArticleInfo)
  {
    this.articleInfo = paramArticleInfo;
  }

  public void setArticleInfo(ArticleInfo paramArticleInfo)
  {
    this.articleInfo = paramArticleInfo;
  }

  public void setFriendCommentTree(CommentTreeNode paramCommentTreeNode)
  {
    this.friendCommentTree = paramCommentTreeNode;
  }

  /**
   * Walks the list in order and hangs a new node under the friend root for each friend comment;
   * for example, [A friend, B other, C friend] adds A and then C. The list must not be null.
   * Nothing removes duplicates, so a comment passed twice gets two nodes.
   */
  public void addFriendComments(List paramList)
  {
    CommentTreeNode localCommentTreeNode = getFriendCommentTree();
    CommentInfo localCommentInfo = null;
    Iterator<CommentInfo> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      localCommentInfo = (CommentInfo)localIterator.next();
      if (!localCommentInfo.isFriendComment) {
        continue;
      }
      CommentTreeNode localCommentTreeNode2 = new CommentTreeNode(localCommentInfo);
      localCommentTreeNode.addChild(localCommentTreeNode2);
    }
  }

  public void setCommonCommentTree(CommentTreeNode paramCommentTreeNode)
  {
    this.commonCommentTree = paramCommentTreeNode;
  }

  public void addCommonComments(List paramList)
  {
    CommentTreeNode localCommentTreeNode = getCommonCommentTree();
    CommentInfo localCommentInfo = null;
    Iterator<CommentInfo> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      localCommentInfo = (CommentInfo)localIterator.next();
      if (localCommentInfo.isFriendComment) {
        continue;
      }
      CommentTreeNode localCommentTreeNode2 = new CommentTreeNode(localCommentInfo);
      localCommentTreeNode.addChild(localCommentTreeNode2);
    }
  }

  /**
   * A single comment goes under the root that matches its flag, wrapped in a new node by
   * CommentTreeNode.addChild.
   */
  public void addComment(CommentInfo paramCommentInfo)
  {
    if (paramCommentInfo.isFriendComment) {
      getFriendCommentTree().addChild(paramCommentInfo);
      return;
    }
    getCommonCommentTree().addChild(paramCommentInfo);
  }

  public void setCommentList(ArrayList paramArrayList)
  {
    this.commentList = paramArrayList;
  }

  public void setStartIndex(int paramInt)
  {
    this.startIndex = paramInt;
  }

  public void setEndIndex(int paramInt)
  {
    this.endIndex = paramInt;
  }

  public void setCount(int paramInt)
  {
    this.count = paramInt;
  }

  /**
   * The root is labelled with the tree-type name, so isCommonCommentTree is true for it.
   */
  public CommentTreeNode getCommonCommentTree()
  {
    if (this.commonCommentTree == null) {
      this.commonCommentTree = new CommentTreeNode("commonCommentTree");
    }
    return this.commonCommentTree;
  }

  public CommentTreeNode getFriendCommentTree()
  {
    if (this.friendCommentTree == null) {
      this.friendCommentTree = new CommentTreeNode("friendCommentTree");
    }
    return this.friendCommentTree;
  }

  public boolean isComplete()
  {
    return this.complete;
  }

  public void setComplete(boolean paramBoolean)
  {
    this.complete = paramBoolean;
  }

  public ArrayList getCommentList()
  {
    return this.commentList;
  }

  public int getStartIndex()
  {
    return this.startIndex;
  }

  public int getEndIndex()
  {
    return this.endIndex;
  }

  public ArticleInfo getArticleInfo()
  {
    return this.articleInfo;
  }

  public int getCount()
  {
    return this.count;
  }
}
