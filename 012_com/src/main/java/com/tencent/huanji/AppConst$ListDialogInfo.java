/*
 * List dialog settings adding a divider-visibility flag that defaults to true.
 */
package com.tencent.huanji;

public abstract class AppConst$ListDialogInfo extends AppConst.DialogInfo {
	public boolean dividerVisible = true;
}
