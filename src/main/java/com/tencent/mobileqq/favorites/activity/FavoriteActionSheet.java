package com.tencent.mobileqq.favorites.activity;

import android.app.Activity;
import android.view.View;

import com.tencent.widget.ActionSheet;

/**
 * The "more" button of a favorite's detail screen: a tap opens an action sheet with the actions
 * that flags allow (FLAG_FORWARD, FLAG_SAVE_TO_ALBUM) and a cancel button; the chosen one goes to
 * the screen's Actions.
 */
public class FavoriteActionSheet implements View.OnClickListener, ActionSheet.OnButtonClickListener {
	public static final int FLAG_FORWARD = 1;
	public static final int FLAG_SAVE_TO_ALBUM = 2;

	/** What a detail screen does for each action of the sheet. */
	public interface Actions {
		void onForward();

		void onSaveToAlbum();
	}

	/** Actions that do nothing; a screen overrides those it offers. */
	public static class DefaultActions implements Actions {
		@Override
		public void onForward() {
		}

		@Override
		public void onSaveToAlbum() {
		}
	}

	protected final Activity activity;
	protected final Actions actions;
	protected final int flags;
	private ActionSheet sheet;
	private int[] buttonFlags = new int[0];

	public FavoriteActionSheet(Activity activity, Actions actions, int flags) {
		this.activity = activity;
		this.actions = actions;
		this.flags = flags;
	}

	@Override
	public void onClick(View v) {
		this.sheet = ActionSheet.create(this.activity);
		int[] shown = new int[2];
		int n = 0;
		if ((this.flags & FLAG_FORWARD) != 0) {
			this.sheet.addButton("转发");
			shown[n++] = FLAG_FORWARD;
		}
		if ((this.flags & FLAG_SAVE_TO_ALBUM) != 0) {
			this.sheet.addButton("保存到相册");
			shown[n++] = FLAG_SAVE_TO_ALBUM;
		}
		this.buttonFlags = new int[n];
		System.arraycopy(shown, 0, this.buttonFlags, 0, n);
		this.sheet.addCancelButton("取消");
		this.sheet.setOnButtonClickListener(this);
		this.sheet.show();
	}

	@Override
	public void OnClick(View v, int which) {
		if (which >= 0 && which < this.buttonFlags.length && this.actions != null) {
			if (this.buttonFlags[which] == FLAG_FORWARD) {
				this.actions.onForward();
			} else if (this.buttonFlags[which] == FLAG_SAVE_TO_ALBUM) {
				this.actions.onSaveToAlbum();
			}
		}
		if (this.sheet != null) {
			this.sheet.dismiss();
		}
	}
}
