/*
 * Builds a discussion's face drawable on demand for DiscussionListAdapter2. createImage takes the
 * handler registered under key 7 in the adapter's app, casts it to DiscussionHandler and asks it
 * for the face of the uin fixed at construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.DiscussionListAdapter2;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.util.ImageCreator;

public class DiscussionImageCreator2
  implements ImageCreator
{
  final DiscussionListAdapter2 adapter;
  final String discussionUin;

  public DiscussionImageCreator2(DiscussionListAdapter2 paramDiscussionListAdapter2, String paramString)
  {
    this.adapter = paramDiscussionListAdapter2;
    this.discussionUin = paramString;
  }

  @Override
  public Drawable createImage()
  {
    return ((DiscussionHandler)this.adapter.app.getHandler(7)).getDiscussionFace(this.discussionUin, true);
  }
}
