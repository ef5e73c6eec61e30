/*
 * Listener type stored by RadioGroupDialogView through its item-select setter.
 */
package com.tencent.huanji.component.dialog;

public interface RadioGroupDialogView$OnRadioGroupDialogItemSelectListener {
}
