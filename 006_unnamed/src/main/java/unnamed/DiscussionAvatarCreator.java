/*
 * Builds one discussion's avatar when asked. createDrawable takes the handler that the frame's app
 * holds under id 7, casts it to DiscussionHandler and asks it for the face drawable of the stored
 * discussion id.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.util.ImageCreator;

class DiscussionAvatarCreator implements ImageCreator {
    DiscussionAvatarCreator(DiscussionListAdapter2 adapter, String uin) {
        this.adapter = adapter;
        discussionId = uin;
    }

    @Override
    public Drawable createDrawable() {
        DiscussionHandler discussionHandler = (DiscussionHandler) adapter.frame.app.getHandler(7);
        return discussionHandler.getFaceDrawable(discussionId, true);
    }

    final DiscussionListAdapter2 adapter;
    final String discussionId;
}
