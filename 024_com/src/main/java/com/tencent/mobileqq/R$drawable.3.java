/*
 * Declares drawable resource identifiers as public static final int fields. There are no methods
 * and no mutable state. Every field is a compile-time constant, so javac copies its value into
 * each class that reads it, and that value may serve as a switch case label. A changed value
 * therefore reaches callers only after they are recompiled. Fields are listed in name order rather
 * than value order, and no two fields here share a value.
 */
package com.tencent.mobileqq;

// Generated R.drawable class, which holds drawable resource identifiers.
public final class R$drawable {
	/**
	 * The lowest value in the class, 0x7f020c32. From here, each following field is one higher
	 * than the one before, up to top_button_right_selector at 0x7f020c99 (104 fields). Each
	 * trailing comment only repeats its field's name and adds no data, so a rename should change
	 * both.
	 */
	public static final int systemmsg_unread = 0x7f020c32;		//systemmsg_unread
	public static final int tab_bg_selected = 0x7f020c33;		//tab_bg_selected
	public static final int tab_divider = 0x7f020c34;		//tab_divider
	public static final int tab_first_item_selector_left = 0x7f020c35;		//tab_first_item_selector_left
	public static final int tab_icon_contact_selector = 0x7f020c36;		//tab_icon_contact_selector
	public static final int tab_icon_conversation_selector = 0x7f020c37;		//tab_icon_conversation_selector
	public static final int tab_icon_leba_selector = 0x7f020c38;		//tab_icon_leba_selector
	public static final int tab_icon_setting_selector = 0x7f020c39;		//tab_icon_setting_selector
	public static final int tab_item_bg_selector = 0x7f020c3a;		//tab_item_bg_selector
	public static final int tab_item_selector_left = 0x7f020c3b;		//tab_item_selector_left
	public static final int tab_item_selector_right = 0x7f020c3c;		//tab_item_selector_right
	public static final int tab_last_item_selector_right = 0x7f020c3d;		//tab_last_item_selector_right
	public static final int tab_new = 0x7f020c3e;		//tab_new
	public static final int tab_texture = 0x7f020c3f;		//tab_texture
	public static final int tab_texture_repeat = 0x7f020c40;		//tab_texture_repeat
	/**
	 * tag_delete is 0x7f020c41. It is one above tas_msg_setting's predecessor group? No: it is one
	 * above tab_texture_repeat at 0x7f020c40, because a sort of these names places "tab_" before
	 * "tag_", which the ascending values follow.
	 */
	public static final int tag_delete = 0x7f020c41;		//tag_delete
	public static final int tag_edititem_bg_normal = 0x7f020c42;		//tag_edititem_bg_normal
	public static final int tag_edititem_bg_pressed = 0x7f020c43;		//tag_edititem_bg_pressed
	public static final int tag_edititem_bg_selector = 0x7f020c44;		//tag_edititem_bg_selector
	/**
	 * The three tag_itemN groups each hold bg_normal, bg_pressed and bg_selector as a consecutive
	 * triple. For example, tag_item1 runs 0x7f020c45, 0x7f020c46, 0x7f020c47, and tag_item2 starts
	 * at 0x7f020c48, right after it.
	 */
	public static final int tag_item1_bg_normal = 0x7f020c45;		//tag_item1_bg_normal
	public static final int tag_item1_bg_pressed = 0x7f020c46;		//tag_item1_bg_pressed
	public static final int tag_item1_bg_selector = 0x7f020c47;		//tag_item1_bg_selector
	public static final int tag_item2_bg_normal = 0x7f020c48;		//tag_item2_bg_normal
	public static final int tag_item2_bg_pressed = 0x7f020c49;		//tag_item2_bg_pressed
	public static final int tag_item2_bg_selector = 0x7f020c4a;		//tag_item2_bg_selector
	public static final int tag_item3_bg_normal = 0x7f020c4b;		//tag_item3_bg_normal
	public static final int tag_item3_bg_pressed = 0x7f020c4c;		//tag_item3_bg_pressed
	public static final int tag_item3_bg_selector = 0x7f020c4d;		//tag_item3_bg_selector
	/**
	 * tag_togglebtn_bg (0x7f020c4e) sorts before its _checked, _normal and _selector siblings,
	 * because a shorter name that is a prefix comes first. The four fields take 0x7f020c4e to
	 * 0x7f020c51 in that order.
	 */
	public static final int tag_togglebtn_bg = 0x7f020c4e;		//tag_togglebtn_bg
	public static final int tag_togglebtn_bg_checked = 0x7f020c4f;		//tag_togglebtn_bg_checked
	public static final int tag_togglebtn_bg_normal = 0x7f020c50;		//tag_togglebtn_bg_normal
	public static final int tag_togglebtn_bg_selector = 0x7f020c51;		//tag_togglebtn_bg_selector
	public static final int tas_msg_setting = 0x7f020c52;		//tas_msg_setting
	public static final int tenpay_password_help = 0x7f020c53;		//tenpay_password_help
	/**
	 * Each terminal_icon group of base, _online and _pressed takes three consecutive values. The
	 * ios group is 0x7f020c54 to 0x7f020c56, the mobile group 0x7f020c57 to 0x7f020c59, and the pc
	 * group 0x7f020c5a to 0x7f020c5c.
	 */
	public static final int terminal_icon_ios = 0x7f020c54;		//terminal_icon_ios
	public static final int terminal_icon_ios_online = 0x7f020c55;		//terminal_icon_ios_online
	public static final int terminal_icon_ios_pressed = 0x7f020c56;		//terminal_icon_ios_pressed
	public static final int terminal_icon_mobile = 0x7f020c57;		//terminal_icon_mobile
	public static final int terminal_icon_mobile_online = 0x7f020c58;		//terminal_icon_mobile_online
	public static final int terminal_icon_mobile_pressed = 0x7f020c59;		//terminal_icon_mobile_pressed
	public static final int terminal_icon_pc = 0x7f020c5a;		//terminal_icon_pc
	public static final int terminal_icon_pc_online = 0x7f020c5b;		//terminal_icon_pc_online
	public static final int terminal_icon_pc_pressed = 0x7f020c5c;		//terminal_icon_pc_pressed
	public static final int text_select_handle_middle = 0x7f020c5d;		//text_select_handle_middle
	public static final int theme_cover_loading = 0x7f020c5e;		//theme_cover_loading
	public static final int theme_cover_mask = 0x7f020c5f;		//theme_cover_mask
	public static final int theme_default = 0x7f020c60;		//theme_default
	public static final int theme_download_flag = 0x7f020c61;		//theme_download_flag
	public static final int theme_download_progress_bar_bg = 0x7f020c62;		//theme_download_progress_bar_bg
	public static final int theme_download_progress_gray = 0x7f020c63;		//theme_download_progress_gray
	public static final int theme_download_progress_green = 0x7f020c64;		//theme_download_progress_green
	public static final int theme_list_bottom_cell_bg = 0x7f020c65;		//theme_list_bottom_cell_bg
	public static final int theme_list_cell_bg = 0x7f020c66;		//theme_list_cell_bg
	public static final int theme_list_middle_cell_bg = 0x7f020c67;		//theme_list_middle_cell_bg
	public static final int theme_list_top_cell_bg = 0x7f020c68;		//theme_list_top_cell_bg
	public static final int theme_novice_guide_screenshot = 0x7f020c69;		//theme_novice_guide_screenshot
	public static final int theme_selected_border = 0x7f020c6a;		//theme_selected_border
	public static final int theme_selected_check_icon = 0x7f020c6b;		//theme_selected_check_icon
	public static final int theme_status_container_bg = 0x7f020c6c;		//theme_status_container_bg
	public static final int theme_update_flag = 0x7f020c6d;		//theme_update_flag
	/**
	 * The timepicker_down fields take 0x7f020c6e to 0x7f020c73, and the timepicker_input fields
	 * take 0x7f020c74 to 0x7f020c78. The timepicker_up fields then mirror the down group
	 * one-for-one at 0x7f020c79 to 0x7f020c7e, so the same suffix in the up and down groups
	 * differs by exactly 11 (0xb).
	 */
	public static final int timepicker_down_btn = 0x7f020c6e;		//timepicker_down_btn
	public static final int timepicker_down_disabled = 0x7f020c6f;		//timepicker_down_disabled
	public static final int timepicker_down_disabled_focused = 0x7f020c70;		//timepicker_down_disabled_focused
	public static final int timepicker_down_normal = 0x7f020c71;		//timepicker_down_normal
	public static final int timepicker_down_pressed = 0x7f020c72;		//timepicker_down_pressed
	public static final int timepicker_down_selected = 0x7f020c73;		//timepicker_down_selected
	public static final int timepicker_input = 0x7f020c74;		//timepicker_input
	public static final int timepicker_input_disabled = 0x7f020c75;		//timepicker_input_disabled
	public static final int timepicker_input_normal = 0x7f020c76;		//timepicker_input_normal
	public static final int timepicker_input_pressed = 0x7f020c77;		//timepicker_input_pressed
	public static final int timepicker_input_selected = 0x7f020c78;		//timepicker_input_selected
	public static final int timepicker_up_btn = 0x7f020c79;		//timepicker_up_btn
	public static final int timepicker_up_disabled = 0x7f020c7a;		//timepicker_up_disabled
	public static final int timepicker_up_disabled_focused = 0x7f020c7b;		//timepicker_up_disabled_focused
	public static final int timepicker_up_normal = 0x7f020c7c;		//timepicker_up_normal
	public static final int timepicker_up_pressed = 0x7f020c7d;		//timepicker_up_pressed
	public static final int timepicker_up_selected = 0x7f020c7e;		//timepicker_up_selected
	public static final int tips_arrow = 0x7f020c7f;		//tips_arrow
	public static final int tips_new = 0x7f020c80;		//tips_new
	public static final int tips_popup_win_bg = 0x7f020c81;		//tips_popup_win_bg
	public static final int title_bg_white = 0x7f020c82;		//title_bg_white
	public static final int title_btn_data = 0x7f020c83;		//title_btn_data
	public static final int title_button_cancel = 0x7f020c84;		//title_button_cancel
	public static final int title_button_right = 0x7f020c85;		//title_button_right
	public static final int title_button_right_press = 0x7f020c86;		//title_button_right_press
	public static final int title_button_whitebg = 0x7f020c87;		//title_button_whitebg
	public static final int title_button_whitebg_normal = 0x7f020c88;		//title_button_whitebg_normal
	public static final int title_button_whitebg_pressed = 0x7f020c89;		//title_button_whitebg_pressed
	public static final int title_cancelbtn_whitebg = 0x7f020c8a;		//title_cancelbtn_whitebg
	public static final int title_cancelbtn_whitebg_normal = 0x7f020c8b;		//title_cancelbtn_whitebg_normal
	public static final int title_cancelbtn_whitebg_pressed = 0x7f020c8c;		//title_cancelbtn_whitebg_pressed
	public static final int title_texture = 0x7f020c8d;		//title_texture
	public static final int toast_bg = 0x7f020c8e;		//toast_bg
	public static final int toolbar_bg = 0x7f020c8f;		//toolbar_bg
	public static final int toolbar_bg_black = 0x7f020c90;		//toolbar_bg_black
	public static final int toolbar_bg_black_press = 0x7f020c91;		//toolbar_bg_black_press
	public static final int toolbar_left = 0x7f020c92;		//toolbar_left
	public static final int toolbar_right = 0x7f020c93;		//toolbar_right
	public static final int toolbar_zoom_another = 0x7f020c94;		//toolbar_zoom_another
	public static final int toolbar_zoomin = 0x7f020c95;		//toolbar_zoomin
	public static final int toolbar_zoomout = 0x7f020c96;		//toolbar_zoomout
	public static final int top_back_left_selector = 0x7f020c97;		//top_back_left_selector
	public static final int top_button_right_highlight_selector = 0x7f020c98;		//top_button_right_highlight_selector
	public static final int top_button_right_selector = 0x7f020c99;		//top_button_right_selector
	/**
	 * trans and transparent_2 break the ascending run. Their values, 0x7f020da0 and 0x7f020da6,
	 * are above every other field in the class, yet name sorting places them here. Code that
	 * assumes declaration order matches value order would be wrong for these two fields.
	 */
	public static final int trans = 0x7f020da0;		//trans
	/**
	 * transparent_2 is the only field outside the unbroken run 0x7f020c32 to 0x7f020da0. The
	 * values 0x7f020da1 to 0x7f020da5 between trans and transparent_2 belong to no field in this
	 * class.
	 */
	public static final int transparent_2 = 0x7f020da6;		//transparent_2
	/**
	 * Resumes the ascending run at 0x7f020c9a, one above top_button_right_selector. From here,
	 * each field is one higher than the one before, through zebra_wmlib_btn_normal.
	 */
	public static final int troop_assistant_education_image = 0x7f020c9a;		//troop_assistant_education_image
	public static final int troop_assistant_empty_icon = 0x7f020c9b;		//troop_assistant_empty_icon
	public static final int troop_class_choice = 0x7f020c9c;		//troop_class_choice
	public static final int troop_class_choice_icon = 0x7f020c9d;		//troop_class_choice_icon
	public static final int troop_class_choice_white = 0x7f020c9e;		//troop_class_choice_white
	/**
	 * The three troop_default_head fields have consecutive values, 0x7f020c9f to 0x7f020ca1. The
	 * difference from head_1 to head_N is therefore N minus 1.
	 */
	public static final int troop_default_head_1 = 0x7f020c9f;		//troop_default_head_1
	public static final int troop_default_head_2 = 0x7f020ca0;		//troop_default_head_2
	public static final int troop_default_head_3 = 0x7f020ca1;		//troop_default_head_3
	public static final int troop_hot_cion = 0x7f020ca2;		//troop_hot_cion
	public static final int troop_icon = 0x7f020ca3;		//troop_icon
	public static final int troop_same_city_icon = 0x7f020ca4;		//troop_same_city_icon
	public static final int troop_setting_bar_bar_bg = 0x7f020ca5;		//troop_setting_bar_bar_bg
	public static final int troop_setting_bar_click_icon = 0x7f020ca6;		//troop_setting_bar_click_icon
	public static final int troop_setting_bar_icon = 0x7f020ca7;		//troop_setting_bar_icon
	public static final int twenty_trans_mask = 0x7f020ca8;		//twenty_trans_mask
	/**
	 * The unipay_ fields fill 0x7f020ca9 to 0x7f020d75. Those prefixed unipay_tenpay_ are
	 * interleaved by name rather than grouped apart: unipay_pic_yzmbg at 0x7f020d0f comes just
	 * before unipay_tenpay_arrowr at 0x7f020d10, and unipay_tips_head at 0x7f020d73 follows the
	 * tenpay fields.
	 */
	public static final int unipay_bigbg_cont = 0x7f020ca9;		//unipay_bigbg_cont
	public static final int unipay_bigbg_cont_land = 0x7f020caa;		//unipay_bigbg_cont_land
	public static final int unipay_dashborder = 0x7f020cab;		//unipay_dashborder
	public static final int unipay_drawable_btnthinround = 0x7f020cac;		//unipay_drawable_btnthinround
	public static final int unipay_drawable_check_btn = 0x7f020cad;		//unipay_drawable_check_btn
	public static final int unipay_drawable_dashline = 0x7f020cae;		//unipay_drawable_dashline
	public static final int unipay_drawable_dashline_land = 0x7f020caf;		//unipay_drawable_dashline_land
	public static final int unipay_drawable_disbtn = 0x7f020cb0;		//unipay_drawable_disbtn
	public static final int unipay_drawable_embtn = 0x7f020cb1;		//unipay_drawable_embtn
	public static final int unipay_drawable_iconadd = 0x7f020cb2;		//unipay_drawable_iconadd
	public static final int unipay_drawable_iconarrowdown = 0x7f020cb3;		//unipay_drawable_iconarrowdown
	public static final int unipay_drawable_iconarrowr = 0x7f020cb4;		//unipay_drawable_iconarrowr
	public static final int unipay_drawable_iconarrowup = 0x7f020cb5;		//unipay_drawable_iconarrowup
	public static final int unipay_drawable_iconchange2 = 0x7f020cb6;		//unipay_drawable_iconchange2
	public static final int unipay_drawable_iconreduce = 0x7f020cb7;		//unipay_drawable_iconreduce
	public static final int unipay_drawable_inputbg = 0x7f020cb8;		//unipay_drawable_inputbg
	public static final int unipay_drawable_item_land = 0x7f020cb9;		//unipay_drawable_item_land
	public static final int unipay_drawable_itembtn = 0x7f020cba;		//unipay_drawable_itembtn
	public static final int unipay_drawable_line = 0x7f020cbb;		//unipay_drawable_line
	public static final int unipay_drawable_lock_btn = 0x7f020cbc;		//unipay_drawable_lock_btn
	public static final int unipay_drawable_more_button_color = 0x7f020cbd;		//unipay_drawable_more_button_color
	public static final int unipay_drawable_otherbtn = 0x7f020cbe;		//unipay_drawable_otherbtn
	public static final int unipay_drawable_progress_dialog = 0x7f020cbf;		//unipay_drawable_progress_dialog
	public static final int unipay_drawable_progress_style = 0x7f020cc0;		//unipay_drawable_progress_style
	public static final int unipay_drawable_radio = 0x7f020cc1;		//unipay_drawable_radio
	public static final int unipay_drawable_radio_text = 0x7f020cc2;		//unipay_drawable_radio_text
	public static final int unipay_drawable_refreshbtn = 0x7f020cc3;		//unipay_drawable_refreshbtn
	public static final int unipay_drawable_returnbtn = 0x7f020cc4;		//unipay_drawable_returnbtn
	public static final int unipay_drawable_thinbtn = 0x7f020cc5;		//unipay_drawable_thinbtn
	public static final int unipay_iconchangebg2 = 0x7f020cc6;		//unipay_iconchangebg2
	public static final int unipay_iconchangebg2_high = 0x7f020cc7;		//unipay_iconchangebg2_high
	public static final int unipay_iconclose_v2 = 0x7f020cc8;		//unipay_iconclose_v2
	public static final int unipay_inputbg_normal = 0x7f020cc9;		//unipay_inputbg_normal
	public static final int unipay_inputbg_normal_dis = 0x7f020cca;		//unipay_inputbg_normal_dis
	public static final int unipay_inputbg_normal_high = 0x7f020ccb;		//unipay_inputbg_normal_high
	public static final int unipay_pic_actbg = 0x7f020ccc;		//unipay_pic_actbg
	public static final int unipay_pic_actbg_port = 0x7f020ccd;		//unipay_pic_actbg_port
	public static final int unipay_pic_arrowdown = 0x7f020cce;		//unipay_pic_arrowdown
	public static final int unipay_pic_arrowdown_high = 0x7f020ccf;		//unipay_pic_arrowdown_high
	public static final int unipay_pic_arrowr = 0x7f020cd0;		//unipay_pic_arrowr
	public static final int unipay_pic_arrowr_high = 0x7f020cd1;		//unipay_pic_arrowr_high
	public static final int unipay_pic_arrowup = 0x7f020cd2;		//unipay_pic_arrowup
	public static final int unipay_pic_arrowup_high = 0x7f020cd3;		//unipay_pic_arrowup_high
	public static final int unipay_pic_btnthinroundbg_high_land = 0x7f020cd4;		//unipay_pic_btnthinroundbg_high_land
	public static final int unipay_pic_btnthinroundbg_land = 0x7f020cd5;		//unipay_pic_btnthinroundbg_land
	public static final int unipay_pic_bulediamond = 0x7f020cd6;		//unipay_pic_bulediamond
	/**
	 * The channel icon names sort as text, not as numbers. That places icon10 (0x7f020cd8) between
	 * icon1 (0x7f020cd7) and icon2 (0x7f020cd9). As a result, icon2 to icon9 are at 0x7f020cd9 to
	 * 0x7f020ce0, and the number in a name cannot be added to icon1's value to get its id.
	 */
	public static final int unipay_pic_channel_icon1 = 0x7f020cd7;		//unipay_pic_channel_icon1
	public static final int unipay_pic_channel_icon10 = 0x7f020cd8;		//unipay_pic_channel_icon10
	public static final int unipay_pic_channel_icon2 = 0x7f020cd9;		//unipay_pic_channel_icon2
	public static final int unipay_pic_channel_icon3 = 0x7f020cda;		//unipay_pic_channel_icon3
	public static final int unipay_pic_channel_icon4 = 0x7f020cdb;		//unipay_pic_channel_icon4
	public static final int unipay_pic_channel_icon5 = 0x7f020cdc;		//unipay_pic_channel_icon5
	public static final int unipay_pic_channel_icon6 = 0x7f020cdd;		//unipay_pic_channel_icon6
	public static final int unipay_pic_channel_icon7 = 0x7f020cde;		//unipay_pic_channel_icon7
	public static final int unipay_pic_channel_icon8 = 0x7f020cdf;		//unipay_pic_channel_icon8
	public static final int unipay_pic_channel_icon9 = 0x7f020ce0;		//unipay_pic_channel_icon9
	public static final int unipay_pic_check = 0x7f020ce1;		//unipay_pic_check
	public static final int unipay_pic_check_current = 0x7f020ce2;		//unipay_pic_check_current
	public static final int unipay_pic_del = 0x7f020ce3;		//unipay_pic_del
	public static final int unipay_pic_disbtnbg = 0x7f020ce4;		//unipay_pic_disbtnbg
	public static final int unipay_pic_embtnbg = 0x7f020ce5;		//unipay_pic_embtnbg
	public static final int unipay_pic_embtnbg_high = 0x7f020ce6;		//unipay_pic_embtnbg_high
	public static final int unipay_pic_fendiamond = 0x7f020ce7;		//unipay_pic_fendiamond
	public static final int unipay_pic_gameb = 0x7f020ce8;		//unipay_pic_gameb
	public static final int unipay_pic_greendiamond = 0x7f020ce9;		//unipay_pic_greendiamond
	public static final int unipay_pic_huiyuan = 0x7f020cea;		//unipay_pic_huiyuan
	public static final int unipay_pic_iconaddbg = 0x7f020ceb;		//unipay_pic_iconaddbg
	public static final int unipay_pic_iconaddbg_disabled = 0x7f020cec;		//unipay_pic_iconaddbg_disabled
	public static final int unipay_pic_iconaddbg_high = 0x7f020ced;		//unipay_pic_iconaddbg_high
	public static final int unipay_pic_iconlock = 0x7f020cee;		//unipay_pic_iconlock
	public static final int unipay_pic_iconreducebg = 0x7f020cef;		//unipay_pic_iconreducebg
	public static final int unipay_pic_iconreducebg_high = 0x7f020cf0;		//unipay_pic_iconreducebg_high
	public static final int unipay_pic_iconunlock = 0x7f020cf1;		//unipay_pic_iconunlock
	public static final int unipay_pic_iconwrite = 0x7f020cf2;		//unipay_pic_iconwrite
	public static final int unipay_pic_itembg_high = 0x7f020cf3;		//unipay_pic_itembg_high
	public static final int unipay_pic_itembg_land = 0x7f020cf4;		//unipay_pic_itembg_land
	public static final int unipay_pic_itembg_land_high = 0x7f020cf5;		//unipay_pic_itembg_land_high
	public static final int unipay_pic_load = 0x7f020cf6;		//unipay_pic_load
	public static final int unipay_pic_log = 0x7f020cf7;		//unipay_pic_log
	public static final int unipay_pic_loginbg = 0x7f020cf8;		//unipay_pic_loginbg
	public static final int unipay_pic_modiamond = 0x7f020cf9;		//unipay_pic_modiamond
	public static final int unipay_pic_otherbtn_land = 0x7f020cfa;		//unipay_pic_otherbtn_land
	public static final int unipay_pic_otherbtn_land_high = 0x7f020cfb;		//unipay_pic_otherbtn_land_high
	public static final int unipay_pic_propicon = 0x7f020cfc;		//unipay_pic_propicon
	public static final int unipay_pic_reduce_disabled = 0x7f020cfd;		//unipay_pic_reduce_disabled
	public static final int unipay_pic_refreshbg = 0x7f020cfe;		//unipay_pic_refreshbg
	public static final int unipay_pic_refreshbg_high = 0x7f020cff;		//unipay_pic_refreshbg_high
	public static final int unipay_pic_returnbtnbg = 0x7f020d00;		//unipay_pic_returnbtnbg
	public static final int unipay_pic_returnbtnbg_high = 0x7f020d01;		//unipay_pic_returnbtnbg_high
	public static final int unipay_pic_selectbox = 0x7f020d02;		//unipay_pic_selectbox
	public static final int unipay_pic_selectbox_check = 0x7f020d03;		//unipay_pic_selectbox_check
	public static final int unipay_pic_smallbank = 0x7f020d04;		//unipay_pic_smallbank
	public static final int unipay_pic_suc = 0x7f020d05;		//unipay_pic_suc
	public static final int unipay_pic_thinbtnbg = 0x7f020d06;		//unipay_pic_thinbtnbg
	public static final int unipay_pic_thinbtnbg_high = 0x7f020d07;		//unipay_pic_thinbtnbg_high
	public static final int unipay_pic_tipsbg_thin = 0x7f020d08;		//unipay_pic_tipsbg_thin
	public static final int unipay_pic_topbarbg = 0x7f020d09;		//unipay_pic_topbarbg
	public static final int unipay_pic_wait = 0x7f020d0a;		//unipay_pic_wait
	public static final int unipay_pic_warn = 0x7f020d0b;		//unipay_pic_warn
	public static final int unipay_pic_wavebg = 0x7f020d0c;		//unipay_pic_wavebg
	public static final int unipay_pic_wrong = 0x7f020d0d;		//unipay_pic_wrong
	public static final int unipay_pic_yellodiamond = 0x7f020d0e;		//unipay_pic_yellodiamond
	public static final int unipay_pic_yzmbg = 0x7f020d0f;		//unipay_pic_yzmbg
	public static final int unipay_tenpay_arrowr = 0x7f020d10;		//unipay_tenpay_arrowr
	public static final int unipay_tenpay_arrowr_high = 0x7f020d11;		//unipay_tenpay_arrowr_high
	public static final int unipay_tenpay_arrowtop = 0x7f020d12;		//unipay_tenpay_arrowtop
	public static final int unipay_tenpay_bigbg_cont = 0x7f020d13;		//unipay_tenpay_bigbg_cont
	public static final int unipay_tenpay_bigbg_cont_land = 0x7f020d14;		//unipay_tenpay_bigbg_cont_land
	public static final int unipay_tenpay_ccv = 0x7f020d15;		//unipay_tenpay_ccv
	public static final int unipay_tenpay_check = 0x7f020d16;		//unipay_tenpay_check
	public static final int unipay_tenpay_check_btn = 0x7f020d17;		//unipay_tenpay_check_btn
	public static final int unipay_tenpay_check_current = 0x7f020d18;		//unipay_tenpay_check_current
	public static final int unipay_tenpay_dashborder = 0x7f020d19;		//unipay_tenpay_dashborder
	public static final int unipay_tenpay_dashline = 0x7f020d1a;		//unipay_tenpay_dashline
	public static final int unipay_tenpay_dashline_land = 0x7f020d1b;		//unipay_tenpay_dashline_land
	public static final int unipay_tenpay_del = 0x7f020d1c;		//unipay_tenpay_del
	public static final int unipay_tenpay_disbtnbg = 0x7f020d1d;		//unipay_tenpay_disbtnbg
	public static final int unipay_tenpay_dropbankbg = 0x7f020d1e;		//unipay_tenpay_dropbankbg
	public static final int unipay_tenpay_embtn = 0x7f020d1f;		//unipay_tenpay_embtn
	public static final int unipay_tenpay_embtnbg = 0x7f020d20;		//unipay_tenpay_embtnbg
	public static final int unipay_tenpay_embtnbg_high = 0x7f020d21;		//unipay_tenpay_embtnbg_high
	public static final int unipay_tenpay_icon_warn = 0x7f020d22;		//unipay_tenpay_icon_warn
	public static final int unipay_tenpay_iconarrowr = 0x7f020d23;		//unipay_tenpay_iconarrowr
	public static final int unipay_tenpay_iconchange = 0x7f020d24;		//unipay_tenpay_iconchange
	public static final int unipay_tenpay_iconchange2 = 0x7f020d25;		//unipay_tenpay_iconchange2
	public static final int unipay_tenpay_iconchangebg = 0x7f020d26;		//unipay_tenpay_iconchangebg
	public static final int unipay_tenpay_iconchangebg2 = 0x7f020d27;		//unipay_tenpay_iconchangebg2
	public static final int unipay_tenpay_iconchangebg2_high = 0x7f020d28;		//unipay_tenpay_iconchangebg2_high
	public static final int unipay_tenpay_iconchangebg_high = 0x7f020d29;		//unipay_tenpay_iconchangebg_high
	public static final int unipay_tenpay_iconclose_v2 = 0x7f020d2a;		//unipay_tenpay_iconclose_v2
	public static final int unipay_tenpay_icontenpay = 0x7f020d2b;		//unipay_tenpay_icontenpay
	public static final int unipay_tenpay_iconwen = 0x7f020d2c;		//unipay_tenpay_iconwen
	public static final int unipay_tenpay_inputbg = 0x7f020d2d;		//unipay_tenpay_inputbg
	public static final int unipay_tenpay_inputbg_bottom = 0x7f020d2e;		//unipay_tenpay_inputbg_bottom
	public static final int unipay_tenpay_inputbg_bottombg = 0x7f020d2f;		//unipay_tenpay_inputbg_bottombg
	public static final int unipay_tenpay_inputbg_bottombg_dis = 0x7f020d30;		//unipay_tenpay_inputbg_bottombg_dis
	public static final int unipay_tenpay_inputbg_bottombg_high = 0x7f020d31;		//unipay_tenpay_inputbg_bottombg_high
	public static final int unipay_tenpay_inputbg_middle = 0x7f020d32;		//unipay_tenpay_inputbg_middle
	public static final int unipay_tenpay_inputbg_middlebg = 0x7f020d33;		//unipay_tenpay_inputbg_middlebg
	public static final int unipay_tenpay_inputbg_middlebg_dis = 0x7f020d34;		//unipay_tenpay_inputbg_middlebg_dis
	public static final int unipay_tenpay_inputbg_middlebg_high = 0x7f020d35;		//unipay_tenpay_inputbg_middlebg_high
	public static final int unipay_tenpay_inputbg_normal = 0x7f020d36;		//unipay_tenpay_inputbg_normal
	public static final int unipay_tenpay_inputbg_normal_dis = 0x7f020d37;		//unipay_tenpay_inputbg_normal_dis
	public static final int unipay_tenpay_inputbg_normal_high = 0x7f020d38;		//unipay_tenpay_inputbg_normal_high
	public static final int unipay_tenpay_inputbg_pwd = 0x7f020d39;		//unipay_tenpay_inputbg_pwd
	public static final int unipay_tenpay_inputbg_top = 0x7f020d3a;		//unipay_tenpay_inputbg_top
	public static final int unipay_tenpay_inputbg_topbg = 0x7f020d3b;		//unipay_tenpay_inputbg_topbg
	public static final int unipay_tenpay_inputbg_topbg_dis = 0x7f020d3c;		//unipay_tenpay_inputbg_topbg_dis
	public static final int unipay_tenpay_inputbg_topbg_high = 0x7f020d3d;		//unipay_tenpay_inputbg_topbg_high
	public static final int unipay_tenpay_inputbtn = 0x7f020d3e;		//unipay_tenpay_inputbtn
	public static final int unipay_tenpay_inputbtnbg = 0x7f020d3f;		//unipay_tenpay_inputbtnbg
	public static final int unipay_tenpay_inputbtnbg_dis = 0x7f020d40;		//unipay_tenpay_inputbtnbg_dis
	public static final int unipay_tenpay_inputbtnbg_high = 0x7f020d41;		//unipay_tenpay_inputbtnbg_high
	public static final int unipay_tenpay_inputpwd = 0x7f020d42;		//unipay_tenpay_inputpwd
	public static final int unipay_tenpay_inputpwd_high = 0x7f020d43;		//unipay_tenpay_inputpwd_high
	public static final int unipay_tenpay_keybg = 0x7f020d44;		//unipay_tenpay_keybg
	public static final int unipay_tenpay_keybtn = 0x7f020d45;		//unipay_tenpay_keybtn
	public static final int unipay_tenpay_keybtn_bottom = 0x7f020d46;		//unipay_tenpay_keybtn_bottom
	public static final int unipay_tenpay_keybtn_delete = 0x7f020d47;		//unipay_tenpay_keybtn_delete
	public static final int unipay_tenpay_keyclose = 0x7f020d48;		//unipay_tenpay_keyclose
	public static final int unipay_tenpay_keyclose_high = 0x7f020d49;		//unipay_tenpay_keyclose_high
	public static final int unipay_tenpay_keyitem = 0x7f020d4a;		//unipay_tenpay_keyitem
	public static final int unipay_tenpay_keyitem_bottom = 0x7f020d4b;		//unipay_tenpay_keyitem_bottom
	public static final int unipay_tenpay_keyitem_bottom_high = 0x7f020d4c;		//unipay_tenpay_keyitem_bottom_high
	public static final int unipay_tenpay_keyitem_high = 0x7f020d4d;		//unipay_tenpay_keyitem_high
	public static final int unipay_tenpay_line = 0x7f020d4e;		//unipay_tenpay_line
	public static final int unipay_tenpay_list_selector = 0x7f020d4f;		//unipay_tenpay_list_selector
	public static final int unipay_tenpay_load = 0x7f020d50;		//unipay_tenpay_load
	/**
	 * The fifteen loading fields use zero-padded four-digit suffixes. Because of the padding, name
	 * order matches numeric order, unlike the channel icons. Their values are consecutive,
	 * 0x7f020d51 to 0x7f020d5f: loading0001 plus 14 gives loading0015.
	 */
	public static final int unipay_tenpay_loading0001 = 0x7f020d51;		//unipay_tenpay_loading0001
	public static final int unipay_tenpay_loading0002 = 0x7f020d52;		//unipay_tenpay_loading0002
	public static final int unipay_tenpay_loading0003 = 0x7f020d53;		//unipay_tenpay_loading0003
	public static final int unipay_tenpay_loading0004 = 0x7f020d54;		//unipay_tenpay_loading0004
	public static final int unipay_tenpay_loading0005 = 0x7f020d55;		//unipay_tenpay_loading0005
	public static final int unipay_tenpay_loading0006 = 0x7f020d56;		//unipay_tenpay_loading0006
	public static final int unipay_tenpay_loading0007 = 0x7f020d57;		//unipay_tenpay_loading0007
	public static final int unipay_tenpay_loading0008 = 0x7f020d58;		//unipay_tenpay_loading0008
	public static final int unipay_tenpay_loading0009 = 0x7f020d59;		//unipay_tenpay_loading0009
	public static final int unipay_tenpay_loading0010 = 0x7f020d5a;		//unipay_tenpay_loading0010
	public static final int unipay_tenpay_loading0011 = 0x7f020d5b;		//unipay_tenpay_loading0011
	public static final int unipay_tenpay_loading0012 = 0x7f020d5c;		//unipay_tenpay_loading0012
	public static final int unipay_tenpay_loading0013 = 0x7f020d5d;		//unipay_tenpay_loading0013
	public static final int unipay_tenpay_loading0014 = 0x7f020d5e;		//unipay_tenpay_loading0014
	public static final int unipay_tenpay_loading0015 = 0x7f020d5f;		//unipay_tenpay_loading0015
	/**
	 * Follows loading0015 at 0x7f020d60, one above it, so the loading frames form a closed block
	 * with no other field between them.
	 */
	public static final int unipay_tenpay_loginbg = 0x7f020d60;		//unipay_tenpay_loginbg
	public static final int unipay_tenpay_morebtn = 0x7f020d61;		//unipay_tenpay_morebtn
	public static final int unipay_tenpay_pic_huiyuan = 0x7f020d62;		//unipay_tenpay_pic_huiyuan
	public static final int unipay_tenpay_pic_smallbank = 0x7f020d63;		//unipay_tenpay_pic_smallbank
	public static final int unipay_tenpay_picsafe = 0x7f020d64;		//unipay_tenpay_picsafe
	public static final int unipay_tenpay_progress_style = 0x7f020d65;		//unipay_tenpay_progress_style
	public static final int unipay_tenpay_radiobg = 0x7f020d66;		//unipay_tenpay_radiobg
	public static final int unipay_tenpay_radiobg_high = 0x7f020d67;		//unipay_tenpay_radiobg_high
	public static final int unipay_tenpay_radioicon = 0x7f020d68;		//unipay_tenpay_radioicon
	public static final int unipay_tenpay_safeload = 0x7f020d69;		//unipay_tenpay_safeload
	public static final int unipay_tenpay_thinbtn = 0x7f020d6a;		//unipay_tenpay_thinbtn
	public static final int unipay_tenpay_thinbtnbg = 0x7f020d6b;		//unipay_tenpay_thinbtnbg
	public static final int unipay_tenpay_thinbtnbg_high = 0x7f020d6c;		//unipay_tenpay_thinbtnbg_high
	public static final int unipay_tenpay_tips_head = 0x7f020d6d;		//unipay_tenpay_tips_head
	public static final int unipay_tenpay_tips_head_land = 0x7f020d6e;		//unipay_tenpay_tips_head_land
	public static final int unipay_tenpay_tipsbg_cont = 0x7f020d6f;		//unipay_tenpay_tipsbg_cont
	public static final int unipay_tenpay_tipsbg_thin = 0x7f020d70;		//unipay_tenpay_tipsbg_thin
	public static final int unipay_tenpay_verlinebg = 0x7f020d71;		//unipay_tenpay_verlinebg
	public static final int unipay_tenpay_year = 0x7f020d72;		//unipay_tenpay_year
	public static final int unipay_tips_head = 0x7f020d73;		//unipay_tips_head
	public static final int unipay_tips_head_land = 0x7f020d74;		//unipay_tips_head_land
	public static final int unipay_tipsbg_cont = 0x7f020d75;		//unipay_tipsbg_cont
	/**
	 * unknow32 is 0x7f020d76, one above unipay_tipsbg_cont at 0x7f020d75. It marks the end of the
	 * unipay_ block.
	 */
	public static final int unknow32 = 0x7f020d76;		//unknow32
	public static final int unlocated_loc_icon = 0x7f020d77;		//unlocated_loc_icon
	public static final int upgrade_notification_dowload = 0x7f020d78;		//upgrade_notification_dowload
	public static final int upgrade_notification_icon = 0x7f020d79;		//upgrade_notification_icon
	public static final int upgrade_status_bar_bg = 0x7f020d7a;		//upgrade_status_bar_bg
	public static final int url_image_failed = 0x7f020d7b;		//url_image_failed
	public static final int url_image_loading = 0x7f020d7c;		//url_image_loading
	public static final int user_avatar_phone = 0x7f020d7d;		//user_avatar_phone
	public static final int user_icon_add = 0x7f020d7e;		//user_icon_add
	public static final int user_icon_loadpic = 0x7f020d7f;		//user_icon_loadpic
	/**
	 * The four user_icon_lv fields are consecutive, 0x7f020d80 to 0x7f020d83, ordered by name:
	 * crown, moon, star, sun.
	 */
	public static final int user_icon_lv_crown = 0x7f020d80;		//user_icon_lv_crown
	public static final int user_icon_lv_moon = 0x7f020d81;		//user_icon_lv_moon
	public static final int user_icon_lv_star = 0x7f020d82;		//user_icon_lv_star
	public static final int user_icon_lv_sun = 0x7f020d83;		//user_icon_lv_sun
	public static final int user_icon_pc = 0x7f020d84;		//user_icon_pc
	public static final int user_icon_phone_others = 0x7f020d85;		//user_icon_phone_others
	public static final int user_status_lable = 0x7f020d86;		//user_status_lable
	public static final int userguide_qqread_bookmove = 0x7f020d87;		//userguide_qqread_bookmove
	public static final int userguide_qqread_penguin = 0x7f020d88;		//userguide_qqread_penguin
	public static final int video_btm_bg_lr_hl = 0x7f020d89;		//video_btm_bg_lr_hl
	public static final int video_plate_defaul_big = 0x7f020d8a;		//video_plate_defaul_big
	public static final int video_top_back = 0x7f020d8b;		//video_top_back
	public static final int vip = 0x7f020d8c;		//vip
	public static final int vip_khatag = 0x7f020d8d;		//vip_khatag
	public static final int voice_preasure_bg = 0x7f020d8e;		//voice_preasure_bg
	public static final int voice_preasure_clip = 0x7f020d8f;		//voice_preasure_clip
	public static final int voice_recording_bg = 0x7f020d90;		//voice_recording_bg
	public static final int wallpaper_default = 0x7f020d91;		//wallpaper_default
	public static final int wap_home = 0x7f020d92;		//wap_home
	public static final int wap_qqbrowser = 0x7f020d93;		//wap_qqbrowser
	public static final int wheel_bg = 0x7f020d94;		//wheel_bg
	public static final int wheel_bottom_shadow = 0x7f020d95;		//wheel_bottom_shadow
	public static final int wheel_layout_bg = 0x7f020d96;		//wheel_layout_bg
	public static final int wheel_top_shadow = 0x7f020d97;		//wheel_top_shadow
	public static final int wheel_val = 0x7f020d98;		//wheel_val
	/**
	 * The zebra_ fields take 0x7f020d99 to 0x7f020d9f, in name order.
	 */
	public static final int zebra_btn_black_normal = 0x7f020d99;		//zebra_btn_black_normal
	public static final int zebra_btn_blue_normal = 0x7f020d9a;		//zebra_btn_blue_normal
	public static final int zebra_camera_bottom_bar_bg_normal = 0x7f020d9b;		//zebra_camera_bottom_bar_bg_normal
	public static final int zebra_ic_album = 0x7f020d9c;		//zebra_ic_album
	public static final int zebra_ic_bt_normal = 0x7f020d9d;		//zebra_ic_bt_normal
	public static final int zebra_navibar_bg = 0x7f020d9e;		//zebra_navibar_bg
	/**
	 * The highest value in the ascending run, 0x7f020d9f. It is one below trans at 0x7f020da0, so
	 * every field except transparent_2 together covers 0x7f020c32 to 0x7f020da0 with no gap: 367
	 * fields for 367 values. An added field would have to avoid all of these values to keep them
	 * distinct.
	 */
	public static final int zebra_wmlib_btn_normal = 0x7f020d9f;		//zebra_wmlib_btn_normal
}
