/*
 * Runnable that asks the manager to play the given AudioPlayer with the stored position. Play can
 * then be deferred to whatever thread or handler runs it.
 */
package unnamed;

import com.tencent.mobileqq.activity.aio.AudioPlayer;
import com.tencent.mobileqq.activity.aio.MediaPlayerManager;

public class PlayAudioTask implements Runnable {
    final MediaPlayerManager manager;
    final AudioPlayer player;
    final int position;

    public PlayAudioTask(MediaPlayerManager manager, AudioPlayer player, int position) {
        this.manager = manager;
        this.player = player;
        this.position = position;
    }

    @Override
    public void run() {
        manager.play(player, position);
    }
}
