/*
 * Caches the views of one recent-game row plus its package name, so the adapter can bind without
 * repeated lookups and the launch listener can read the package. The view fields are filled once,
 * when the row is inflated.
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
  String packageName;
  ImageView iconView;
  TextView titleView;
  TextView levelView;
  TextView pointsView;
  TextView pointsFlagView;
  public Button actionButton;
  TextView statusView;
  public TextView socialView;
  public RelativeLayout progressContainer;
  public ProgressBar progressBar;
  public RelativeLayout rootLayout;
  
  RecentGameViewHolder(RecentGameListActivity activity) {
    this.activity = activity;
  }
}
