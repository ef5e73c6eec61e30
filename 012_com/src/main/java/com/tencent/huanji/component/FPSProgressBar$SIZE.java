/*
 * Three size levels in the order TINY, SMALL, MIDDLE, with ordinals 0, 1 and 2.
 */
package com.tencent.huanji.component;

public enum FPSProgressBar$SIZE
{
  TINY,  SMALL,  MIDDLE;
  
  private FPSProgressBar$SIZE() {}
}
