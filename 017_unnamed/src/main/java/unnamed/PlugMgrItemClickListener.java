/*
 * Opens the detail screen for a tapped plug row in the plug manager list. Tapping any other kind
 * of row only marks that row as not clickable.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.PlugDetailActivity;
import com.tencent.mobileqq.activity.PlugMgrActivity;
import com.tencent.mobileqq.data.Plug;

public class PlugMgrItemClickListener implements AdapterView.OnItemClickListener {

	final PlugMgrActivity activity;

	public PlugMgrItemClickListener(PlugMgrActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes activity.viewDataList directly, so list positions must match item indexes.
		unnamed.PlugMgrListItem item = (unnamed.PlugMgrListItem) activity.viewDataList.get(position);
		if ((item != null) && (this.activity.isPlugType(item.viewType))) {
			Intent intent = new Intent(activity,
					PlugDetailActivity.class);
			// Plug rows carry a Plug in item.data, so this cast holds only after the isPlugType
			// check.
			intent.putExtra("plug_id", ((Plug) item.data).id);
			// The detail screen is started for a result, so its outcome comes back to this
			// activity tagged with request code 100000.
			this.activity.startActivityForResult(intent, 100000);
		} else {
			view.setClickable(false);
		}
	}


}
