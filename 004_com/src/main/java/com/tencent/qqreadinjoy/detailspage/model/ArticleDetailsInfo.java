/*
 * Holds one article's details-page data: the article, a raw comment list, and two comment trees
 * that split comments into friend and non-friend branches by CommentInfo.isFriendComment. The tree
 * getters create each tree on first use, so the add methods work without a prior setter call. A
 * setter replaces a tree, and later adds go into the replacement. The paging fields and the
 * hasMore, finished and complete flags are only stored and returned here, for callers to fill and
 * read.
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

  public ArticleDetailsInfo(ArticleInfo articleInfo)
  {
    this.articleInfo = articleInfo;
  }

  public void setArticleInfo(ArticleInfo articleInfo)
  {
    this.articleInfo = articleInfo;
  }

  public void setFriendCommentTree(CommentTreeNode friendCommentTree)
  {
    this.friendCommentTree = friendCommentTree;
  }

  /**
   * Walks the list and attaches only entries whose isFriendComment is true, each wrapped in a new
   * node whose parent becomes the friend root. The other entries are left to addCommonComments, so
   * passing one list to both methods splits it with no entry lost or doubled. The list must be
   * non-null and hold only non-null CommentInfo objects, since each element is cast and its flag
   * read.
   */
  public void addFriendComments(List comments)
  {
    CommentTreeNode tree = getFriendCommentTree();
    CommentInfo comment = null;
    Iterator<CommentInfo> iterator = comments.iterator();
    while (iterator.hasNext())
    {
      comment = (CommentInfo)iterator.next();
      if (!comment.isFriendComment) {
        continue;
      }
      CommentTreeNode node = new CommentTreeNode(comment);
      tree.addChild(node);
    }
  }

  public void setCommonCommentTree(CommentTreeNode commonCommentTree)
  {
    this.commonCommentTree = commonCommentTree;
  }

  /**
   * Works like addFriendComments with the test inverted: non-friend entries go under the common
   * root, in list order.
   */
  public void addCommonComments(List comments)
  {
    CommentTreeNode tree = getCommonCommentTree();
    CommentInfo comment = null;
    Iterator<CommentInfo> iterator = comments.iterator();
    while (iterator.hasNext())
    {
      comment = (CommentInfo)iterator.next();
      if (comment.isFriendComment) {
        continue;
      }
      CommentTreeNode node = new CommentTreeNode(comment);
      tree.addChild(node);
    }
  }

  /**
   * Routes a single comment by its flag. It uses the CommentInfo overload of addChild, which
   * builds the node itself, so the result matches what the list-based methods produce.
   */
  public void addComment(CommentInfo comment)
  {
    if (comment.isFriendComment) {
      getFriendCommentTree().addChild(comment);
      return;
    }
    getCommonCommentTree().addChild(comment);
  }

  public void setCommentList(ArrayList commentList)
  {
    this.commentList = commentList;
  }

  public void setStartIndex(int startIndex)
  {
    this.startIndex = startIndex;
  }

  public void setEndIndex(int endIndex)
  {
    this.endIndex = endIndex;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public CommentTreeNode getCommonCommentTree()
  {
    // The root gets treeType "commonCommentTree", the value isCommonCommentTree tests for, so the
    // root reports itself as the common tree. Later calls return the same node.
    if (this.commonCommentTree == null) {
      this.commonCommentTree = new CommentTreeNode("commonCommentTree");
    }
    return this.commonCommentTree;
  }

  public CommentTreeNode getFriendCommentTree()
  {
    // Same lazy creation, with the friend tree type, so isFriendCommentTree is true for this root.
    if (this.friendCommentTree == null) {
      this.friendCommentTree = new CommentTreeNode("friendCommentTree");
    }
    return this.friendCommentTree;
  }

  public boolean isComplete()
  {
    return this.complete;
  }

  public void setComplete(boolean complete)
  {
    this.complete = complete;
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
