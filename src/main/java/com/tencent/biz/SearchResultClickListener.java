package com.tencent.biz;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.search.ContactSearchableDiscussion;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.ContactSearchableTroop;
import com.tencent.mobileqq.utils.ContactUtils;

/**
 * A result tapped in the share screen's search picks that target: it gets the share's preview
 * (friend 0, troop 1, discussion 3000), as a contact tapped in the lists does, unless a preview
 * already shows. The slide back is made instant, so the screen is in place under the preview.
 */
public class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final ShareActivity activity;
	final TranslateAnimation slideDown;

	public SearchResultClickListener(ShareActivity activity, TranslateAnimation slideDown) {
		this.activity = activity;
		this.slideDown = slideDown;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPos = position;
		slideDown.setDuration(0L);
		activity.showDetails = false;
		if (activity.previewDialog != null && activity.previewDialog.isShowing()) {
			return;
		}
		Object selected = activity.searchResultAdapter.getItem(position);
		if (selected instanceof ContactSearchableFriend) {
			Friends f = ((ContactSearchableFriend) selected).getFriend();
			activity.previewDialog = activity.createPreviewDialog(f.uin, 0, ContactUtils.getFriendName(f));
		} else if (selected instanceof ContactSearchableTroop) {
			TroopInfo t = ((ContactSearchableTroop) selected).getTroopInfo();
			activity.previewDialog = activity.createPreviewDialog(t.troopuin, 1, t.troopname);
		} else if (selected instanceof ContactSearchableDiscussion) {
			DiscussionInfo d = ((ContactSearchableDiscussion) selected).getDiscussionInfo();
			activity.previewDialog = activity.createPreviewDialog(d.uin, 3000, d.discussionName);
		}
	}
}
