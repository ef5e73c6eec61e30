/*
 * Runnable that plays a URI captured at construction through the activity's media player helper,
 * passing the activity along as context.
 */
package unnamed;

import android.net.Uri;

import com.tencent.mobileqq.activity.QQBrowserActivity;

public class PlayUriTask implements Runnable
{

    public PlayUriTask(QQBrowserActivity.MediaPlayerJS mediaPlayer, Uri uri)
    {
        this.mediaPlayer = mediaPlayer;
        this.uri = uri;
    }

    public void run()
    {
        mediaPlayer.activity.mpHelper.play(mediaPlayer.activity, uri);
    }

    final QQBrowserActivity.MediaPlayerJS mediaPlayer;
    final Uri uri;
}
