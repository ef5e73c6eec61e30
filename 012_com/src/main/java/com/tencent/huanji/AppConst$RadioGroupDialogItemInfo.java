/*
 * Item type for radio-group dialogs; it declares no fields or methods.
 */
package com.tencent.huanji;

public class AppConst$RadioGroupDialogItemInfo {
}
