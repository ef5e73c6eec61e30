package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;

/**
 * List adapter that shows the activity's recent game list, one row per game. Rows are recycled
 * through a view holder stored as the view's tag. Each bind fills the texts from the game info and
 * records the package name on the holder for click handling. Icon loading and the button or
 * progress layout are handed back to the activity. The list is read fresh on every call, so code
 * that changes it must notify the adapter.
 */
public class RecentGameAdapter extends BaseAdapter {
  final RecentGameListActivity activity;
  private LayoutInflater inflater;
  
  public RecentGameAdapter(RecentGameListActivity activity, Context context) {
    this.activity = activity;
    inflater = LayoutInflater.from(context);
  }
  
  @Override
  public int getCount() {
    return activity.recentGameList.getGameList().size();
  }
  
  @Override
  public Object getItem(int position) {
    // Returns the position itself, not the game object.
    return position;
  }
  
  @Override
  public long getItemId(int position) {
    // Ids equal positions, so they are not stable when the list changes.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RecentGameViewHolder holder;
    View view;

    if (convertView == null) {
      // The row is inflated with no parent, so the layout's root parameters are not resolved
      // against the list.
      view = inflater.inflate(R.layout.recent_game_item, null);

      holder = new RecentGameViewHolder(activity);
      holder.titleView = (TextView) view.findViewById(R.id.game_title);
      holder.iconView = (ImageView) view.findViewById(R.id.game_icon);
      holder.levelView = (TextView) view.findViewById(R.id.game_level);
      holder.pointsView = (TextView) view.findViewById(R.id.game_point);
      holder.pointsFlagView = (TextView) view.findViewById(R.id.game_point_flag);
      holder.actionButton = (Button) view.findViewById(R.id.game_action_btn);
      holder.statusView = (TextView) view.findViewById(R.id.game_status);
      holder.progressContainer = (RelativeLayout) view.findViewById(R.id.game_download_progress_container);
      holder.progressBar = (ProgressBar) view.findViewById(R.id.game_download_progress_bar);
      holder.socialView = (TextView) view.findViewById(R.id.game_social_action);
      holder.rootLayout = (RelativeLayout) view.findViewById(R.id.game_item_layout);

      // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (RecentGameViewHolder) view.getTag();
    }

    RecentGameInfo gameInfo = (RecentGameInfo) activity.recentGameList.getGameList().get(position);
    holder.titleView.setText(gameInfo.getAppName());
    holder.levelView.setText("" + gameInfo.getLevel());
    holder.pointsView.setText("" + gameInfo.getPoints());
    holder.pointsFlagView.setText("" + gameInfo.getPointsFlag());
    // GameLaunchClickListener reads this field to check installation and to launch the app.
    holder.packageName = gameInfo.getPackageName();

    activity.loadGameIcon(gameInfo, holder.iconView);

    boolean hasStartBtn = gameInfo.isInstalled();

    // For the viewer's own list the social text is shown; otherwise the text depends on whether
    // the game is installed.
    if (!activity.isSelf) {
      if (hasStartBtn) {
        holder.statusView.setText(gameInfo.getInstallStr());
      } else {
        holder.statusView.setText(gameInfo.getUninstallStr());
      }
    } else {
      holder.statusView.setText(gameInfo.getSocialStr());
    }

    // The activity decides the button, progress and social views from the install flag and the
    // download state.
    activity.updateItemView(hasStartBtn, gameInfo, holder);
    return view;
  }
}
