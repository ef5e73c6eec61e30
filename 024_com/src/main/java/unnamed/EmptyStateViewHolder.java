/*
 * Caches the icon and text views of one inflated row so a recycled row skips findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class EmptyStateViewHolder
{
  ImageView icon;
  TextView text;
}
