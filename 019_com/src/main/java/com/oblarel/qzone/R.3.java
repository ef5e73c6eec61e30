package com.oblarel.qzone;

public final class R {

    public static final class drawable {

	public static final int f002 = 0x7f02002b;
	public static final int f003 = 0x7f02002c;
	public static final int f004 = 0x7f02002d;
	public static final int f005 = 0x7f02002e;
	public static final int f006 = 0x7f02002f;
	public static final int f007 = 0x7f020030;
	public static final int f008 = 0x7f020031;
	public static final int f009 = 0x7f020032;
	public static final int f010 = 0x7f020033;
	public static final int f011 = 0x7f020034;
	public static final int f012 = 0x7f020035;
	public static final int f013 = 0x7f020036;
	public static final int f014 = 0x7f020037;
	public static final int f015 = 0x7f020038;
	public static final int f016 = 0x7f020039;
	public static final int f017 = 0x7f02003a;
	public static final int f018 = 0x7f02003b;
	public static final int f019 = 0x7f02003c;
	public static final int f020 = 0x7f02003d;
	public static final int f021 = 0x7f02003e;
	public static final int f022 = 0x7f02003f;
	public static final int f023 = 0x7f020040;
	public static final int f024 = 0x7f020041;
	public static final int f025 = 0x7f020042;
	public static final int f026 = 0x7f020043;
	public static final int f027 = 0x7f020044;
	public static final int f028 = 0x7f020045;
	public static final int f029 = 0x7f020046;
	public static final int f030 = 0x7f020047;
	public static final int f031 = 0x7f020048;
	public static final int f032 = 0x7f020049;
	public static final int f033 = 0x7f02004a;
	public static final int f034 = 0x7f02004b;
	public static final int f035 = 0x7f02004c;
	public static final int f036 = 0x7f02004d;
	public static final int f037 = 0x7f02004e;
	public static final int f038 = 0x7f02004f;
	public static final int f039 = 0x7f020050;
	public static final int f040 = 0x7f020051;
	public static final int f041 = 0x7f020052;
	public static final int f042 = 0x7f020053;
	public static final int f043 = 0x7f020054;
	public static final int f044 = 0x7f020055;
	public static final int f045 = 0x7f020056;
	public static final int f046 = 0x7f020057;
	public static final int f047 = 0x7f020058;
	public static final int f048 = 0x7f020059;
	public static final int f049 = 0x7f02005a;
	public static final int f050 = 0x7f02005b;
	public static final int f051 = 0x7f02005c;
	public static final int f052 = 0x7f02005d;
	public static final int f053 = 0x7f02005e;
	public static final int f054 = 0x7f02005f;
	public static final int f055 = 0x7f020060;
	public static final int f056 = 0x7f020061;
	public static final int f057 = 0x7f020062;
	public static final int f058 = 0x7f020063;
	public static final int f059 = 0x7f020064;
	public static final int f060 = 0x7f020065;
	public static final int f061 = 0x7f020066;
	public static final int f062 = 0x7f020067;
	public static final int f063 = 0x7f020068;
	public static final int f064 = 0x7f020069;
	public static final int f065 = 0x7f02006a;
	public static final int f066 = 0x7f02006b;
	public static final int f067 = 0x7f02006c;
	public static final int f068 = 0x7f02006d;
	public static final int f069 = 0x7f02006e;
	public static final int f070 = 0x7f02006f;
	public static final int f071 = 0x7f020070;
	public static final int f072 = 0x7f020071;
	public static final int f073 = 0x7f020072;
	public static final int f074 = 0x7f020073;
	public static final int f075 = 0x7f020074;
	public static final int f076 = 0x7f020075;
	public static final int f077 = 0x7f020076;
	public static final int f078 = 0x7f020077;
	public static final int f079 = 0x7f020078;
	public static final int f080 = 0x7f020079;
	public static final int f081 = 0x7f02007a;
	public static final int f082 = 0x7f02007b;
	public static final int f083 = 0x7f02007c;
	public static final int f084 = 0x7f02007d;
	public static final int f085 = 0x7f02007e;
	public static final int f086 = 0x7f02007f;
	public static final int f087 = 0x7f020080;
	public static final int f088 = 0x7f020081;
	public static final int f089 = 0x7f020082;
	public static final int f090 = 0x7f020083;
	public static final int f091 = 0x7f020084;
	public static final int f092 = 0x7f020085;
	public static final int f093 = 0x7f020086;
	public static final int f094 = 0x7f020087;
	public static final int f095 = 0x7f020088;
	public static final int f096 = 0x7f020089;
	public static final int f097 = 0x7f02008a;
	public static final int f098 = 0x7f02008b;
	public static final int f099 = 0x7f02008c;
	public static final int f100 = 0x7f02008d;
	public static final int f101 = 0x7f02008e;
	public static final int f102 = 0x7f02008f;
	public static final int f103 = 0x7f020090;
	public static final int f104 = 0x7f020091;
	public static final int f196 = 0x7f020092;
	public static final int f201 = 0x7f020093;

