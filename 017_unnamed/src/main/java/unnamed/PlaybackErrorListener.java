/*
 * Shows a voice playback error toast when the MediaPlayer reports an error.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.media.MediaPlayer;

import com.tencent.mobileqq.activity.ChatHistory;

public class PlaybackErrorListener implements MediaPlayer.OnErrorListener
{
    final ChatHistory history;

    public PlaybackErrorListener(ChatHistory history)
    {
        this.history = history;
    }

    /**
     * 语音播放异常时给出提示
     * 
     * @see android.media.MediaPlayer.OnErrorListener#onError(android.media.MediaPlayer,
     *      int, int)
     */
    @Override
    public boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        history.showToast(R.string.voice_play_error);
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // OnCompletionListener if one is set.
        return false;
    }
}
