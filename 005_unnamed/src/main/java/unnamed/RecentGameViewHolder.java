/*
 * Caches the child views of one recent-game row so a recycled row can skip findViewById. It also
 * holds the package name last bound to the row; the adapter fills it on bind and the click
 * listener reads that package name.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamecenter.activities.RecentGameListActivity;

public final class RecentGameViewHolder {
	final RecentGameListActivity activity;
    RecentGameViewHolder(RecentGameListActivity activity) {
        this.activity = activity;
    }
    public Button actionButton;
    TextView ratingView;
    TextView scoreView;
    ImageView iconView;
    TextView sizeView;
    public TextView speedView;
    TextView statusView;
    TextView titleView;
    public ProgressBar progressBar;
    String packageName;
    public RelativeLayout progressLayout;
    public RelativeLayout buttonLayout;
}