	public static final int face = 0x7f020094;
	public static final int face_press = 0x7f020095;

	public static final int feed_detail_default_img_bg = 0x7f020317;

	public static final int gray = 0x7f020318;

	public static final int ic_launcher = 0x7f020096;

	public static final int icon_default_avatar = 0x7f020097;

	// 表情的删除按钮
	public static final int icon_face_delete = 0x7f020098;

	public static final int l1 = 0x7f020099;

	public static final int live_video_beta = 0x7f02009a;
	public static final int live_video_not_allow_right_bg = 0x7f02009b;
	public static final int live_video_quit_cast_cation_btn_bg = 0x7f02009c;
	public static final int livevideo_header_host_rzkj_bg = 0x7f02009d;
	public static final int livevideo_tips_network_signal_icon = 0x7f02009e;

	public static final int mark_all = 0x7f02009f;
	public static final int mark_continue = 0x7f0200a0;

	public static final int nearpeople_normal = 0x7f020319;
	public static final int nearpeople_pressed = 0x7f02031a;

	public static final int personal_card_content_avatar_default = 0x7f0200a1;

	public static final int picture_viewer_footer_photolist = 0x7f02031b;

	public static final int pressed_forebground = 0x7f02031c;

	public static final int preview_btn_bg_press = 0x7f02031d;

	public static final int qav_live_beta_show_bg = 0x7f0200a2;
	public static final int qav_live_footer_bg_shape = 0x7f0200a3;
	public static final int qav_live_guide_bg_shape = 0x7f0200a4;
	public static final int qav_live_header_bg_shape = 0x7f0200a5;

	public static final int qwallet_grid_item_pressed = 0x7f02031e;

	public static final int qz_bg_avatar_mask = 0x7f0200a6;
	public static final int qz_bg_chat_emo_select_down = 0x7f0200a7;
	public static final int qz_bg_chat_emo_select_over = 0x7f0200a8;
	public static final int qz_bg_container_cell_bottom_normal = 0x7f0200a9;
	public static final int qz_bg_container_cell_normal = 0x7f0200aa;
	public static final int qz_bg_container_cell_top_normal = 0x7f0200ab;
	public static final int qz_bg_container_cell_top_pressed = 0x7f0200ac;
	public static final int qz_bg_dialog_self_promotion_avatar = 0x7f0200ad;
	public static final int qz_bg_headpreview_bottombar = 0x7f0200ae;
	public static final int qz_bg_personal_card_bg = 0x7f0200af;
	public static final int qz_bg_self_promotion_content_bg = 0x7f0200b0;

	public static final int qz_browser_common_loading = 0x7f0200b1;
	public static final int qz_browser_common_loading_anim = 0x7f0200b2;

	public static final int qz_btn_image_tag_save_photo = 0x7f0200b3;
	public static final int qz_btn_image_tag_save_photo_light = 0x7f0200b4;

