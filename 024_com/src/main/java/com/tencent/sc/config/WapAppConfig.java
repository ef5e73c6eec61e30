/*
 * Holds a static, shared list of web app entries, each with a display name, a numeric id from 1 to
 * 15 and a URL, and maps those ids to icon resource ids. init must run before getAppNum or
 * getItems, because items stays null until then. Calling init again builds a new list with the
 * same 15 defaults, so entries are not duplicated.
 */
package com.tencent.sc.config;

import com.tencent.sc.config.itemstruct.WapAppConfigItem;

import java.util.Vector;

public class WapAppConfig {
	/**
	 * Upper bound of valid item ids for icon lookup, matching the 15 entries added by initDefault.
	 */
	private static int MAX_DEFAUT_APP_NUM = 15;
	
	
	/**
	 * Raw Vector of WapAppConfigItem objects, kept in the order they were added.
	 */
	private static Vector items;
	
	
	
	public static void init(){
		items = new Vector();
		initDefault();
	}
	
	private static void initDefault(){
		items.add(new WapAppConfigItem("农场", 1, "http://forward.wapgate.example:8080/forward.jsp?bid=206&g_f=5461"));
		items.add(new WapAppConfigItem("牧场", 2, "http://forward.wapgate.example:8080/forward.jsp?bid=227&g_f=5462"));
		items.add(new WapAppConfigItem("抢车位", 3, "http://forward.wapgate.example:8080/forward.jsp?bid=228&g_f=5463"));
		items.add(new WapAppConfigItem("好友买卖", 4, "http://forward.wapgate.example:8080/forward.jsp?bid=229&g_f=5464"));
		items.add(new WapAppConfigItem("手机宠物", 5, "http://forward.wapgate.example:8080/forward.jsp?bid=230&g_f=5465"));
		items.add(new WapAppConfigItem("情侣空间", 6, "http://forward.wapgate.example:8080/forward.jsp?bid=231&g_f=5466"));
		items.add(new WapAppConfigItem("记事本", 7, "http://forward.wapgate.example:8080/forward.jsp?bid=232&g_f=5467"));
		items.add(new WapAppConfigItem("好友日志", 8, "http://forward.wapgate.example:8080/forward.jsp?bid=233&g_f=5468"));
		items.add(new WapAppConfigItem("好友问问", 9, "http://forward.wapgate.example:8080/forward.jsp?bid=234&g_f=5469"));
		items.add(new WapAppConfigItem("QQ校友", 10, "http://forward.wapgate.example:8080/forward.jsp?bid=320&g_f=5470"));
		items.add(new WapAppConfigItem("QQ邮箱", 11, "http://forward.wapgate.example:8080/forward.jsp?bid=255&g_f=5471&3g_sid="));
		items.add(new WapAppConfigItem("手机腾讯网", 12, "http://forward.wapgate.example:8080/forward.jsp?bid=183&g_f=5472"));
		items.add(new WapAppConfigItem("腾讯微博", 13, "http://forward.wapgate.example:8080/forward.jsp?bid=188&g_f=5473"));
		items.add(new WapAppConfigItem("好友分享", 14, "http://forward.wapgate.example:8080/forward.jsp?bid=235&g_f=5474"));
		items.add(new WapAppConfigItem("美食", 15, "http://forward.wapgate.example:8080/forward.jsp?bid=393&g_f=5475"));
	}
	
	
	// Per-item icons follow the fallback icon's resource id consecutively
	public static int getDefautImgResIDByItemId(int itemId){
		// Ids outside 1..15 fall back to the base icon: id 0 or id 16 both return the base value
		// itself.
		if(itemId <= 0 || itemId > MAX_DEFAUT_APP_NUM){
			return 2130838134;
		}
		// Example: item id 3 gives the base resource id plus 3.
		return 2130838134 + itemId;
	}
	
	public static int getAppNum(){
		return items.size();
	}
	
	public static Vector getItems(){
		// The shared Vector itself is returned, so changes made by a caller change what getAppNum
		// reports.
		return items;
	}
	
}
