/*
 * Runnable that pauses the browser activity's media player helper, reaching the activity through
 * the MediaPlayerJS object.
 */
package unnamed;

import com.tencent.mobileqq.activity.QQBrowserActivity;

public class PausePlaybackTask implements Runnable
{

    public PausePlaybackTask(QQBrowserActivity.MediaPlayerJS mediaPlayer)
    {
        this.mediaPlayer = mediaPlayer;
    }

    public void run()
    {
        mediaPlayer.activity.mpHelper.pause();
    }

    final QQBrowserActivity.MediaPlayerJS mediaPlayer;
}
