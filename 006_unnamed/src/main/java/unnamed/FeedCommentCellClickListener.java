/*
 * Turns a tap on a text cell inside a detail comment into a message for that comment's handler. A
 * cell with a uin posts code 6 carrying the uin. Otherwise, a cell with a non-empty url posts code
 * 5 carrying its text and url.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.TextCell;
import com.syteria.detail.component.FeedDetailComment;

public class FeedCommentCellClickListener
  implements CellTextView.OnCellClickListener
{
  final FeedDetailComment comment;

  public FeedCommentCellClickListener(FeedDetailComment paramFeedDetailComment)
  {
    this.comment = paramFeedDetailComment;
  }

  @Override
  public void onCellClick(TextCell paramTextCell, View paramView)
  {
    if (paramTextCell.getUin() != null)
    {
      Message localMessage2 = Message.obtain();
      localMessage2.what = 6;
      localMessage2.obj = paramTextCell.getUin();
      this.comment.handler.sendMessage(localMessage2);
      return;
    }
    // A cell with neither a uin nor a url sends nothing.
    if (!TextUtils.isEmpty(paramTextCell.getUrl()))
    {
      Message localMessage1 = Message.obtain();
      localMessage1.what = 5;
      localMessage1.obj = new String[] { paramTextCell.text, paramTextCell.getUrl() };
      this.comment.handler.sendMessage(localMessage1);
    }
  }
}
