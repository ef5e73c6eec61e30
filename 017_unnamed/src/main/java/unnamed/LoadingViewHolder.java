/*
 * Plain holder for the icon, progress bar and message views of a loading row; the caller fills the
 * fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingViewHolder
{
    public ImageView iconView;
    public ProgressBar progressBar;
    public TextView messageView;

    private LoadingViewHolder()
    {
    }

    public LoadingViewHolder(NearbyTroopLbsObserver observer)
    {
        this();
    }
}
