/*
 * Reports clicks on type 3 cells in a feed title to the title's element listener as USER_NICKNAME,
 * with the cell's user info. Other cell types are ignored.
 */
package unnamed;

import android.view.View;

import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.TextCell;
import com.syteria.view.component.feed.FeedTitle;
import com.syteria.view.feed.FeedElement;

public class FeedTitleClickListener
  implements CellTextView$OnCellClickListener
{
  final FeedTitle title;

  public FeedTitleClickListener(FeedTitle title)
  {
    this.title = title;
  }

  public void onCellClick(TextCell cell, View view)
  {
    // The cell is read without a null check, so it must not be null when a listener is set.
    if ((this.title.elementListener != null) && (cell.type == 3))
      this.title.elementListener.onElementClick(FeedElement.USER_NICKNAME, cell.getUserInfo(), null);
  }
}
