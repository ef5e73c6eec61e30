/*
 * Bundles an icon view and a title view so both can be stored and reached together as one object.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextHolder {
    public ImageView icon;
    public TextView title;

    public ImageTextHolder(ImageView icon, TextView title) {
        this.icon = icon;
        this.title = title;
    }
}
