/*
 * Reads the guide's book list and turns each book's bundled image asset into a drawable, then
 * hands both back to the activity. The list is stored on the activity and the drawables travel in
 * a message to its UI handler, so drawable i goes with book i.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.mobileqq.activity.UserguideActivity$GuideBook;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Background task to load books into the userguide UI
 */
public class UserguideBookLoadTask implements Runnable {

    final UserguideActivity activity;

    public UserguideBookLoadTask(UserguideActivity userguideActivity) {
        activity = userguideActivity;
    }

    @Override
    public void run() {
        final List<UserguideActivity$GuideBook> list = activity.parseGuideBooks();
        final List<Drawable> drawables = new ArrayList<Drawable>();

        // A book whose asset cannot be opened gets an empty drawable, so drawables stays the same
        // length as list and the two line up by index.
        for (UserguideActivity$GuideBook book : list) {
            InputStream in = null;
            // The asset name is the book's category plus ".p", so a category "x" opens the asset
            // "x.p".
            try {
                in = activity.guideContext.getAssets().open(book.category + ".p");
                final Bitmap map = BitmapFactory.decodeStream(in);
                drawables.add(new BitmapDrawable(activity.guideContext.getResources(), map));
            } catch (Exception e) {
                drawables.add(new BitmapDrawable(activity.guideContext.getResources(), (Bitmap) null));
            } finally {
                // in stays null when open itself threw, so only a stream that was actually opened
                // gets closed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        // Assigned before the message is sent, so the list is in place when the UI handler gets
        // the drawables.
        activity.bookList = list;
        final Message msg = activity.uiHandler.obtainMessage();
        msg.obj = drawables;
        msg.what = 768;
        activity.uiHandler.sendMessage(msg);
    }
}
