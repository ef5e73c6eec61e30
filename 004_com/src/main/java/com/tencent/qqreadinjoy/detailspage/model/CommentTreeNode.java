/*
 * Tree node for details-page comments. A root is built from a tree-type string and carries no
 * comment. A child is built from a CommentInfo and keeps the empty tree type, so only roots answer
 * true to isFriendCommentTree or isCommonCommentTree. Both addChild forms append to a lazily
 * created child list and point the child's parent back at this node.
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
  /**
   * Defaults to the empty string so the equals checks in isFriendCommentTree and
   * isCommonCommentTree can run on comment nodes, where they return false.
   */
  protected String treeType = "";

  public CommentTreeNode(CommentInfo commentInfo)
  {
    this.commentInfo = commentInfo;
    this.children = null;
  }

  public CommentTreeNode(String treeType)
  {
    this.treeType = treeType;
  }

  public void addChild(CommentTreeNode child)
  {
    getChildren().add(child);
    child.setParent(this);
  }

  public void addChild(CommentInfo commentInfo)
  {
    ArrayList childList = getChildren();
    CommentTreeNode child = new CommentTreeNode(commentInfo);
    childList.add(child);
    child.setParent(this);
  }

  public ArrayList getChildren()
  {
    // Created on first use, so a node that never got a child still returns an empty list rather
    // than null.
    if (this.children == null) {
      this.children = new ArrayList();
    }
    return this.children;
  }

  public CommentTreeNode getParent()
  {
    return this.parent;
  }

  public void setParent(CommentTreeNode parent)
  {
    this.parent = parent;
  }

  public String getTreeType()
  {
    return this.treeType;
  }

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
