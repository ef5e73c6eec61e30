/*
 * Lists three comment actions, with NONE meaning neither a reply nor a comment.
 */
package unnamed;

public enum CommentAction
{
  REPLY, COMMENT, NONE;
}
