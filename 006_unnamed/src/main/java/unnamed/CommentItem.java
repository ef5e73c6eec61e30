/*
 * Holds one row of a comment list: its position, a ReplyData, the two CellTextViews that show it,
 * an owner flag and a User. The second constructor stores its values twice, once in private fields
 * read through the static getters and once in public fields, so both ways of reading see the same
 * objects.
 */
package unnamed;

import com.syteria.business.datamodel.User;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.view.model.ReplyData;

public class CommentItem
{
  private CellTextView bodyText;
  private CellTextView contentText;
  private int extra;
  private boolean isOwner;
  private int position;
  private ReplyData replyData;
  private User user;
  /** The same item under the friend feed's comment list's names: its kind, its two views and its row data. */
  public int type;
  public CellTextView commentView;
  public CellTextView replyView;
  public ReplyData data;

  /**
   * With this constructor only the position and the int are set, so the views and the reply data
   * stay null and callers of the getters must expect null.
   */
  public CommentItem(int position, int extra)
  {
    this.extra = extra;
    this.position = position;
    // In both constructors type is a copy of the position.
    this.type = position;
  }

  public CommentItem(int position, ReplyData replyData, CellTextView bodyText, CellTextView contentText, boolean isOwner, User user)
  {
    this.replyData = replyData;
    this.bodyText = bodyText;
    this.isOwner = isOwner;
    this.position = position;
    this.contentText = contentText;
    this.user = user;
    this.type = position;
    this.commentView = bodyText;
    this.replyView = contentText;
    this.data = replyData;
  }

  /**
   * The getters are static and take the item as an argument; a null item throws
   * NullPointerException.
   */
  public static CellTextView getBodyText(CommentItem item)
  {
    return item.bodyText;
  }

  public static CellTextView getContentText(CommentItem item)
  {
    return item.contentText;
  }

  public static int getExtra(CommentItem item)
  {
    return item.extra;
  }

  public static int getPosition(CommentItem item)
  {
    return item.position;
  }

  public static ReplyData getReplyData(CommentItem item)
  {
    return item.replyData;
  }
}
