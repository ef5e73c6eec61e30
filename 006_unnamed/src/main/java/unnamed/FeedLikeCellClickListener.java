/*
 * Each click on a cell of the like list posts what 6 to the like info's handler, with the cell's
 * uid boxed as a Long.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.TextCell;
import com.syteria.detail.component.FeedDetailLikeInfo;

public class FeedLikeCellClickListener
  implements CellTextView$OnCellClickListener
{
  final FeedDetailLikeInfo likeInfo;

  public FeedLikeCellClickListener(FeedDetailLikeInfo paramFeedDetailLikeInfo)
  {
    this.likeInfo = paramFeedDetailLikeInfo;
  }

  @Override
  public void onCellClick(TextCell paramTextCell, View paramView)
  {
    Message localMessage = Message.obtain();
    localMessage.what = 6;
    // Unlike the content cell handler, the uid is sent without a zero check, so a cell with uid 0
    // still sends 0.
    localMessage.obj = Long.valueOf(paramTextCell.uid);
    this.likeInfo.handler.sendMessage(localMessage);
  }
}
