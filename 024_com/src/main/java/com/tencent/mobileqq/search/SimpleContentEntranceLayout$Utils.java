/*
 * Reports a click as a double click when it arrives within 400 ms of the last recorded click.
 */
package com.tencent.mobileqq.search;

public class SimpleContentEntranceLayout$Utils
{
  private static long lastClickTime;
  
  static public boolean isDoubleClick()
  {
	  boolean bRet = false;
	  long l = System.currentTimeMillis();
	  long l2 = l - lastClickTime;
	  if ((0L < l2) && (l2 < 400L))
	  {
	      bRet = true;
	    
	  }
	  else
	  {
	    // Only a non-double click resets the reference time, so clicks at 1000, 1300 and 1450 ms
	    // give false, true, false.
	    lastClickTime = l;
	 
	  }
	  
	  return bRet;
  }
}
