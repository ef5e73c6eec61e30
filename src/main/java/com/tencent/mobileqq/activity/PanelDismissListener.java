package com.tencent.mobileqq.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.R;

/**
 * Closing AddTroopMemberActivity's search panel slides its views back down, and its search field is
 * the screen's own again.
 */
public class PanelDismissListener implements DialogInterface.OnDismissListener {
	final AddTroopMemberActivity activity;
	final TranslateAnimation slideDown;

	public PanelDismissListener(AddTroopMemberActivity activity, TranslateAnimation slideDown) {
		this.activity = activity;
		this.slideDown = slideDown;
	}

	public void onDismiss(DialogInterface dialog) {
		activity.searchEdit = (EditText) activity.findViewById(R.id.add_troop_member_search);
		activity.searchIcon = (ImageView) activity.findViewById(R.id.add_troop_member_search_icon);
		activity.titleBar.startAnimation(slideDown);
		activity.contentLayout.startAnimation(slideDown);
		activity.friendListView.startAnimation(slideDown);
	}
}
