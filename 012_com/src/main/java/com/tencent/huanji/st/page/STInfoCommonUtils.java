/*
 * Helpers for statistics page data. One builds slot-style ids by adding an index suffix; the other
 * fetches the current activity's page info and can override its slot id.
 */
package com.tencent.huanji.st.page;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.huanji.activity.BaseActivity;

public class STInfoCommonUtils
{
  /**
   * An empty or "-1" origin (case-insensitive) returns "-1", and an empty suffix becomes "00". "_"
   * plus the suffix is inserted before the first "|" when that "|" is past index 0, otherwise
   * appended. Example: "03_001|x" with "2" gives "03_001_2|x"; "|a" with "" gives "|a_00".
   */
  public static String appendIndexSuffix(String origin, String suffix)
  {
    String result = origin;
    StringBuffer sb;
        if ((!TextUtils.isEmpty(origin)) && (!origin.equalsIgnoreCase("-1"))) {
    			if (TextUtils.isEmpty(suffix)) {
    				suffix = "00";	
    			}
    			sb = new StringBuffer(origin);
    			if (origin.indexOf("|") > 0){
    				sb.insert(origin.indexOf("|"), "_" + suffix);}
    			else{
    				sb.append("_" + suffix);}
    			result = sb.toString();
    		} else {
    			result = "-1";
    		}
    	
        return result;
  }
  
  /**
   * Returns null unless context is a BaseActivity. A non-empty slotId is written into the returned
   * page info object itself, not into a copy made here.
   */
  public static STPageInfo getPageInfoWithSlot(Context context, String slotId) {
		STPageInfo pageInfo = null;
		if ((context != null) && ((context instanceof BaseActivity))) {
			pageInfo = ((BaseActivity) context).getPageInfo();
			if (!TextUtils.isEmpty(slotId)) {
				pageInfo.slotId = slotId;
			}
		}
		return pageInfo;
	}
}
