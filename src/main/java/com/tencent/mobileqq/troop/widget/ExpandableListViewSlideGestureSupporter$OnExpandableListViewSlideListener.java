package com.tencent.mobileqq.troop.widget;

import android.view.View;

/** Told when a row of the troop file list is swiped left (to show its delete button) or right. */
public interface ExpandableListViewSlideGestureSupporter$OnExpandableListViewSlideListener {
	void onSlideLeft(TroopFileExpandableListView list, View row, int flatPosition);

	void onSlideRight(TroopFileExpandableListView list, View row, int flatPosition);
}
