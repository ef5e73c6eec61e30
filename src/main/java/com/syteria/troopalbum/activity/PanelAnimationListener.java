package com.syteria.troopalbum.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The troop album list's picker panel closes with two animations; when one ends the panel is
 * hidden, so the list and back treat it as closed.
 */
public class PanelAnimationListener implements Animation.AnimationListener {
	final QZoneTroopAlbumListActivity activity;

	public PanelAnimationListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.albumPickerPanel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
