/*
 * Pairs an index with a section number, tied to its owning wrapper. The fields are set once, at
 * construction.
 */
package com.tencent.huanji.component.stickygridheaders;

public class StickyGridHeadersBaseAdapterWrapper$Position
{
  final StickyGridHeadersBaseAdapterWrapper wrapper;
  protected int index;
  protected int section;
  
  protected StickyGridHeadersBaseAdapterWrapper$Position(StickyGridHeadersBaseAdapterWrapper wrapper, int paramInt1, int paramInt2)
  {
    this.wrapper = wrapper;
    this.index = paramInt1;
    this.section = paramInt2;
  }
}
