/*
 * Runnable that captures a message player, an audio player and a position, and when run asks the
 * message player to play that audio player at that position.
 */
package unnamed;

import com.tencent.mobileqq.activity.aio.AudioPlayer;
import com.tencent.mobileqq.favorites.activity.AudioMsgPlayer;

public class AudioPlayTask implements Runnable {
    final AudioMsgPlayer msgPlayer;
    final AudioPlayer player;
    final int position;

    public AudioPlayTask(AudioMsgPlayer msgPlayer, AudioPlayer player, int position) {
        this.msgPlayer = msgPlayer;
        this.player = player;
        this.position = position;
    }

    @Override
    public void run() {
        msgPlayer.play(player, position);
    }
}
