package unnamed;

import android.os.Message;
import android.view.View;

import com.syteria.detail.adapter.FeedDetailRichContentAdapter;

/**
 * Sends message 16 for the tapped picture. The view's tag must be an Integer index, or the cast
 * fails.
 */
public class PictureClickListener2
  implements View.OnClickListener
{
  final FeedDetailRichContentAdapter adapter;

  public PictureClickListener2(FeedDetailRichContentAdapter paramFeedDetailRichContentAdapter)
  {
    this.adapter = paramFeedDetailRichContentAdapter;
  }

  @Override
  public void onClick(View paramView)
  {
    int i = ((Integer)paramView.getTag()).intValue();
    Message localMessage = Message.obtain();
    localMessage.arg1 = i;
    // arg2 carries the adapter's indented (picture margin) flag as 1 or 0. obj carries the adapter's pictureCutInfos.
    localMessage.arg2 = this.adapter.indented ? 1 : 0;
    localMessage.obj = this.adapter.pictureCutInfos;
    localMessage.what = 16;
    this.adapter.handler.sendMessage(localMessage);
  }
}
