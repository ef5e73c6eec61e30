package com.cyrevel.activity;

import android.view.View;

import com.tencent.widget.AdapterView;

/**
 * A cell of a history row's heads grid: a head opens that user's profile card; the "more" cell
 * (GET_MORE) marks the signature's readers as all seen, so the row shows every head.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final CyreVelStatusHistoryActivity activity;

	ItemClickListener(CyreVelStatusHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (CyreVelStatusHistoryActivity.GET_MORE.equals(item)) {
			Object feedsId = parent.getTag();
			if (feedsId != null) {
				CyreVelStatusHistoryActivity.getReadStateMap(this.activity).put(feedsId, Boolean.TRUE);
				CyreVelStatusHistoryActivity.getAdapter(this.activity).notifyDataSetChanged();
			}
		} else if (item instanceof String) {
			view.setTag(item);
			this.activity.headerClickListener.onClick(view);
		}
	}
}
