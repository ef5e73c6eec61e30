/*
 * On a click, posts message code 16 to the content's handler. arg1 is 0, arg2 is 1 when
 * hasPictureMargin is set, and obj is a map from key 0 to the content's pictureCutInfo.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.syteria.detail.component.FeedDetailContent;

import java.util.HashMap;

public class FeedContentPhotoClickListener
  implements View.OnClickListener
{
  final FeedDetailContent content;

  public FeedContentPhotoClickListener(FeedDetailContent paramFeedDetailContent)
  {
    this.content = paramFeedDetailContent;
  }

  @Override
  public void onClick(View paramView)
  {
    Message localMessage = Message.obtain();
    localMessage.arg1 = 0;
    localMessage.arg2 = this.content.hasPictureMargin ? 1 : 0;
    HashMap localHashMap = new HashMap();
    // FeedImageLoadRunnable is what assigns pictureCutInfo, so the map carries whatever that
    // runnable last stored.
    localHashMap.put(Integer.valueOf(0), this.content.pictureCutInfo);
    localMessage.obj = localHashMap;
    localMessage.what = 16;
    this.content.handler.sendMessage(localMessage);
  }
}
