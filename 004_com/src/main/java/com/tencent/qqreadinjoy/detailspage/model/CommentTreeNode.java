/*
 * Builds comment trees. A root is made from a tree-type label and holds no comment, while every
 * other node wraps one CommentInfo and keeps the empty label. Both addChild forms append to the
 * lazily made child list and then point the child's parent at this node, so the links go both
 * ways.
 */
package com.tencent.qqreadinjoy.detailspage.model;

import com.tencent.qqreadinjoy.struct.CommentInfo;

import java.util.ArrayList;

public class CommentTreeNode
{
  public static final String COMMON_COMMENT_TREE = "commonCommentTree";
  public static final String FRIEND_COMMENT_TREE = "friendCommentTree";
  public CommentInfo commentInfo;
  private ArrayList children;
  private CommentTreeNode parent;
  protected String treeType = "";

  public CommentTreeNode(CommentInfo paramCommentInfo)
  {
    this.commentInfo = paramCommentInfo;
    this.children = null;
  }

  public CommentTreeNode(String paramString)
  {
    this.treeType = paramString;
  }

  public void addChild(CommentTreeNode paramCommentTreeNode)
  {
    getChildren().add(paramCommentTreeNode);
    paramCommentTreeNode.setParent(this);
  }

  public void addChild(CommentInfo paramCommentInfo)
  {
    ArrayList localArrayList = getChildren();
    CommentTreeNode localCommentTreeNode = new CommentTreeNode(paramCommentInfo);
    localArrayList.add(localCommentTreeNode);
    localCommentTreeNode.setParent(this);
  }

  /**
   * The first call makes the list, so a leaf has none until it is read or added to.
   */
  public ArrayList getChildren()
  {
    if (this.children == null) {
      this.children = new ArrayList();
    }
    return this.children;
  }

  public CommentTreeNode getParent()
  {
    return this.parent;
  }

  public void setParent(CommentTreeNode paramCommentTreeNode)
  {
    this.parent = paramCommentTreeNode;
  }

  public String getTreeType()
  {
    return this.treeType;
  }

  /**
   * Nodes built from a CommentInfo keep treeType "", so this and isCommonCommentTree are both
   * false for them.
   */
  public boolean isFriendCommentTree()
  {
    return this.treeType.equals("friendCommentTree");
  }

  public boolean isCommonCommentTree()
  {
    return this.treeType.equals("commonCommentTree");
  }

  public CommentInfo getCommentInfo()
  {
    return this.commentInfo;
  }
}
