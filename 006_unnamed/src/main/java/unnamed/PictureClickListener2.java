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

  public PictureClickListener2(FeedDetailRichContentAdapter contentAdapter)
  {
    this.adapter = contentAdapter;
  }

  @Override
  public void onClick(View view)
  {
    int i = ((Integer)view.getTag()).intValue();
    Message msg = Message.obtain();
    msg.arg1 = i;
    // arg2 carries the adapter's indented (picture margin) flag as 1 or 0. obj carries the adapter's pictureCutInfos.
    msg.arg2 = this.adapter.indented ? 1 : 0;
    msg.obj = this.adapter.pictureCutInfos;
    msg.what = 16;
    this.adapter.handler.sendMessage(msg);
  }
}
