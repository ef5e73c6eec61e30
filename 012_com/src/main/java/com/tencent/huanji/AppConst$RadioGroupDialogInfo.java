/*
 * Radio-group dialog settings adding a dismissOnSelect flag that defaults to true.
 */
package com.tencent.huanji;

public abstract class AppConst$RadioGroupDialogInfo extends AppConst.DialogInfo {
	public boolean dismissOnSelect = true;
}
