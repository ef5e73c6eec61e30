package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.TextCell;
import com.syteria.detail.component.FeedDetailContent;

/**
 * A cell with a uin sends 6 and returns. Otherwise, a cell with a non-empty URL sends 5.
 */
public class FeedContentCellClickListener
  implements CellTextView$OnCellClickListener
{
  final FeedDetailContent content;

  public FeedContentCellClickListener(FeedDetailContent paramFeedDetailContent)
  {
    this.content = paramFeedDetailContent;
  }

  @Override
  public void onCellClick(TextCell paramTextCell, View paramView)
  {
    if (paramTextCell.uid != 0)
    {
      Message localMessage2 = Message.obtain();
      localMessage2.what = 6;
      localMessage2.obj = Long.valueOf(paramTextCell.uid);
      this.content.handler.sendMessage(localMessage2);
      return;
    }
    if (!TextUtils.isEmpty(paramTextCell.url))
    {
      Message localMessage1 = Message.obtain();
      localMessage1.what = 5;
      // Three elements: text, URL and the cell's extra, one more than the comment cell version.
      localMessage1.obj = new String[] { paramTextCell.text, paramTextCell.url, paramTextCell.extra };
      this.content.handler.sendMessage(localMessage1);
    }
  }
}
