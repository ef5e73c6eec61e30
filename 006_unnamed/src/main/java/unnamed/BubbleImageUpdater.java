package unnamed;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

class BubbleImageUpdater
  implements Runnable
{
  final BubbleListListener listener;
  final URLDrawable drawable;
  final String link;
  
  BubbleImageUpdater(BubbleListListener paramBubbleListListener, URLDrawable paramURLDrawable, String paramString)
  {
    listener = paramBubbleListListener;
    drawable = paramURLDrawable;
    link = paramString;
  }
  
  @Override
  public void run()
  {
    listener.activity.thumbImage.setImageDrawable(drawable);
    // A click listener is attached only when a link was given. With a null link, any listener set
    // earlier on the view is cleared.
    if (link != null) {
      listener.activity.thumbImage.setOnClickListener(new BubbleLinkClickListener(this));
    } else {
      listener.activity.thumbImage.setOnClickListener(null);
    }
  }
}
