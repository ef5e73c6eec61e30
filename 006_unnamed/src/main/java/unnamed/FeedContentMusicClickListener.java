/*
 * On a click, reads the MusicInfo stored as the view's tag and posts its singer field to the
 * content's handler as message code 5. The data bundle has isVideoUrl set to true.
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

  public FeedContentMusicClickListener(FeedDetailContent paramFeedDetailContent)
  {
    this.content = paramFeedDetailContent;
  }

  @Override
  public void onClick(View paramView)
  {
    // The view's tag must be a MusicInfo; a null tag or a tag of any other type throws here.
    String str = ((MusicInfo)paramView.getTag()).singer;
    Message localMessage = Message.obtain();
    localMessage.what = 5;
    localMessage.obj = str;
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("isVideoUrl", true);
    localMessage.setData(localBundle);
    this.content.handler.sendMessage(localMessage);
  }
}
