/*
 * Click listener for the select-all control of PicSelectActivity. Each click flips the adapter's
 * selection: if every item is selected, all are cleared; otherwise all are selected.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.PicSelectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * 全选/全不选的点击监听
 */
public class PicSelectCheckClickListener implements View.OnClickListener {

	final PicSelectActivity activity;
	
	public PicSelectCheckClickListener(PicSelectActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPv3pSOZwNsQKX7Bv+PuIewD4qYHk0M3iOfcDEdQCU+804xMwXQaRhjuC4avbpEVe4kac5rBzijBmvhuoS71dLOo9mIJJRKwzIu8bpOc7D760i7CGq1gjpVH");
		// If the activity returns no adapter, the click only logs and changes nothing.
		if(PicSelectActivity.getAdapter(activity) != null){
			// isAllSelected true gives selectAll(false), which clears everything. With only some
			// or no items selected it gives selectAll(true).
			PicSelectActivity.getAdapter(activity).selectAll(!PicSelectActivity.isAllSelected(activity));
		}
	}

}
