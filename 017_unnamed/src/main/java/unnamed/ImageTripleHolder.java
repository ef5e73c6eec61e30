/*
 * Holds one row's avatar, name and status views plus a badge text and badge icon; the adapter
 * constructor argument is ignored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTripleHolder
{
  public ImageView avatar;
  public TextView badgeText;
  public ImageView badgeIcon;
  public TextView nameText;
  public ImageView statusIcon;
  public TextView statusText;

  private ImageTripleHolder()
  {
  }

  public ImageTripleHolder(ImageTripleAdapter paramImageTripleAdapter)
  {
    this();
  }
}
