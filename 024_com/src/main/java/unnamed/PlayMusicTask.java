/*
 * Pending action that defers playback: execute hands the stored song id to the plugin's playMusic.
 */
package unnamed;

import cooperation.qzone.music.QzoneWebMusicJsPlugin;

public class PlayMusicTask
implements PendingAction
{
    final QzoneWebMusicJsPlugin plugin;
    /**
     * Kept unchanged until execute runs, with null passed through as is.
     */
    final String songId;

    public PlayMusicTask(QzoneWebMusicJsPlugin plugin, String songId)
    {
        this.plugin = plugin;
        this.songId = songId;
    }

    @Override
    public void execute()
    {
      this.plugin.playMusic(this.songId);
    }
}
