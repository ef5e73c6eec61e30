/*
 * Toggles the checkbox of a tapped row in a dialog's friend list and closes the dialog, unless
 * checking it would pass the activity's selection limit.
 */
package unnamed;

import com.syteria.R;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.syteria.activities.QZoneSelectFriendActivity;

public class FriendPickItemClickListener implements AdapterView.OnItemClickListener {
	public FriendPickItemClickListener(QZoneSelectFriendActivity context,Dialog dl){
		this.activity = context;
		this.dialog = dl;
	 }
	 @Override
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckBox checkBox =  (CheckBox)view.findViewById(R.id.select_checkbox);
        // Unchecking is always allowed, but checking needs room. For example, with maxSelectCount
        // 3 and three entries in selectedMap, an unchecked row shows the limit tip instead.
        if(checkBox.isChecked() || activity.selectedMap.size() < activity.maxSelectCount)
        {
            checkBox.setChecked(!checkBox.isChecked());
            dialog.cancel();
        }
        else
        	activity.showMaxCountTip();
	}
	final QZoneSelectFriendActivity activity;
	final Dialog dialog;
	}
