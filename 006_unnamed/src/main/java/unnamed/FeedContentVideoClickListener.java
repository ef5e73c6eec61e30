/*
 * On a click, reads the VideoInfo from the view's tag and posts its url to the content's handler.
 * The data bundle carries isVideoUrl true and the video type.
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

  public FeedContentVideoClickListener(FeedDetailContent paramFeedDetailContent)
  {
    this.content = paramFeedDetailContent;
  }

  @Override
  public void onClick(View paramView)
  {
    VideoInfo localVideoInfo = (VideoInfo)paramView.getTag();
    String str = localVideoInfo.url;
    Message localMessage = Message.obtain();
    int i = localVideoInfo.videoType;
    // Video type 13 is sent as message code 18. Every other type uses code 5, the same code the
    // music listener posts.
    if (i == 13)
      localMessage.what = 18;
    else
      localMessage.what = 5;
    localMessage.obj = str;
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("isVideoUrl", true);
    localBundle.putInt("videotype", i);
    localMessage.setData(localBundle);
    this.content.handler.sendMessage(localMessage);
  }
}
