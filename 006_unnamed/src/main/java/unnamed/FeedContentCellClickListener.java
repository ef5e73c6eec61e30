/*
 * Routes a click on a text cell to the content's handler. A cell with a nonzero uid sends what 6
 * with the uid boxed as a Long. Otherwise, a cell with a non-empty url sends what 5 with its text,
 * url and extra.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.TextCell;
import com.syteria.detail.component.FeedDetailContent;

public class FeedContentCellClickListener
  implements CellTextView$OnCellClickListener
{
  final FeedDetailContent content;

  public FeedContentCellClickListener(FeedDetailContent detailContent)
  {
    this.content = detailContent;
  }

  @Override
  public void onCellClick(TextCell cell, View view)
  {
    // The uid check comes first, so a cell with both a uid and a url sends only the uid message. A
    // cell with neither sends nothing.
    if (cell.uid != 0)
    {
      Message uinMsg = Message.obtain();
      uinMsg.what = 6;
      uinMsg.obj = Long.valueOf(cell.uid);
      this.content.handler.sendMessage(uinMsg);
      return;
    }
    if (!TextUtils.isEmpty(cell.url))
    {
      Message urlMsg = Message.obtain();
      urlMsg.what = 5;
      urlMsg.obj = new String[] { cell.text, cell.url, cell.extra };
      this.content.handler.sendMessage(urlMsg);
    }
  }
}
