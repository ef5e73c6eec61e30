/*
 * String constants for a call-menu action, the name of its type parameter and three type values:
 * help, relogin and exit.
 */
package com.tencent.qzone.constant;

public interface Constants {
	
	String ACTION_CALL_MENU = "action_call_menu";
	
	String PARA_CALL_MENU_TYPE = "para_call_menu_type";
	
	String CALL_MENU_TYPE_HELP = "call_menu_type_help";
	
	String CALL_MENU_TYPE_RELOGIN = "call_menu_type_relogin";
	
	String CALL_MENU_TYPE_EXIT = "call_menu_type_exit";
}
