package com.tencent.qqpicshow.PhotoEdit;

/**
 * 此类用于自动生成资源文件的对应映射。
 * @note 请不要自己修改这里的代码。
 *
 */
public final class R {
    public static final class anim {
        public static final int bottom_in=0x7f040000;
        public static final int bottom_out=0x7f040001;
        public static final int disappear_slowly=0x7f040002;
        public static final int slide_left_in=0x7f040003;
        public static final int slide_left_out=0x7f040004;
        public static final int slide_right_in=0x7f040005;
        public static final int slide_right_out=0x7f040006;
    };
    public static final class attr {
        public static final int actionIcon=0x7f010000;
        public static final int actionIcon2=0x7f010002;
        public static final int actionText=0x7f010001;
        public static final int actionText2=0x7f010003;
        public static final int title=0x7f010004;
        public static final int actionDrawable=0x7f010005;
        public static final int bgDrawable=0x7f010006;
        public static final int subTitle=0x7f010007;
        public static final int roundWidth=0x7f010008;
        public static final int roundHeight=0x7f010009;
    };
    public static final class color {
        public static final int color_transparent=0x7f06001d;
        public static final int action_navagator_bg=0x7f060031;
        public static final int action_text_focus=0x7f06002e;
        public static final int action_text_normal=0x7f06002f;
        public static final int background_color=0x7f06003c;
        public static final int blue_defeat_count=0x7f060037;
        public static final int charm_defeat_count=0x7f06003e;
        public static final int charm_lbs_rank_spec=0x7f060040;
        public static final int charm_line_1=0x7f060043;
        public static final int charm_line_2=0x7f060044;
        public static final int charm_point_spec=0x7f06003f;
        public static final int charm_qq_rank_spec=0x7f060041;
        public static final int charm_rank_background=0x7f060042;
        public static final int charm_rank_champion=0x7f060046;
        public static final int charm_rank_myrank=0x7f060045;
        public static final int charm_rank_nickname_others=0x7f060049;
        public static final int charm_rank_point=0x7f06004a;
        public static final int charm_rank_sec_place=0x7f060047;
        public static final int charm_rank_third_place=0x7f060048;
        public static final int common_rank_value=0x7f06003d;
        public static final int cover_color=0x7f06002d;
        public static final int dark_black=0x7f060032;
        public static final int dark_red=0x7f060034;
        public static final int description_color=0x7f060033;
        public static final int dialog_background=0x7f060004;
        public static final int dialog_background_frame=0x7f060005;
        public static final int dialog_list_title=0x7f060003;
        public static final int dress_bg_color=0x7f06001e;
        public static final int dress_cover_color=0x7f06002a;
        public static final int edittext_bg=0x7f060022;
        public static final int edittext_tab_bg_color=0x7f060023;
        public static final int item_focused_from=0x7f060028;
        public static final int item_focused_to=0x7f060029;
        public static final int item_pressed_from=0x7f060026;
        public static final int item_pressed_to=0x7f060027;
        public static final int list_divider=0x7f060025;
        public static final int pic_bg_color=0x7f06002c;
        public static final int progress_bar_progress=0x7f060001;
        public static final int progress_bar_second_progress=0x7f060002;
        public static final int qb_photoedit_bluebtn_text_color=0x7f06004b;
        public static final int qb_photoedit_nav_action_btn_color=0x7f06004c;
        public static final int qb_photoedit_text_color=0x7f06004d;
        public static final int round_dot_blue=0x7f06003a;
        public static final int round_dot_grey=0x7f060039;
        public static final int round_dot_shallow_grey=0x7f06003b;
        public static final int semin_transparent=0x7f060000;
        public static final int setting_background_color=0x7f060030;
        public static final int setting_font_color=0x7f06002b;
        public static final int shallow_grey_defeat_words=0x7f060036;
        public static final int shallow_grey_nickname=0x7f060038;
        public static final int shallow_grey_rank=0x7f060035;
        public static final int show_udpate_text=0x7f06001f;
        public static final int text_border_color=0x7f06001c;
        public static final int text_color1=0x7f060006;
        public static final int text_color10=0x7f06000f;
        public static final int text_color11=0x7f060010;
        public static final int text_color12=0x7f060011;
        public static final int text_color13=0x7f060012;
        public static final int text_color14=0x7f060013;
        public static final int text_color15=0x7f060014;
        public static final int text_color16=0x7f060015;
        public static final int text_color17=0x7f060016;
        public static final int text_color18=0x7f060017;
        public static final int text_color19=0x7f060018;
        public static final int text_color2=0x7f060007;
        public static final int text_color20=0x7f060019;
        public static final int text_color21=0x7f06001a;
        public static final int text_color22=0x7f06001b;
        public static final int text_color3=0x7f060008;
        public static final int text_color4=0x7f060009;
        public static final int text_color5=0x7f06000a;
        public static final int text_color6=0x7f06000b;
        public static final int text_color7=0x7f06000c;
        public static final int text_color8=0x7f06000d;
        public static final int text_color9=0x7f06000e;
        public static final int text_font_grid_bg_color=0x7f060024;
        public static final int udpate_dialog_bg=0x7f060021;
        public static final int udpate_dialog_text=0x7f060020;
    };
    public static final class dimen {
        public static final int DialogIconSize=0x7f070007;
        public static final int bottom_dialog_btn_margin=0x7f07000a;
        public static final int bottom_dialog_text_btn_top_padding=0x7f070009;
        public static final int charm_value_bottom_padding=0x7f070017;
        public static final int charm_value_description_margin=0x7f070013;
        public static final int charm_value_font_size_btn=0x7f070026;
        public static final int charm_value_font_size_description=0x7f070020;
        public static final int charm_value_font_size_lbs=0x7f070027;
        public static final int charm_value_font_size_list_foot=0x7f070024;
        public static final int charm_value_font_size_list_item=0x7f070025;
        public static final int charm_value_font_size_list_rank=0x7f07001b;
        public static final int charm_value_font_size_logo=0x7f07001c;
        public static final int charm_value_font_size_my_rank_title=0x7f07001f;
        public static final int charm_value_font_size_number=0x7f070028;
        public static final int charm_value_font_size_point=0x7f07001d;
        public static final int charm_value_font_size_rank=0x7f07001e;
        public static final int charm_value_font_size_rank_details=0x7f070021;
        public static final int charm_value_font_size_rank_title=0x7f070022;
        public static final int charm_value_font_size_rank_list_title=0x7f070023;
        public static final int charm_value_friend_rank_width=0x7f070019;
        public static final int charm_value_logo_size=0x7f070018;
        public static final int charm_value_rank_details_margin=0x7f070014;
        public static final int charm_value_rank_margin=0x7f070016;
        public static final int charm_value_rank_margin_right=0x7f07001a;
        public static final int charm_value_rank_right_margin=0x7f070015;
        public static final int charm_value_show_margin=0x7f070012;
        public static final int charm_value_top_margin=0x7f070011;
        public static final int dialog_button_size=0x7f070002;
        public static final int dialog_content_padding=0x7f070006;
        public static final int dialog_content_size=0x7f070008;
        public static final int dialog_list_item=0x7f070003;
        public static final int dialog_title_minheight=0x7f070000;
        public static final int dialog_title_paddingtop=0x7f070004;
        public static final int dialog_width=0x7f070005;
        public static final int form_circle_radius=0x7f070001;
        public static final int share_bar_layout_height=0x7f07000f;
        public static final int text_size_big=0x7f07000d;
        public static final int text_size_medium=0x7f07000c;
        public static final int text_size_small=0x7f07000b;
        public static final int wm_text_editor_padding=0x7f07000e;
        public static final int zebra_doodle_color_size=0x7f070010;
    };
    public static final class drawable {
        public static final int qb_photoedit_action_grid_background_focus=0x7f020000;
        public static final int qb_photoedit_action_grid_background_normal=0x7f020001;
        public static final int qb_photoedit_add_cloudtext=0x7f020002;
        public static final int qb_photoedit_add_smartitem=0x7f020003;
        public static final int qb_photoedit_alert_dialog_bg=0x7f020004;
        public static final int qb_photoedit_alert_dialog_bottom=0x7f020005;
        public static final int qb_photoedit_alert_dialog_line=0x7f020006;
        public static final int qb_photoedit_alert_dialog_middle=0x7f020007;
        public static final int qb_photoedit_alertdialogbtn=0x7f020008;
        public static final int qb_photoedit_alertdialogbtngreen=0x7f020009;
        public static final int qb_photoedit_bluebtn_bg=0x7f02000a;
        public static final int qb_photoedit_bluebtn_disable=0x7f02000b;
        public static final int qb_photoedit_bluebtn_normal=0x7f02000c;
        public static final int qb_photoedit_bluebtn_pressed=0x7f02000d;
        public static final int qb_photoedit_bottom_bar_background_noskin=0x7f02000e;
        public static final int qb_photoedit_btn_dialog_press=0x7f02000f;
        public static final int qb_photoedit_btn_right_dialog_press=0x7f020010;
        public static final int qb_photoedit_cloud_text_hover=0x7f020011;
        public static final int qb_photoedit_cloud_text_normal=0x7f020012;
        public static final int qb_photoedit_cloudtext_patter_loading=0x7f020013;
        public static final int qb_photoedit_corner_full_mask=0x7f020014;
        public static final int qb_photoedit_corner_mask_suite=0x7f020015;
        public static final int qb_photoedit_custom_progressbar=0x7f020016;
        public static final int qb_photoedit_default_cloudtext=0x7f020017;
        public static final int qb_photoedit_default_icon_small=0x7f020018;
        public static final int qb_photoedit_delete=0x7f020019;
        public static final int qb_photoedit_delete_hover=0x7f02001a;
        public static final int qb_photoedit_delete_selector=0x7f02001b;
        public static final int qb_photoedit_dialog_background_center=0x7f02001c;
        public static final int qb_photoedit_dialog_background_footer=0x7f02001d;
        public static final int qb_photoedit_doodle_bar=0x7f02001e;
        public static final int qb_photoedit_doodle_blue_btn=0x7f02001f;
        public static final int qb_photoedit_doodle_eraser_btn=0x7f020020;
        public static final int qb_photoedit_doodle_green_btn=0x7f020021;
        public static final int qb_photoedit_doodle_orange_btn=0x7f020022;
        public static final int qb_photoedit_doodle_pen_bg=0x7f020023;
        public static final int qb_photoedit_doodle_pink_btn=0x7f020024;
        public static final int qb_photoedit_doodle_red_btn=0x7f020025;
        public static final int qb_photoedit_doodle_undo_btn=0x7f020026;
        public static final int qb_photoedit_doodle_yellow_btn=0x7f020027;
        public static final int qb_photoedit_download_finish_small=0x7f020028;
        public static final int qb_photoedit_download_icon=0x7f020029;
        public static final int qb_photoedit_dress_doodle_hover=0x7f02002a;
        public static final int qb_photoedit_dress_doodle_normal=0x7f02002b;
        public static final int qb_photoedit_dress_doodle_selector=0x7f02002c;
        public static final int qb_photoedit_dress_frame_hover=0x7f02002d;
        public static final int qb_photoedit_dress_frame_normal=0x7f02002e;
        public static final int qb_photoedit_dress_frame_selector=0x7f02002f;
        public static final int qb_photoedit_dress_smartitem_hover=0x7f020030;
        public static final int qb_photoedit_dress_smartitem_normal=0x7f020031;
        public static final int qb_photoedit_dress_smartitem_selector=0x7f020032;
        public static final int qb_photoedit_eraser=0x7f020033;
        public static final int qb_photoedit_eraser_press=0x7f020034;
        public static final int qb_photoedit_input_text_info=0x7f020035;
        public static final int qb_photoedit_more_deco=0x7f020036;
        public static final int qb_photoedit_more_deco_press=0x7f020037;
        public static final int qb_photoedit_more_deco_selector=0x7f020038;
        public static final int qb_photoedit_nav_bar_bg_black=0x7f020039;
        public static final int qb_photoedit_navbar_back_blue=0x7f02003a;
        public static final int qb_photoedit_navbar_bg_chunk_black=0x7f02003b;
        public static final int qb_photoedit_no_deco=0x7f02003c;
        public static final int qb_photoedit_no_deco_press=0x7f02003d;
        public static final int qb_photoedit_no_deco_selector=0x7f02003e;
        public static final int qb_photoedit_pic_control_bar_hover=0x7f02003f;
        public static final int qb_photoedit_preview_btn=0x7f020040;
        public static final int qb_photoedit_preview_btn_disable=0x7f020041;
        public static final int qb_photoedit_preview_btn_nor=0x7f020042;
        public static final int qb_photoedit_preview_btn_pressed=0x7f020043;
        public static final int qb_photoedit_progress_bar=0x7f020044;
        public static final int qb_photoedit_progress_bg_material=0x7f020045;
        public static final int qb_photoedit_res_title=0x7f020046;
        public static final int qb_photoedit_res_title_bg_p=0x7f020047;
        public static final int qb_photoedit_smartitem=0x7f020048;
        public static final int qb_photoedit_smartitem_press=0x7f020049;
        public static final int qb_photoedit_t1=0x7f02004a;
        public static final int qb_photoedit_t2=0x7f02004b;
        public static final int qb_photoedit_t3=0x7f02004c;
        public static final int qb_photoedit_t6=0x7f02004d;
        public static final int qb_photoedit_t7=0x7f02004e;
        public static final int qb_photoedit_t8=0x7f02004f;
        public static final int qb_photoedit_t9=0x7f020050;
        public static final int qb_photoedit_tab_split=0x7f020051;
        public static final int qb_photoedit_text_bg=0x7f020052;
        public static final int qb_photoedit_text_edit=0x7f020053;
        public static final int qb_photoedit_text_pressed=0x7f020054;
        public static final int qb_photoedit_time_selector_bg=0x7f020055;
        public static final int qb_photoedit_timer_background=0x7f020056;
        public static final int qb_photoedit_timer_background_press=0x7f020057;
        public static final int qb_photoedit_timerbg_selector=0x7f020058;
        public static final int qb_photoedit_tips_bg=0x7f020059;
        public static final int qb_photoedit_top_tips_bg=0x7f02005a;
        public static final int qb_photoedit_top_tips_icon=0x7f02005b;
        public static final int qb_photoedit_topbar_imgbtn_black=0x7f02005c;
        public static final int qb_photoedit_transparent_list_bg=0x7f02005d;
        public static final int qb_photoedit_undo=0x7f02005e;
        public static final int qb_photoedit_undo_press=0x7f02005f;
        public static final int qb_photoedit_wheel_bg=0x7f020060;
        public static final int qb_photoedit_wheel_bottom_shadow=0x7f020061;
        public static final int qb_photoedit_wheel_layout_bg=0x7f020062;
        public static final int qb_photoedit_wheel_top_shadow=0x7f020063;
        public static final int qb_photoedit_wheel_val=0x7f020064;
        public static final int qb_photoedit_wheellayout_bg=0x7f020065;
        public static final int text_normal=0x7f020066;
    };
    public static final class id {
        public static final int back_btn=0x7f0a005c;
        public static final int back_rl=0x7f0a005b;
        public static final int back_text=0x7f0a002f;
        public static final int banner_image=0x7f0a0048;
        public static final int bar=0x7f0a0072;
        public static final int bottomCover=0x7f0a0026;
        public static final int btnNegativeButton=0x7f0a000a;
        public static final int btnPositiveButton=0x7f0a000b;
        public static final int buttonPanel=0x7f0a0009;
        public static final int categoryView=0x7f0a004a;
        public static final int category_tab_rl=0x7f0a0047;
        public static final int cloud_history_listview=0x7f0a0010;
        public static final int cloudtext=0x7f0a0035;
        public static final int cloudtexthistory=0x7f0a0065;
        public static final int company_title=0x7f0a0055;
        public static final int complete_btn=0x7f0a005d;
        public static final int contentPanel=0x7f0a0005;
        public static final int cursorText=0x7f0a003b;
        public static final int customPanel=0x7f0a0006;
        public static final int delete=0x7f0a0036;
        public static final int delete_icon=0x7f0a0037;
        public static final int doodleView=0x7f0a0021;
        public static final int doodle_blue_btn=0x7f0a001b;
        public static final int doodle_eraser_btn=0x7f0a0015;
        public static final int doodle_eraser_image=0x7f0a0016;
        public static final int doodle_green_btn=0x7f0a001a;
        public static final int doodle_layout=0x7f0a001e;
        public static final int doodle_mosaic_btn=0x7f0a0076;
        public static final int doodle_orange_btn=0x7f0a0018;
        public static final int doodle_pink_btn=0x7f0a001c;
        public static final int doodle_red_btn=0x7f0a0017;
        public static final int doodle_undo_btn=0x7f0a0013;
        public static final int doodle_undo_image=0x7f0a0014;
        public static final int doodle_yellow_btn=0x7f0a0019;
        public static final int download_finish_tip=0x7f0a0052;
        public static final int dressup_item_img=0x7f0a0042;
        public static final int effect_img=0x7f0a003f;
        public static final int frame_img=0x7f0a0040;
        public static final int hide_view=0x7f0a002e;
        public static final int historyimg=0x7f0a000f;
        public static final int horizontal_scrollview=0x7f0a0049;
        public static final int id_action=0x7f0a0070;
        public static final int id_action2=0x7f0a006f;
        public static final int id_action_container=0x7f0a006e;
        public static final int id_action_container2=0x7f0a006d;
        public static final int id_activity_loading_tips=0x7f0a000c;
        public static final int id_back_area=0x7f0a0067;
        public static final int id_content_viewpager=0x7f0a004b;
        public static final int id_download_icon=0x7f0a0045;
        public static final int id_frame=0x7f0a0066;
        public static final int id_grid_view=0x7f0a0054;
        public static final int id_gridview_container=0x7f0a0053;
        public static final int id_imgview=0x7f0a004c;
        public static final int id_label=0x7f0a004d;
        public static final int id_loading_progress=0x7f0a0050;
        public static final int id_mask=0x7f0a004e;
        public static final int id_mask_full=0x7f0a0051;
        public static final int id_progress_bar=0x7f0a004f;
        public static final int id_progress_icon=0x7f0a0044;
        public static final int id_title_h1=0x7f0a006b;
        public static final int id_title_h2=0x7f0a006c;
        public static final int id_title_type1=0x7f0a0069;
        public static final int imageView3=0x7f0a0063;
        public static final int input_layout=0x7f0a0038;
        public static final int inputcardtext=0x7f0a0064;
        public static final int ivAlertIcon=0x7f0a0003;
        public static final int iv_back_icon=0x7f0a0068;
        public static final int leftCover=0x7f0a0027;
        public static final int leftSpaceLayout=0x7f0a0020;
        public static final int left_tips_text=0x7f0a000e;
        public static final int linearLayout1=0x7f0a005e;
        public static final int navbar=0x7f0a0046;
        public static final int no_history_textview=0x7f0a0011;
        public static final int parentPanel=0x7f0a0000;
        public static final int pb_action_progress=0x7f0a006a;
        public static final int photo_preview_right=0x7f0a0073;
        public static final int photoeditview=0x7f0a0024;
        public static final int pic_bg_img=0x7f0a003e;
        public static final int piceffects_rl=0x7f0a001d;
        public static final int progress=0x7f0a000d;
        public static final int res_menu1=0x7f0a0056;
        public static final int res_menu2=0x7f0a0057;
        public static final int res_menu3=0x7f0a0058;
        public static final int rightCover=0x7f0a0028;
        public static final int rightSpaceLayout=0x7f0a001f;
        public static final int rl_item_container=0x7f0a0041;
        public static final int save_text=0x7f0a0030;
        public static final int scrollView=0x7f0a0007;
        public static final int scroll_rl=0x7f0a0023;
        public static final int smartitem=0x7f0a0034;
        public static final int statusBar=0x7f0a005a;
        public static final int style_hide_view=0x7f0a0012;
        public static final int svContainer=0x7f0a002c;
        public static final int tab_doodle=0x7f0a0031;
        public static final int tab_frame=0x7f0a0033;
        public static final int tab_layout=0x7f0a002d;
        public static final int tab_smartitem=0x7f0a0032;
        public static final int tab_style=0x7f0a0062;
        public static final int tab_style_layout=0x7f0a0061;
        public static final int tab_text=0x7f0a0060;
        public static final int tab_text_layout=0x7f0a005f;
        public static final int text_count_tip=0x7f0a003a;
        public static final int text_input=0x7f0a0039;
        public static final int timer_select_icon=0x7f0a002a;
        public static final int timer_select_layout=0x7f0a0029;
        public static final int timer_select_text=0x7f0a002b;
        public static final int title_rl=0x7f0a0059;
        public static final int title_template=0x7f0a0002;
        public static final int toast_icon=0x7f0a003c;
        public static final int toast_msg=0x7f0a003d;
        public static final int topCover=0x7f0a0025;
        public static final int topPanel=0x7f0a0001;
        public static final int tvAlertMessage=0x7f0a0008;
        public static final int tvAlertTitle=0x7f0a0004;
        public static final int tvLabel=0x7f0a0043;
        public static final int wheel=0x7f0a0075;
        public static final int wheel_bg=0x7f0a0074;
        public static final int wheel_itme_view=0x7f0a0071;
        public static final int ximageView=0x7f0a0022;
    };
    public static final class layout {
        public static final int qb_photoedit_alert_dialog=0x7f030000;
        public static final int qb_photoedit_center_loading_tips=0x7f030001;
        public static final int qb_photoedit_cloudtext_history_item=0x7f030002;
        public static final int qb_photoedit_cloudtexthistory=0x7f030003;
        public static final int qb_photoedit_doodle_bar=0x7f030004;
        public static final int qb_photoedit_dress=0x7f030005;
        public static final int qb_photoedit_dress_item=0x7f030006;
        public static final int qb_photoedit_inputcardtext=0x7f030007;
        public static final int qb_photoedit_navigation_item=0x7f030008;
        public static final int qb_photoedit_padqq_toast_base=0x7f030009;
        public static final int qb_photoedit_photo_edit=0x7f03000a;
        public static final int qb_photoedit_picture_dressup_item=0x7f03000b;
        public static final int qb_photoedit_resource_center=0x7f03000c;
        public static final int qb_photoedit_resource_center_biggriditem=0x7f03000d;
        public static final int qb_photoedit_resource_center_grid=0x7f03000e;
        public static final int qb_photoedit_resource_center_griditem=0x7f03000f;
        public static final int qb_photoedit_resource_center_menu=0x7f030010;
        public static final int qb_photoedit_shaketext=0x7f030011;
        public static final int qb_photoedit_share_nav_bar=0x7f030012;
        public static final int qb_photoedit_wheel_item=0x7f030013;
        public static final int qb_photoedit_wheel_layout=0x7f030014;
    };
    public static final class raw {
        public static final int cloud=0x7f050000;
        public static final int resource=0x7f050001;
        public static final int version=0x7f050002;
    };
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int hint_already_exceed=0x7f080002;
        public static final int hint_can_input=0x7f080001;
        public static final int hint_network_not_available=0x7f080004;
        public static final int hint_word=0x7f080003;
        public static final int msg_cant_save_no_room=0x7f080007;
        public static final int err_not_exist_image=0x7f080008;
        public static final int msg_sd_umount=0x7f08000a;
        public static final int sdcard_not_avaibale=0x7f080006;
        public static final int msg_network_not_good=0x7f080005;
        public static final int open_bitmap_file_error=0x7f080009;
        public static final int title_edititem=0x7f08000b;
        public static final int or=0x7f08000c;
        public static final int take_another_photo=0x7f08000d;
        public static final int beautify_next_photo=0x7f08000e;
        public static final int error_get_lbs=0x7f08000f;
        public static final int login_qq_title=0x7f080010;
        public static final int login_qq_content=0x7f080011;
        public static final int msg_http_err_network_not_available=0x7f080012;
        public static final int msg_http_err_connection_error=0x7f080013;
        public static final int msg_http_err_connection_time_out=0x7f080014;
        public static final int msg_http_err_server_error=0x7f080015;
        public static final int msg_http_err_download_error=0x7f080016;
        public static final int msg_http_err_save_download_error=0x7f080017;
    };
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int ShowNavBar=0x7f090002;
        public static final int share_text_available_count=0x7f090004;
        public static final int share_text_exceed_count=0x7f090003;
        public static final int CommonTheme_AlertDialogTheme_TextAppearanceMedium=0x7f090008;
        public static final int SettingListText=0x7f090009;
        public static final int download_grid_view=0x7f09000a;
        public static final int resource_center_gridview=0x7f09000b;
        public static final int styleableDialogTheme=0x7f09000c;
        public static final int styleableDialogLeftRightTheme=0x7f09000d;
        public static final int animBottomInAndOut=0x7f09000e;
        public static final int DefaultAlertDialog=0x7f090005;
        public static final int DefaultButton=0x7f090006;
        public static final int DefaultButtonGreen=0x7f090007;
        public static final int borderlessButtonStyle=0x7f09000f;
        public static final int SmallButtonWhite=0x7f090010;
        public static final int SmallButtonBlue=0x7f090011;
    };
    public static final class styleable {
        /**  圆角修饰
           */
        public static final int ImageViewRound[] = {
            0x7f010008, 0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link com.tencent.qqpicshow.PhotoEdit.R.attr#roundHeight}
          attribute's value can be found in the {@link #ImageViewRound} array.
          @attr name com.tencent.qqpicshow.PhotoEdit:roundHeight
        */
        public static final int ImageViewRound_roundHeight = 1;
        /**
          <p>This symbol is the offset where the {@link com.tencent.qqpicshow.PhotoEdit.R.attr#roundWidth}
          attribute's value can be found in the {@link #ImageViewRound} array.
          @attr name com.tencent.qqpicshow.PhotoEdit:roundWidth
        */
        public static final int ImageViewRound_roundWidth = 0;
        public static final int ShowNavBar[] = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link com.tencent.qqpicshow.PhotoEdit.R.attr#actionDrawable}
          attribute's value can be found in the {@link #ShowNavBar} array.
          @attr name com.tencent.qqpicshow.PhotoEdit:actionDrawable
        */
        public static final int ShowNavBar_actionDrawable = 5;
        /**
          <p>This symbol is the offset where the {@link com.tencent.qqpicshow.PhotoEdit.R.attr#actionIcon}
          attribute's value can be found in the {@link #ShowNavBar} array.
          @attr name com.tencent.qqpicshow.PhotoEdit:actionIcon
        */
        public static final int ShowNavBar_actionIcon = 0;
        /**
          <p>This symbol is the offset where the {@link com.tencent.qqpicshow.PhotoEdit.R.attr#actionIcon2}
          attribute's value can be found in the {@link #ShowNavBar} array.
          @attr name com.tencent.qqpicshow.PhotoEdit:actionIcon2
        */
        public static final int ShowNavBar_actionIcon2 = 2;
        /**
          <p>This symbol is the offset where the {@link com.tencent.qqpicshow.PhotoEdit.R.attr#actionText}
          attribute's value can be found in the {@link #ShowNavBar} array.
          @attr name com.tencent.qqpicshow.PhotoEdit:actionText
        */
        public static final int ShowNavBar_actionText = 1;
        /**
          <p>This symbol is the offset where the {@link com.tencent.qqpicshow.PhotoEdit.R.attr#actionText2}
          attribute's value can be found in the {@link #ShowNavBar} array.
          @attr name com.tencent.qqpicshow.PhotoEdit:actionText2
        */
        public static final int ShowNavBar_actionText2 = 3;
        /**
          <p>This symbol is the offset where the {@link com.tencent.qqpicshow.PhotoEdit.R.attr#bgDrawable}
          attribute's value can be found in the {@link #ShowNavBar} array.
          @attr name com.tencent.qqpicshow.PhotoEdit:bgDrawable
        */
        public static final int ShowNavBar_bgDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.tencent.qqpicshow.PhotoEdit.R.attr#subTitle}
          attribute's value can be found in the {@link #ShowNavBar} array.
          @attr name com.tencent.qqpicshow.PhotoEdit:subTitle
        */
        public static final int ShowNavBar_subTitle = 7;
        /**
          <p>This symbol is the offset where the {@link com.tencent.qqpicshow.PhotoEdit.R.attr#title}
          attribute's value can be found in the {@link #ShowNavBar} array.
          @attr name com.tencent.qqpicshow.PhotoEdit:title
        */
        public static final int ShowNavBar_title = 4;
    };
}
