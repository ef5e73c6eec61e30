package com.tencent.huanji;

import android.view.View;

/**
 * Two-button dialog. Subclasses must handle left click, right click and cancel. contentView stays
 * null unless a caller sets it.
 */
public abstract class AppConst$TwoBtnDialogInfo extends  AppConst$DialogInfo{
	public String leftButtonText;
	public int leftButtonColor;
	public String rightButtonText;
	public int rightButtonColor;
	public View contentView = null;
	public boolean checked = false;
	
	public abstract void onLeftClick();
	public abstract void onRightClick();
    public abstract void onCancel();
}
