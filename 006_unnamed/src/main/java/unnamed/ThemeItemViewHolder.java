/*
 * Holds the views and theme name for one theme list row, so the adapter can reuse rows without
 * looking views up again.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ThemeItemViewHolder {

    String themeName;

    ProgressBar progressBar;

    ImageView coverImage;

    TextView nameText;

    ImageView iconView;

    ImageView statusIcon;

    ImageView deleteIcon;

    ViewGroup container;

    ThemeItemViewHolder() {
    }
}
