/*
 * Handles a tap on the album list's empty view. Only while the action button shows the act_fav_add
 * string does it clear selections, reset the list, leave edit mode and schedule an immediate
 * refresh, in that order.
 */
package unnamed;

import android.view.View;

import com.syteria.R;

import com.syteria.ui.homepage.album.HomePageAlbumListActivity;

public class EmptyViewClickListener3 implements View.OnClickListener
{

	public EmptyViewClickListener3(HomePageAlbumListActivity activity) {
		this.activity = activity;
	}

	final HomePageAlbumListActivity activity;

	public void onClick(View v) 
	{
		try {
			if(activity.actionButton != null)
			{
				String buttonCaption = activity.getResources().getString(R.string.act_fav_add);
				if(activity.actionButton.getText().toString().equals(buttonCaption))
				{
					activity.clearSelections();
					activity.resetList();
					activity.setEditing(false);
					activity.scheduleRefresh(0L);
				}
			}
		} catch (Exception e) {
			// Any exception from these calls is printed and the tap is otherwise dropped.
			e.printStackTrace();
		}
	}

}
