/*
 * An empty class with no fields or methods.
 */
package com.tencent.huanji.component.stickygridheaders;

public class StickyGridHeadersBaseAdapterWrapper$HeaderHolder
{
}
