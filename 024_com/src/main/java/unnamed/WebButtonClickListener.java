/*
 * View click listener that forwards every click to the held plugin, calling its web page interface
 * with the fixed name "buttonclick". The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import cooperation.qzone.music.QzoneWebMusicJsPlugin;

public class WebButtonClickListener
implements View.OnClickListener
{
    final QzoneWebMusicJsPlugin plugin;

    public WebButtonClickListener(QzoneWebMusicJsPlugin plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public void onClick(View view)
    {
      this.plugin.callWebPageInterface("buttonclick");
    }
}
