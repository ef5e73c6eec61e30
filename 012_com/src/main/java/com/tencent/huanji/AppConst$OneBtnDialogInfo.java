package com.tencent.huanji;

/**
 * Single-button dialog; subclasses must supply both the confirm and dismiss callbacks.
 */
public abstract class AppConst$OneBtnDialogInfo extends  AppConst$DialogInfo {
	public String buttonText;
	public boolean confirmable = true;

	public abstract void onConfirm();

	public abstract void onDismiss();
}
