/*
 * Declares no methods, so implementing it only adds a type.
 */
package com.tencent.huanji.component.txscrollview;

public interface IListViewItemListener {
}