	public static final int qz_btn_middle_cancel_normal = 0x7f0200b5;
	public static final int qz_btn_middle_cancel_pressed = 0x7f0200b6;
	public static final int qz_btn_middle_delete_normal = 0x7f0200b7;
	public static final int qz_btn_middle_delete_pressed = 0x7f0200b8;
	public static final int qz_btn_middle_gray_normal = 0x7f0200b9;
	public static final int qz_btn_middle_gray_pressed = 0x7f0200ba;

	public static final int qz_btn_more_hide_all_feeds = 0x7f0200bb;
	public static final int qz_btn_more_hide_feed = 0x7f0200bc;

	public static final int qz_btn_skin_more_collection = 0x7f0200bd;
	public static final int qz_btn_skin_more_collection_click = 0x7f0200be;
	public static final int qz_btn_skin_more_collection_clicked = 0x7f0200bf;
	public static final int qz_btn_skin_more_delete = 0x7f0200c0;
	public static final int qz_btn_skin_more_delete_click = 0x7f0200c1;
	public static final int qz_btn_skin_more_downloadlocal = 0x7f0200c2;
	public static final int qz_btn_skin_more_downloadlocal_click = 0x7f0200c3;
	public static final int qz_btn_skin_more_edit = 0x7f0200c4;
	public static final int qz_btn_skin_more_edit_click = 0x7f0200c5;
	public static final int qz_btn_skin_more_enlarge = 0x7f0200c6;
	public static final int qz_btn_skin_more_enlarge_click = 0x7f0200c7;
	public static final int qz_btn_skin_more_forward = 0x7f0200c8;
	public static final int qz_btn_skin_more_forward_click = 0x7f0200c9;
	public static final int qz_btn_skin_more_share = 0x7f0200ca;
	public static final int qz_btn_skin_more_share_click = 0x7f0200cb;

	public static final int qz_btn_turn_left = 0x7f0200cc;
	public static final int qz_btn_turn_left_click = 0x7f0200cd;
	public static final int qz_btn_turn_right = 0x7f0200ce;
	public static final int qz_btn_turn_right_click = 0x7f0200cf;

	public static final int qz_free_icon = 0x7f0200d0;
	public static final int qz_gray = 0x7f0200d1;

	public static final int qz_grid_menu_delete_icon = 0x7f0200d2;
	public static final int qz_grid_menu_delete_icon_click = 0x7f0200d3;

	public static final int qz_ic_livevideo_alpha_red_envelope_close_1 = 0x7f0200d4;
	public static final int qz_ic_livevideo_alpha_red_envelope_close_2 = 0x7f0200d5;

	public static final int qz_icon_comment_enterbar_bubble = 0x7f0200d6;
	public static final int qz_icon_forward_normal = 0x7f0200d7;
	public static final int qz_icon_hint = 0x7f0200d8;
	public static final int qz_icon_image_tag_list_recommend = 0x7f0200d9;
	public static final int qz_icon_loading = 0x7f0200da;
	public static final int qz_icon_loading_dark = 0x7f0200db;
	public static final int qz_icon_refresh_down = 0x7f0200dc;
	public static final int qz_icon_refresh_up = 0x7f0200dd;
	public static final int qz_icon_tab_zoomin_normal = 0x7f0200de;
	public static final int qz_icon_tab_zoomin_pressed = 0x7f0200df;
	public static final int qz_icon_tab_zoomout_normal = 0x7f0200e0;
	public static final int qz_icon_tab_zoomout_pressed = 0x7f0200e1;
	public static final int qz_icon_yellowdiamond = 0x7f0200e2;

	public static final int qz_layer_bg_pull_to_refresh = 0x7f0200e3;

	public static final int qz_live_music_default_bg = 0x7f0200e4;
	public static final int qz_live_music_pause_icon = 0x7f0200e5;
	public static final int qz_live_music_play_icon = 0x7f0200e6;
	public static final int qz_live_recomlist_item_shpae = 0x7f0200e7;

