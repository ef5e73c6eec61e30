/*
 * Forwards audio player events to the history screen: an error shows a toast, a stop resets the
 * player and stops the current playing info, and a volume stream change sets the activity's volume
 * control stream. The ready and state-change callbacks do nothing.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.utils.PTTAudioPlayer;

/**
 * 语音播放的效果
 */
public class PttPlayerListener implements PTTAudioPlayer.AudioPlayerListener {
    final ChatHistory history;

    public PttPlayerListener(ChatHistory arg) {
        history = arg;
    }

    @Override
    public void onPlayError(PTTAudioPlayer paramPTTAudioPlayer, int arg) {
        history.showToastResId(2131494324);
    }

    @Override
    public void onPlayStopped(PTTAudioPlayer paramPTTAudioPlayer) {
        // The player is reset first; the playing info is then stopped only if it exists.
        history.resetPlayer();
        if (history.playingPttInfo != null) {
            history.playingPttInfo.stop();
        }
    }

    public void onPlayerReady(boolean paramBoolean) {

    }

    public void onPlayerStateChanged(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) {
    }

    public void onVolumeStreamChanged(PTTAudioPlayer paramPTTAudioPlayer, int paramInt) {
        history.setVolumeControlStream(paramInt);
    }
}
