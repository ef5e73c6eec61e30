package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.ForwardDiscussionListAdapter;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.util.ImageCreator;

public class ForwardDiscussionAvatarCreator implements ImageCreator
{
  final ForwardDiscussionListAdapter adapter;
  final String uin;

  public ForwardDiscussionAvatarCreator(ForwardDiscussionListAdapter adapter, String uin)
  {
    this.adapter = adapter;
    this.uin = uin;
  }

  @Override
  public Drawable createImage()
  {
    // Takes the face drawable for this uin from business handler 7. That handler must be a
    // DiscussionHandler, or the cast throws.
    return ((DiscussionHandler)this.adapter.app.getBusinessHandler(7)).getFaceDrawable(this.uin, true);
  }
}
