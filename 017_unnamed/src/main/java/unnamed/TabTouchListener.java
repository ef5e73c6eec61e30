/*
 * Touch handler for the tab bar and sort button of NearPeopleActivity. ACTION_DOWN shows a pressed
 * background and icon, and ACTION_MOVE or ACTION_OUTSIDE restores the resting look. ACTION_UP
 * restores the look and commits: the four tab views set activity.tab and reload, while the sort
 * view flips the mode controller between modes 0 and 1. Every event is consumed by returning true,
 * so these views get no further touch handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.NearPeopleActivity;

public class TabTouchListener implements View.OnTouchListener {
	final NearPeopleActivity activity;

	public TabTouchListener(NearPeopleActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// The tab views map to tab values 0, 1, 3 and 2 in the order of the cases below, so case
		// order does not follow tab numbers.
		switch (view.getId()) {
		case R.id.nearbypeople_tab_all:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.activity.tab0Bg
						.setBackgroundResource(2131361818);
				this.activity.tab0Icon
						.setImageResource(2130839347);
				// tab is set before loadNearby and reloadForTab so both see the new tab;
				// NearbyLbsObserver also reads it to choose which results to accept.
				this.activity.tab = 0;
				this.activity.loadNearby(true, false);
				this.activity.reloadForTab();
				this.activity.hidePopup();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.activity.tab0Bg
						.setBackgroundResource(2130839353);
				this.activity.tab0Icon
						.setImageResource(2130839348);
			} else if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)
					|| (event.getAction() == MotionEvent.ACTION_MOVE)) {
				// A move restores the resting look even though a later ACTION_UP still switches
				// tabs.
				this.activity.tab0Bg
						.setBackgroundResource(2131361818);
				this.activity.tab0Icon
						.setImageResource(2130839347);
			}
			return true;
		case R.id.nearbypeople_tab_friend:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.activity.tab1Bg
						.setBackgroundResource(2131361818);
				this.activity.tab1Icon
						.setImageResource(2130839351);
				this.activity.tab = 1;
				this.activity.loadNearby(true, false);
				this.activity.reloadForTab();
				this.activity.hidePopup();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.activity.tab1Bg
						.setBackgroundResource(2130839353);
				this.activity.tab1Icon
						.setImageResource(2130839352);
			} else if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)
					|| (event.getAction() == MotionEvent.ACTION_MOVE)) {
				this.activity.tab1Bg
						.setBackgroundResource(2131361818);
				this.activity.tab1Icon
						.setImageResource(2130839351);
			}
			return true;
		case R.id.nearbypeople_tab_yuanfen:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.activity.tab3Bg
						.setBackgroundResource(2131361818);
				this.activity.tab3Icon
						.setImageResource(2130839341);
				// Tab 3 is the value NearbyLbsObserver filters to entries with cSex 1.
				this.activity.tab = 3;
				this.activity.loadNearby(true, false);
				this.activity.reloadForTab();
				this.activity.hidePopup();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.activity.tab3Bg
						.setBackgroundResource(2130839353);
				this.activity.tab3Icon
						.setImageResource(2130839342);
			} else if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)
					|| (event.getAction() == MotionEvent.ACTION_MOVE)) {
				this.activity.tab3Bg
						.setBackgroundResource(2131361818);
				this.activity.tab3Icon
						.setImageResource(2130839341);
			}
			return true;
		case R.id.nearbypeople_tab_sameQzone:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.activity.tab2Bg
						.setBackgroundResource(2131361818);
				this.activity.tab2Icon
						.setImageResource(2130839349);
				// Tab 2 is the value NearbyLbsObserver filters to entries with cSex 0.
				this.activity.tab = 2;
				this.activity.loadNearby(true, false);
				this.activity.reloadForTab();
				this.activity.hidePopup();

			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.activity.tab2Bg
						.setBackgroundResource(2130839353);
				this.activity.tab2Icon
						.setImageResource(2130839350);
			} else if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)
					|| (event.getAction() == MotionEvent.ACTION_MOVE)) {
				this.activity.tab2Bg
						.setBackgroundResource(2131361818);
				this.activity.tab2Icon
						.setImageResource(2130839349);
			}
			return true;
		case R.id.nearbypeople_tab_sort:
			// The mode is read once before branching, so the icons chosen for this event reflect
			// the mode in effect when it arrived.
			int counter = this.activity.modeController.getMode();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.activity.sortBg
						.setBackgroundResource(2131361818);

				// Mode 0 switches to mode 1 with sortAscending true, and any other mode switches
				// back to 0 with sortAscending false, so taps alternate the two.
				if (counter == 0) {
					this.activity.sortIcon
							.setImageResource(2130839345);
					this.activity.sortLabel.setText(2131494522);
					this.activity.sortAscending = true;
					this.activity.modeController.setMode(1);
				} else {
					this.activity.sortIcon
							.setImageResource(2130839343);
					this.activity.sortLabel.setText(2131494521);
					this.activity.sortAscending = false;
					this.activity.modeController.setMode(0);
				}
				// Unlike the tabs, the sort button triggers no reload here; only the mode, flag,
				// icon and label change.
				this.activity.hidePopup();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.activity.sortBg
						.setBackgroundResource(2130839353);
				// The pressed icon depends on the current mode, giving two pressed variants.
				if (counter == 0) {
					this.activity.sortIcon
							.setImageResource(2130839344);
				} else {
					this.activity.sortIcon
							.setImageResource(2130839346);
				}
			} else if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)
					|| (event.getAction() == MotionEvent.ACTION_MOVE)) {
				if (counter == 0) {
					this.activity.sortIcon
							.setImageResource(2130839345);
				} else {
					this.activity.sortIcon
							.setImageResource(2130839343);
				}
				this.activity.sortBg
						.setBackgroundResource(2131361818);
			}
			return true;
		}
		// Views with other ids are also consumed without any change.
		return true;
	}
}
