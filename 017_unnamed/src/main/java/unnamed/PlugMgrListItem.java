/*
 * One entry of the plug manager list: the data to show and the view type that picks its row layout
 * and decides how the data is cast.
 */
package unnamed;

import com.tencent.mobileqq.activity.PlugMgrActivity;
import com.tencent.mobileqq.activity.PlugMgrActivity$ViewDataType;

public class PlugMgrListItem {

	final PlugMgrActivity activity;
	Object data;
	PlugMgrActivity$ViewDataType viewType;

	public PlugMgrListItem(PlugMgrActivity activity, Object data,
			PlugMgrActivity$ViewDataType viewType) {
		this.activity = activity;
		this.data = data;
		this.viewType = viewType;
	}
}
