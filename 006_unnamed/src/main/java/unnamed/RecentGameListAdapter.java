/*
 * List adapter that shows the activity's recent-game list, one row per entry. getView inflates a
 * row only when no recycled view is given and caches its child views in a GameItemViewHolder
 * stored as the view's tag. It then fills the text, icon and status for the game at that position.
 * The icon and the final row setup go back to the activity through _access$800 and _access$1000.
 */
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

public class RecentGameListAdapter extends BaseAdapter
{
    final RecentGameListActivity activity;
    private LayoutInflater inflater;

    public RecentGameListAdapter(RecentGameListActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is read from the game list on each call, so changes show after
        // notifyDataSetChanged.
        return RecentGameListActivity._access$000(activity).getGameList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the game object, so a caller that wants
        // the game must read the list itself.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        GameItemViewHolder holder;

        if (view == null) {
            // With a null parent, the root layout parameters from the XML are not applied.
            view = inflater.inflate(R.layout.recent_game_item, (ViewGroup) null);
            holder = new GameItemViewHolder(activity);
            holder.titleView = (TextView) view.findViewById(R.id.game_title);
            holder.iconView = (ImageView) view.findViewById(R.id.game_icon);
            holder.sizeView = (TextView) view.findViewById(R.id.game_size);
            holder.timeView = (TextView) view.findViewById(R.id.game_time);
            holder.speedView = (TextView) view.findViewById(R.id.game_speed);
            holder.actionButton = (Button) view.findViewById(R.id.game_action);
            holder.statusView = (TextView) view.findViewById(R.id.game_status);
            holder.actionContainer = (RelativeLayout) view.findViewById(R.id.game_action_container);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.game_progress);
            holder.extraView = (TextView) view.findViewById(R.id.game_status_extra);
            holder.infoContainer = (RelativeLayout) view.findViewById(R.id.game_info_container);
            view.setTag(holder);
        } else {
            // A recycled view already carries the holder set as its tag in the branch above, so
            // the child lookups are not repeated.
            holder = (GameItemViewHolder)view.getTag();
        }
        // The list is read directly by index, so pos must be below getCount.
        RecentGameInfo info = (RecentGameInfo)RecentGameListActivity._access$000(activity).getGameList().get(pos);
        holder.titleView.setText(info.getName());
        // Concatenating with an empty string turns each value into text, so a null value would
        // show as "null".
        holder.sizeView.setText("" + info.getSize());
        holder.timeView.setText("" + info.getTime());
        holder.speedView.setText("" + info.getSpeed());
        // packageName is rewritten on every bind because a recycled holder would otherwise keep
        // the previous row's package.
        holder.packageName = info.getPackageName();
        RecentGameListActivity._access$800(activity, info, holder.iconView);
        boolean installed = info.isInstalled();
        // When _access$900 returns true, the game's status text takes priority over both the
        // installed and the not-installed text.
        boolean downloadWay = RecentGameListActivity._access$900(activity);
        if (downloadWay) {
            holder.statusView.setText(info.getStatusText());
        } else if (installed) {
            holder.statusView.setText(info.getInstalledText());
        } else {
            holder.statusView.setText(info.getNotInstalledText());
        }
        // This call comes last, after the holder is filled, and receives the installed flag read
        // above.
        RecentGameListActivity._access$1000(activity, installed, info, holder);
        return view;
    }
}
