/*
 * Passes cell taps from a comment's CellTextView to the click listener that the BaseCommentHelper
 * returns at the moment of the tap, so the listener is never held here. Type 3 cells send the user
 * id as USER_NICKNAME and type 4 cells send the URL. Any other type, or a missing listener, sends
 * nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.TextCell;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.myfeed.BaseCommentHelper;

public class CommentHelperCellClickListener
  implements CellTextView$OnCellClickListener
{
  final BaseCommentHelper helper;

  public CommentHelperCellClickListener(BaseCommentHelper helper)
  {
    this.helper = helper;
  }

  public void onCellClick(TextCell cell, View view)
  {
    if (cell != null)
    {
      OnFeedElementClickListener listener = this.helper.getClickListener();
      if (listener != null)
      {
        // No return follows this call, but the type 4 test below cannot also match, so one tap
        // sends at most one event.
        if (cell.type == 3)
          listener.onElementClick(FeedElement.USER_NICKNAME, Long.valueOf(cell.uid), null);
      }
      else
        return;
      if (cell.type == 4)
      {
        // An empty extra leaves the view's tag unchanged. Otherwise the tag holds the extra's
        // bytes in the default charset before the listener runs.
        if (!TextUtils.isEmpty(cell.extra))
          view.setTag(cell.extra.getBytes());
        listener.onElementClick(FeedElement.URL, cell.url, view);
        return;
      }
    }
  }
}
