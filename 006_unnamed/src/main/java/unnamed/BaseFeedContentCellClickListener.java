/*
 * Passes a tap on one cell of a CellTextView to the feed listener of the BaseFeedContent it was
 * built with. The cell's numeric type decides which FeedElement event is sent and what payload
 * goes with it. A null cell, a content with no listener, or a cell of any other type sends
 * nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.TextCell;
import com.syteria.view.component.feed.BaseFeedContent;
import com.syteria.view.feed.FeedElement;

public class BaseFeedContentCellClickListener
  implements CellTextView$OnCellClickListener
{
  final BaseFeedContent content;

  public BaseFeedContentCellClickListener(BaseFeedContent content)
  {
    this.content = content;
  }

  public void onCellClick(TextCell cell, View view)
  {
    if ((cell != null) && (this.content.feedListener != null))
    {
      // Type 3 sends the cell's uid, boxed as a Long, and passes no view.
      if (cell.type == 3)
      {
        this.content.feedListener.onElementClick(FeedElement.USER_NICKNAME, Long.valueOf(cell.uid), null);
        return;
      }
      if (cell.type == 4)
      {
        // The extra string is put on the view's tag as bytes in the platform default charset
        // before the callback, so the listener can read it from the view. An empty or null extra
        // leaves the tag as it was.
        if (!TextUtils.isEmpty(cell.extra))
          view.setTag(cell.extra.getBytes());
        this.content.feedListener.onElementClick(FeedElement.URL, cell.url, view);
        return;
      }
      if (cell.type == 5)
      {
        // Type 5 sends the content's position, not anything from the cell.
        this.content.feedListener.onElementClick(FeedElement.NOTHING, Integer.valueOf(this.content.position), null);
        return;
      }
    }
  }
}
