/*
 * Fetches the face drawable for one discussion uin from business handler 7, then hands it to
 * BackgroundDrawableSetter on the UI thread, which applies it only if the image view still carries
 * that uin in its tag. The lookup itself runs on whatever thread calls run().
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.DiscussionHandler;

@SuppressWarnings("unused")
public class DiscussionDrawableLoader implements Runnable {
    final Conversation conversation;

    final String uin;

    final ImageView imageView;

    public DiscussionDrawableLoader(Conversation conversation, String uin, ImageView imageView) {
        this.conversation = conversation;
        this.uin = uin;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        final Drawable drawable = ((DiscussionHandler) conversation.app.getBusinessHandler(7)).getDiscussionFace(uin, true);
        // the drawable is applied on the UI thread
        conversation.runOnUiThread(new BackgroundDrawableSetter(this, drawable));
    }
}
