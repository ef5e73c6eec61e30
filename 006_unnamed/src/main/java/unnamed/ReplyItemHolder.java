/*
 * Holds one reply row. The two-int constructor sets a position and an extra value. The full
 * constructor sets a position, reply data, two text views, an owner flag and a user. Fields a
 * constructor leaves out stay null, 0 or false.
 */
package unnamed;

import com.syteria.business.datamodel.User;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.view.model.ReplyData;

public class ReplyItemHolder
{
  private CellTextView bodyText;
  private CellTextView contentText;
  private int extra;
  private boolean isOwner;
  private int position;
  private ReplyData replyData;
  private User user;

  public ReplyItemHolder(int position, int extra)
  {
    this.extra = extra;
    this.position = position;
  }

  public ReplyItemHolder(int position, ReplyData replyData, CellTextView bodyText, CellTextView contentText, boolean isOwner, User user)
  {
    this.replyData = replyData;
    this.bodyText = bodyText;
    this.isOwner = isOwner;
    this.position = position;
    this.contentText = contentText;
    this.user = user;
  }

  /**
   * Static getters take the holder as an argument and throw NullPointerException for a null
   * holder.
   */
  public static CellTextView getBodyText(ReplyItemHolder holder)
  {
    return holder.bodyText;
  }

  public static CellTextView getContentText(ReplyItemHolder holder)
  {
    return holder.contentText;
  }

  public static int getExtra(ReplyItemHolder holder)
  {
    return holder.extra;
  }

  public static int getPosition(ReplyItemHolder holder)
  {
    return holder.position;
  }

  public static ReplyData getReplyData(ReplyItemHolder holder)
  {
    return holder.replyData;
  }
}
