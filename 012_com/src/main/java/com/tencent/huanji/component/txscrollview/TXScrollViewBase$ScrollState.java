/*
 * Three scroll states: initial, from the start, or from the end.
 */
package com.tencent.huanji.component.txscrollview;

public enum TXScrollViewBase$ScrollState {
    ScrollState_Initial, ScrollState_FromStart, ScrollState_FromEnd;
}
