/*
 * Holds the icon, label and progress bar of the pull-to-refresh header, kept as that header's view
 * tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RefreshViewHolder {
    public ImageView icon;
    public TextView label;
    public ProgressBar progressBar;

    public RefreshViewHolder() {
    }
}
