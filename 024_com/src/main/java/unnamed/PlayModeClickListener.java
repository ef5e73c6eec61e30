/*
 * Dialog listener that, whichever button is pressed, calls the held plugin's getPlayMode. It
 * ignores both the button index and any result.
 */
package unnamed;

import android.content.DialogInterface;

import cooperation.qzone.music.QzoneWebMusicJsPlugin;

public class PlayModeClickListener
implements DialogInterface.OnClickListener
{
  /**
   * The plugin is fixed at construction and used on every click.
   */
  final QzoneWebMusicJsPlugin plugin;

  public PlayModeClickListener(QzoneWebMusicJsPlugin plugin)
  {
    this.plugin = plugin;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i)
  {
    this.plugin.getPlayMode();
  }
}