	public static final int qz_live_video_avatar_mask = 0x7f0200e8;
	public static final int qz_live_video_interval_btn = 0x7f0200e9;
	public static final int qz_live_video_interval_btn_pressed = 0x7f0200ea;
	public static final int qz_live_video_quit_cast_content_avatar_bg = 0x7f0200eb;
	public static final int qz_live_video_quit_cast_icon_follow = 0x7f0200ec;
	public static final int qz_live_video_quit_cast_icon_followed = 0x7f0200ed;
	public static final int qz_live_video_quit_cast_icon_heart = 0x7f0200ee;
	public static final int qz_live_video_quit_cast_icon_person = 0x7f0200ef;
	public static final int qz_live_video_quit_cast_icon_person2 = 0x7f0200f0;
	public static final int qz_live_video_quit_cast_icon_replay = 0x7f0200f1;
	public static final int qz_live_video_quit_cast_icon_save_tips = 0x7f0200f2;
	public static final int qz_live_video_quit_cast_icon_star = 0x7f0200f3;

	public static final int qz_livevideo_agreement_checked = 0x7f0200f4;
	public static final int qz_livevideo_agreement_unchecked = 0x7f0200f5;
	public static final int qz_livevideo_alpha_bg_red_envelope_not_notice = 0x7f0200f6;
	public static final int qz_livevideo_alpha_bg_red_envelope_not_open = 0x7f0200f7;
	public static final int qz_livevideo_alpha_bg_red_envelope_opened = 0x7f0200f8;
	public static final int qz_livevideo_alpha_bg_red_envelope_opened_failed = 0x7f0200f9;
	public static final int qz_livevideo_alpha_ic_firecracker_flag = 0x7f0200fa;
	public static final int qz_livevideo_alpha_ic_firecracker_fuse_texture = 0x7f0200fb;
	public static final int qz_livevideo_alpha_ic_firecracker_main_0 = 0x7f0200fc;
	public static final int qz_livevideo_alpha_ic_firecracker_main_1 = 0x7f0200fd;
	public static final int qz_livevideo_alpha_ic_firecracker_main_2 = 0x7f0200fe;
	public static final int qz_livevideo_alpha_ic_firecracker_sparkle_0 = 0x7f0200ff;
	public static final int qz_livevideo_alpha_ic_firecracker_sparkle_1 = 0x7f020100;
	public static final int qz_livevideo_alpha_ic_firecracker_sparkle_2 = 0x7f020101;
	public static final int qz_livevideo_avatar_decor = 0x7f020102;
	public static final int qz_livevideo_beautify_dynamic_mask_blank_bg = 0x7f020103;
	public static final int qz_livevideo_beautify_dynamic_mask_download = 0x7f020104;
	public static final int qz_livevideo_beautify_dynamic_mask_face_line = 0x7f020105;
	public static final int qz_livevideo_beautify_dynamic_mask_none_icon = 0x7f020106;
	public static final int qz_livevideo_beautify_dynamic_mask_rabbit = 0x7f020107;
	public static final int qz_livevideo_bg_broardcast = 0x7f020108;
	public static final int qz_livevideo_bg_comments = 0x7f020109;
	public static final int qz_livevideo_bg_comments_mutant = 0x7f02010a;
	public static final int qz_livevideo_bg_cover = 0x7f02010b;
	public static final int qz_livevideo_bg_host_layout = 0x7f02010c;
	public static final int qz_livevideo_bg_new_message = 0x7f02010d;
	public static final int qz_livevideo_bg_star_count = 0x7f02010e;
	public static final int qz_livevideo_connectline_avatar_bg = 0x7f02010f;
	public static final int qz_livevideo_end_share_qq = 0x7f020110;
	public static final int qz_livevideo_end_share_qq_clicked = 0x7f020111;
	public static final int qz_livevideo_end_share_wb = 0x7f020112;
	public static final int qz_livevideo_end_share_wb_clicked = 0x7f020113;
	public static final int qz_livevideo_end_share_wx = 0x7f020114;
	public static final int qz_livevideo_end_share_wx_clicked = 0x7f020115;
	public static final int qz_livevideo_end_share_wxf = 0x7f020116;
	public static final int qz_livevideo_end_share_wxf_clicked = 0x7f020117;
	public static final int qz_livevideo_guide_logo = 0x7f020118;
	public static final int qz_livevideo_icon_audience_like = 0x7f020119;
	public static final int qz_livevideo_icon_audience_star = 0x7f02011a;
	public static final int qz_livevideo_icon_avatar_default = 0x7f02011b;
	public static final int qz_livevideo_icon_beautify_dynamic_mask_normal = 0x7f02011c;
	public static final int qz_livevideo_icon_beautify_dynamic_mask_pressed = 0x7f02011d;
	public static final int qz_livevideo_icon_beautify_ficial_normal = 0x7f02011e;
	public static final int qz_livevideo_icon_beautify_ficial_pressed = 0x7f02011f;
	public static final int qz_livevideo_icon_beautify_filter_disabled = 0x7f020120;
	public static final int qz_livevideo_icon_beautify_filter_normal = 0x7f020121;
	public static final int qz_livevideo_icon_beautify_filter_pressed = 0x7f020122;
	public static final int qz_livevideo_icon_beautify_normal = 0x7f020123;
	public static final int qz_livevideo_icon_beautify_pressed = 0x7f020124;
	public static final int qz_livevideo_icon_camera_switch_normal = 0x7f020125;
	public static final int qz_livevideo_icon_camera_switch_pressed = 0x7f020126;
	public static final int qz_livevideo_icon_change_camera_normal = 0x7f020127;
	public static final int qz_livevideo_icon_change_camera_pressed = 0x7f020128;
	public static final int qz_livevideo_icon_change_voice_normal = 0x7f020129;
	public static final int qz_livevideo_icon_change_voice_pressed = 0x7f02012a;
	public static final int qz_livevideo_icon_close_normal = 0x7f02012b;
	public static final int qz_livevideo_icon_close_pressed = 0x7f02012c;
	public static final int qz_livevideo_icon_comment_list_normal = 0x7f02012d;
	public static final int qz_livevideo_icon_comment_list_pressed = 0x7f02012e;
	public static final int qz_livevideo_icon_comment_normal = 0x7f02012f;
	public static final int qz_livevideo_icon_comment_pressed = 0x7f020130;
	public static final int qz_livevideo_icon_connect_online_list_normal = 0x7f020131;
	public static final int qz_livevideo_icon_connect_online_list_pressed = 0x7f020132;
	public static final int qz_livevideo_icon_count_down_1 = 0x7f020133;
	public static final int qz_livevideo_icon_count_down_2 = 0x7f020134;
	public static final int qz_livevideo_icon_count_down_3 = 0x7f020135;
	public static final int qz_livevideo_icon_default_shopping = 0x7f020136;
	public static final int qz_livevideo_icon_end_share_normal = 0x7f020137;
	public static final int qz_livevideo_icon_end_share_pressed = 0x7f020138;
	public static final int qz_livevideo_icon_feed_giftstar = 0x7f020139;
	public static final int qz_livevideo_icon_feed_live = 0x7f02013a;
	public static final int qz_livevideo_icon_feed_livelike = 0x7f02013b;
	public static final int qz_livevideo_icon_feed_liveman = 0x7f02013c;
	public static final int qz_livevideo_icon_feed_replay = 0x7f02013d;
	public static final int qz_livevideo_icon_flash_camera_normal = 0x7f02013e;
	public static final int qz_livevideo_icon_flash_camera_pressed = 0x7f02013f;
	public static final int qz_livevideo_icon_flash_light_disable = 0x7f020140;
	public static final int qz_livevideo_icon_flash_light_off = 0x7f020141;
	public static final int qz_livevideo_icon_flash_light_on = 0x7f020142;
	public static final int qz_livevideo_icon_flash_switch_disable = 0x7f020143;
	public static final int qz_livevideo_icon_flash_switch_normal = 0x7f020144;
	public static final int qz_livevideo_icon_flash_switch_pressed = 0x7f020145;
	public static final int qz_livevideo_icon_follow_add_normal = 0x7f020146;
	public static final int qz_livevideo_icon_follow_add_pressed = 0x7f020147;
	public static final int qz_livevideo_icon_follow_normal = 0x7f020148;
	public static final int qz_livevideo_icon_follow_pressed = 0x7f020149;
	public static final int qz_livevideo_icon_gift_normal = 0x7f02014a;
	public static final int qz_livevideo_icon_gift_pressed = 0x7f02014b;
	public static final int qz_livevideo_icon_guide_agree_normal = 0x7f02014c;
	public static final int qz_livevideo_icon_guide_agree_pressed = 0x7f02014d;
	public static final int qz_livevideo_icon_guide_follow = 0x7f02014e;
	public static final int qz_livevideo_icon_guide_followed = 0x7f02014f;
	public static final int qz_livevideo_icon_guide_invate = 0x7f020150;
	public static final int qz_livevideo_icon_guide_share = 0x7f020151;
	public static final int qz_livevideo_icon_launch_disabled = 0x7f020152;
	public static final int qz_livevideo_icon_launch_normal = 0x7f020153;
	public static final int qz_livevideo_icon_launch_pressed = 0x7f020154;
	public static final int qz_livevideo_icon_live_end_qcloud_logo = 0x7f020155;
	public static final int qz_livevideo_icon_live_end_slogan = 0x7f020156;
	public static final int qz_livevideo_icon_more_normal = 0x7f020157;
	public static final int qz_livevideo_icon_more_pressed = 0x7f020158;
	public static final int qz_livevideo_icon_music_normal = 0x7f020159;
	public static final int qz_livevideo_icon_music_pressed = 0x7f02015a;
	public static final int qz_livevideo_icon_new_message_arrow = 0x7f02015b;
	public static final int qz_livevideo_icon_praise_normal = 0x7f02015c;
	public static final int qz_livevideo_icon_praise_pressed = 0x7f02015d;
	public static final int qz_livevideo_icon_replay_disable = 0x7f02015e;
	public static final int qz_livevideo_icon_replay_normal = 0x7f02015f;
	public static final int qz_livevideo_icon_replay_pressed = 0x7f020160;
	public static final int qz_livevideo_icon_rmb = 0x7f020161;
	public static final int qz_livevideo_icon_shopping_default = 0x7f020162;
	public static final int qz_livevideo_icon_shopping_normal = 0x7f020163;
	public static final int qz_livevideo_icon_shopping_pressed = 0x7f020164;
	public static final int qz_livevideo_icon_user_report = 0x7f020165;
	public static final int qz_livevideo_launch_bg = 0x7f020166;
	public static final int qz_livevideo_lbs = 0x7f020167;
	public static final int qz_livevideo_lbs_pressed = 0x7f020168;
	public static final int qz_livevideo_like = 0x7f020169;
	public static final int qz_livevideo_linked_arrow = 0x7f02016a;
	public static final int qz_livevideo_logo = 0x7f02016b;
	public static final int qz_livevideo_marquee_light = 0x7f02016c;
	public static final int qz_livevideo_marquee_light_bg = 0x7f02016d;
	public static final int qz_livevideo_music_bar_bg = 0x7f02016e;
	public static final int qz_livevideo_popup_window_arrow = 0x7f02016f;
	public static final int qz_livevideo_popup_window_background = 0x7f020170;
	public static final int qz_livevideo_priv_all_normal = 0x7f020171;
	public static final int qz_livevideo_priv_all_pressed = 0x7f020172;
	public static final int qz_livevideo_priv_friendcircles_normal = 0x7f020173;
	public static final int qz_livevideo_priv_friendcircles_pressed = 0x7f020174;
	public static final int qz_livevideo_priv_onlyself_normal = 0x7f020175;
    }
}
