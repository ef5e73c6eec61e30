/*
 * On click, reads the MusicInfo tag from the view and posts a message with what 5 to the content's
 * handler. The singer name goes in obj, and the data Bundle sets isVideoUrl to true.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.syteria.business.datamodel.MusicInfo;
import com.syteria.detail.component.FeedDetailContent;

public class FeedContentMusicClickListener
  implements View.OnClickListener
{
  final FeedDetailContent content;

  public FeedContentMusicClickListener(FeedDetailContent detailContent)
  {
    this.content = detailContent;
  }

  @Override
  public void onClick(View view)
  {
    // The view's tag must be a MusicInfo; any other tag fails the cast.
    String singerName = ((MusicInfo)view.getTag()).singer;
    Message msg = Message.obtain();
    msg.what = 5;
    msg.obj = singerName;
    Bundle extras = new Bundle();
    extras.putBoolean("isVideoUrl", true);
    msg.setData(extras);
    this.content.handler.sendMessage(msg);
  }
}
