/*
 * Pending action that keeps a plugin and a song list id and, when executed, asks the plugin to
 * play that list.
 */
package unnamed;

import cooperation.qzone.music.QzoneWebMusicJsPlugin;

public class PlayMusicListTask
implements PendingAction
{
  final QzoneWebMusicJsPlugin plugin;
  /**
   * Stored as given and passed on without any null check.
   */
  final String songListId;

  public PlayMusicListTask(QzoneWebMusicJsPlugin plugin, String songListId)
  {
    this.plugin = plugin;
    this.songListId = songListId;
  }

  @Override
    public void execute()
  {
    this.plugin.playMusicList(this.songListId);
  }
}
