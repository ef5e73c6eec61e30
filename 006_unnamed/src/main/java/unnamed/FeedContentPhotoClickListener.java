/*
 * On click, posts a message with what 16 to the content's handler. It carries picture index 0 in
 * arg1, the content's margin flag as 1 or 0 in arg2, and a map from index 0 to the content's
 * pictureCutInfo in obj.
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

  public FeedContentPhotoClickListener(FeedDetailContent detailContent)
  {
    this.content = detailContent;
  }

  @Override
  public void onClick(View view)
  {
    Message msg = Message.obtain();
    msg.arg1 = 0;
    msg.arg2 = this.content.hasPictureMargin ? 1 : 0;
    // The single picture is keyed by 0, matching arg1.
    HashMap cutInfoMap = new HashMap();
    cutInfoMap.put(Integer.valueOf(0), this.content.pictureCutInfo);
    msg.obj = cutInfoMap;
    msg.what = 16;
    this.content.handler.sendMessage(msg);
  }
}
