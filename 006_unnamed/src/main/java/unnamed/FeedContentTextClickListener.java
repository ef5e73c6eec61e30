/*
 * A click on any cell, whatever that cell holds, posts what 6 with the content user's uin to the
 * content's handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.TextCell;
import com.syteria.detail.component.FeedDetailContent;

public class FeedContentTextClickListener
  implements CellTextView$OnCellClickListener
{
  final FeedDetailContent content;

  public FeedContentTextClickListener(FeedDetailContent paramFeedDetailContent)
  {
    this.content = paramFeedDetailContent;
  }

  @Override
  public void onCellClick(TextCell paramTextCell, View paramView)
  {
    Message localMessage = Message.obtain();
    localMessage.what = 6;
    // Unlike the avatar handler, this one has no null check, so the content must have a user
    // whenever a cell is clicked.
    localMessage.obj = this.content.user.uin;
    this.content.handler.sendMessage(localMessage);
  }
}
