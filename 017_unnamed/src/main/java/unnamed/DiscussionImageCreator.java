/*
 * Builds a discussion's face drawable on demand for DiscussionListAdapter. createImage takes the
 * handler registered under key 7 in the adapter's app, casts it to DiscussionHandler and asks it
 * for the face of the uin fixed at construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.DiscussionListAdapter;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.util.ImageCreator;

public class DiscussionImageCreator
  implements ImageCreator
{
  final DiscussionListAdapter adapter;
  final String discussionUin;

  public DiscussionImageCreator(DiscussionListAdapter paramDiscussionListAdapter, String paramString)
  {
    this.adapter = paramDiscussionListAdapter;
    this.discussionUin = paramString;
  }

  @Override
  public Drawable createImage()
  {
    return ((DiscussionHandler)this.adapter.app.getHandler(7)).getDiscussionFace(this.discussionUin, true);
  }
}
