/*
 * Loads a profile-card cover image for a CoverLoadRequest. The cache path joins the card
 * directory, the request's cacheKey, an underscore and the MD5 of the URL. A non-empty cached file
 * is decoded and set directly; otherwise a download to that path is started. In either case,
 * message 1 is sent to the activity's uiHandler unless one is already queued.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.qphone.base.util.MD5;

import java.io.File;

public class CardBackgroundLoader implements Runnable {
    final FriendProfileCardActivity activity;
    final CoverLoadRequest request;

    public CardBackgroundLoader(FriendProfileCardActivity friendProfileCardActivity, CoverLoadRequest backgroundRequest) {
        this.activity = friendProfileCardActivity;
        this.request = backgroundRequest;
    }

    public void run() {
        String path = AppConstants.PATH_CARD_QZONE + request.cacheKey + "_" + MD5.toMD5(request.url);
        File file = new File(path);
        BitmapDrawable drawable;
        // A zero-length file counts as missing, so an empty leftover triggers a new download.
        if (file.exists() && file.length() > 0L) {
            request.imageView.setTag(path);
            drawable = new BitmapDrawable(activity.getResources(), path);
            activity.setCoverImage(drawable, request.imageView);
        } else {
            activity.downloadCoverImage(request.url, path, request.imageView);
        }

        // Checking hasMessages first stops several loaders from queuing duplicate messages of type
        // 1.
        if (!activity.uiHandler.hasMessages(1))
            activity.uiHandler.sendEmptyMessage(1);
    }
}
