/*
 * Turns a click on the comment tips into a handler message chosen by the tips' state. State 2
 * sends message 2, state 5 sends -10000, and other states send nothing.
 */
package unnamed;

import android.view.View;

import com.syteria.view.feeddetail.component.FeedDetailCommentTips;

public class FeedDetailCommentTipsClickListener
  implements View.OnClickListener
{
  final FeedDetailCommentTips tips;

  public FeedDetailCommentTipsClickListener(FeedDetailCommentTips tips)
  {
    this.tips = tips;
  }

  public void onClick(View view)
  {
    if (this.tips.state == 2)
      this.tips.handler.sendEmptyMessage(2);
    while (this.tips.state != 5)
      return;
    this.tips.handler.sendEmptyMessage(-10000);
  }
}
