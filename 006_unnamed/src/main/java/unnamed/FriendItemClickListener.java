/*
 * Item click handler for a list whose positions follow selectedUins. Tapping position N deselects
 * the N-th uin. It then redraws the search adapter, if one exists, and the friend adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.activities.QZoneSelectFriendActivity;

public class FriendItemClickListener implements  AdapterView.OnItemClickListener {
	public FriendItemClickListener(QZoneSelectFriendActivity activity)
    {
    this.activity = activity;
    }
	 @Override
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // Positions outside selectedUins are ignored, so a click on an index past the end of the
		 // list cannot throw.
		 if(position >= 0 && position < activity.selectedUins.size())
         {
             activity.removeSelected((Long)activity.selectedUins.get(position));
             if(activity.searchAdapter != null)
            	 activity.searchAdapter.notifyDataSetChanged();
             activity.friendAdapter.notifyDataSetChanged();
         }
		
	}
	final QZoneSelectFriendActivity activity;
	}
