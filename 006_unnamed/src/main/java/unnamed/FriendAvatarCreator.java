/*
 * Produces a friend's avatar on demand. createImage asks the adapter's face provider for the
 * drawable matching the friend's face id and uin, passing false and true as the provider's two
 * flags.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.biz.ShareSelectionFriendListAdapter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.util.ImageCreator;

public class FriendAvatarCreator implements ImageCreator {

    final ShareSelectionFriendListAdapter adapter;
    final Friends friends;

    public FriendAvatarCreator(ShareSelectionFriendListAdapter adapter, Friends friends) {
        this.adapter = adapter;
        this.friends = friends;
    }

    @Override
    public Drawable createImage()
    {
        return adapter.faceProvider.getFaceDrawable(friends.faceid, friends.uin, false, true);
    }
}
