/*
 * Runnable that gets a discussion's face drawable for a uin from business handler 7, then posts an
 * IconApplyTask so the drawable is set on the given ImageView.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.DiscussionHandler;

public class DiscussionIconLoader implements Runnable {
  final Conversation conversation;
  final String uin;
  final ImageView view;
  public DiscussionIconLoader (Conversation conversation, String uin, ImageView view){
    this.conversation = conversation;
    this.uin = uin;
    this.view = view;
  }
  public void run() {
    // The drawable is fetched on whatever thread runs this; only the view update goes through
    // postToUi.
    Drawable drawable = ((DiscussionHandler)conversation.appManager.getBusinessHandler(7)).getDiscussionFace(uin, true);
    conversation.postToUi(new IconApplyTask(this, drawable));
  }
}
