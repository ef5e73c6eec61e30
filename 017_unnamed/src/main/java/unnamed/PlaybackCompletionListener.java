/*
 * When voice playback completes, stops the voice in the history and then releases its player;
 * MediaPlayer also calls this after an error whose listener returns false.
 */
package unnamed;

import android.media.MediaPlayer;

import com.tencent.mobileqq.activity.ChatHistory;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    final ChatHistory history;

    public PlaybackCompletionListener(ChatHistory history)
    {
        this.history = history;
    }

    /**
     * 与语音播放控制相关的回调函数，播放结束
     * 
     * @see android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media.MediaPlayer)
     */
    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        // 停止播放
        history.stopVoice();
        history.releasePlayer();
    }
}
