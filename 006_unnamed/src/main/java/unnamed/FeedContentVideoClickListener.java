/*
 * On click, reads the VideoInfo tag from the view and posts its url to the content's handler. The
 * message's Bundle carries an isVideoUrl flag and the video type.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.syteria.business.datamodel.VideoInfo;
import com.syteria.detail.component.FeedDetailContent;

public class FeedContentVideoClickListener
  implements View.OnClickListener
{
  final FeedDetailContent content;

  public FeedContentVideoClickListener(FeedDetailContent detailContent)
  {
    this.content = detailContent;
  }

  @Override
  public void onClick(View view)
  {
    VideoInfo videoInfo = (VideoInfo)view.getTag();
    String videoUrl = videoInfo.url;
    Message msg = Message.obtain();
    int type = videoInfo.videoType;
    // Video type 13 is sent with what 18. Every other type uses what 5, the same code used for url
    // clicks.
    if (type == 13)
      msg.what = 18;
    else
      msg.what = 5;
    msg.obj = videoUrl;
    Bundle extras = new Bundle();
    extras.putBoolean("isVideoUrl", true);
    extras.putInt("videotype", type);
    msg.setData(extras);
    this.content.handler.sendMessage(msg);
  }
}
