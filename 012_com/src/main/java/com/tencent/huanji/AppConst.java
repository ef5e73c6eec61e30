package com.tencent.huanji;

import android.content.res.ColorStateList;
import android.view.View;

/**
 * Holder of the app's shared types; the dialog settings below are what DialogUtils shows.
 */
public interface AppConst
{
	/**
	 * Dialog settings base class; the subclasses add buttons, lists or radio behaviour.
	 */
	public abstract static class DialogInfo {
		public String title;
		public String message;
		public int duration = 2000;
		public boolean cancelable;
		public boolean autoDismiss = true;
		public boolean showIcon = true;
		public boolean dismissOnTouchOutside = true;
		public boolean showTitle = true;
	}

	/**
	 * Single-button dialog; subclasses must supply both the button and the cancel callbacks.
	 */
	public abstract static class OneBtnDialogInfo extends DialogInfo {
		public String buttonText;
		public boolean confirmable = true;

		public abstract void onButtonClick();

		public abstract void onCancel();
	}

	/**
	 * Two-button dialog. Subclasses handle the clicks and the cancel they need. contentView stays
	 * null unless a caller sets it.
	 */
	public abstract static class TwoBtnDialogInfo extends DialogInfo {
		public String leftButtonText;
		public int leftButtonColor;
		public String rightButtonText;
		public int rightButtonColor;
		public View contentView = null;
		public boolean checked = false;
		public ColorStateList contentTextColor;

		/** Right button: the dialog's confirming action. */
		public void onPositiveClick() {
		}

		/** Left button: the dialog's declining action. */
		public void onNegativeClick() {
		}

		public void onCancel() {
		}

		public void onDialogShow() {
		}

		public void onDialogDismiss() {
		}
	}
}
