/*
 * Holds the views of one recent-game row, so the list adapter finds them once when the row is
 * inflated and reuses them on recycled rows.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamecenter.activities.RecentGameListActivity;

public final class GameItemViewHolder
{
    /**
     * Set on every bind to the row's current game. The launch click listener reads it to check
     * installation and to pick the package to start.
     */
    String packageName;
    ImageView iconView;
    TextView sizeView;
    TextView titleView;
    TextView timeView;
    TextView speedView;
    public Button actionButton;
    TextView statusView;
    public RelativeLayout actionContainer;
    public ProgressBar progressBar;
    public TextView extraView;
    final RecentGameListActivity activity;
    public RelativeLayout infoContainer;

    GameItemViewHolder(RecentGameListActivity activity) {
        this.activity = activity;
    }
}
