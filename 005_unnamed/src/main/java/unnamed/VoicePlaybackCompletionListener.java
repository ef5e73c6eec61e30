/*
 * Releases a finished MediaPlayer and clears the app-wide player reference. It then moves on to
 * the manager's next item, or ends playback if that fails.
 */
package unnamed;

import android.media.MediaPlayer;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.MediaPlayerManager;

public class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaPlayerManager manager;

    public VoicePlaybackCompletionListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            mp.release();
        }
        // This runs even when mp is null, so the shared reference is cleared in every case.
        BaseApplicationImpl.getInstance().mediaPlayer = null;
        // Finish playback unless a next item exists and starts playing
        if (MediaPlayerManager.getNextItem(manager) == null || !MediaPlayerManager.tryPlayNext(manager)) {
            manager.finishPlayback();
        }
    }
}
