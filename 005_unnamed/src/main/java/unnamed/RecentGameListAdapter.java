/*
 * Fills list rows with the recent-game entries held by a RecentGameListActivity. The list is read
 * through that activity's static accessors on every call, so the row count and row contents follow
 * whatever list the activity holds at that moment. getView reuses recycled rows through a view
 * holder stored as the row's tag and fills the text fields from the entry. It then hands icon
 * loading and install-dependent row state to the activity.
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
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;
import com.tencent.mobileqq.R;

public class RecentGameListAdapter extends BaseAdapter {
	final RecentGameListActivity activity;
    private LayoutInflater inflater;
    
    public RecentGameListAdapter(RecentGameListActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
    	// The count is read again on each call because the adapter keeps no copy, so the
    	// activity's list must exist before the list view asks for it.
    	return ((RecentGameListActivity.getGameInfoList(activity).getGameInfos().size()));
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry, so callers that need the entry must index
        // the activity's list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
	public View getView(int index, View convertView, ViewGroup parent) {

		RecentGameViewHolder holder;
		// A new row looks up its child views once and keeps them in its tag. A recycled row reuses
		// them, so every field below must be set for each row, or text from an earlier position
		// stays visible.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recent_game_item, null);
			holder = new RecentGameViewHolder(activity);
			holder.titleView = (TextView) convertView.findViewById(R.id.game_name_text);
			holder.iconView = (ImageView) convertView.findViewById(R.id.game_icon_image);
			holder.sizeView = (TextView) convertView.findViewById(R.id.game_size_text);
			holder.scoreView = (TextView) convertView.findViewById(R.id.game_score_text);
			holder.ratingView = (TextView) convertView.findViewById(R.id.game_rating_text);
			holder.actionButton = (Button) convertView.findViewById(R.id.action_button);
			holder.statusView = (TextView) convertView.findViewById(R.id.status_text);
			holder.progressLayout = ((RelativeLayout) convertView.findViewById(R.id.progress_layout));
			holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.progress_bar));
			holder.speedView = (TextView) convertView.findViewById(R.id.speed_text);
			holder.buttonLayout = (RelativeLayout) convertView.findViewById(R.id.button_layout);
			convertView.setTag(holder);
		} else {
			holder = (RecentGameViewHolder) convertView.getTag();
		}

		RecengGameInfoList$RecentGameInfo gameInfo = (RecengGameInfoList$RecentGameInfo)RecentGameListActivity.getGameInfoList(activity).getGameInfos().get(index);
		holder.titleView.setText(gameInfo.getName());
		// Concatenating with an empty string passes the value's text form to setText.
		holder.sizeView.setText(gameInfo.getSize() + "");
		holder.scoreView.setText(gameInfo.getScore() + "");
		holder.ratingView.setText(gameInfo.getRating() + "");
		
		holder.packageName = gameInfo.getPackageName();
		RecentGameListActivity.loadPhoto(activity, gameInfo, holder.iconView);

		boolean isInstalled = gameInfo.isInstalled();
		// On the user's own visit one description is shown whatever the install state; otherwise
		// the install flag picks between two descriptions.
		if (!RecentGameListActivity.isSelfVisit(activity)) {
			if (isInstalled)
				holder.statusView.setText(gameInfo.getInstalledDescription());
			else
				holder.statusView.setText(gameInfo.getDescription());
		} else {
			holder.statusView.setText(gameInfo.getSelfVisitDescription());
		}
		
		// The activity sets the remaining row state from the install flag, and the holder carries
		// the package name stored above.
		RecentGameListActivity.updateItemView(activity, isInstalled, gameInfo, holder);

		return convertView;
	}
    
}
