/*
 * Maps dimension names to fixed int identifiers and holds no logic, so there is no shared state
 * that changes and no order of calls. Every member is a public static final int set from a
 * literal, which makes it a compile-time constant: javac copies the number into each class that
 * reads it, and those copies keep the old number until the reading classes are recompiled. The
 * values run from 2131427328 to 2131428015, a span of 688 numbers for 688 fields. In the Android
 * resource ID layout each value splits into a package byte 0x7f, a type byte 0x0b and a 16-bit
 * entry index. Fields are listed mostly in case-sensitive name order, so neighbouring lines often
 * hold far-apart entries.
 */
package com.tencent.mobileqq;

/**
 * The class is final and declares no constructor, so javac adds a public no-argument one; an
 * instance carries nothing, and every field is read through the class name. Each entry index
 * quoted in the comments below is a field's value minus 2131427328, the value of boss_unipay_1px.
 * Because the fields are constant expressions, they can serve as switch case labels in callers.
 * Two labels with the same value in one switch fail to compile there, so a changed number can
 * break code that was building before.
 */
public final class R$dimen
{
  /**
   * Listed first because case-sensitive order puts uppercase Q (code 81) before every lowercase
   * letter. Its value 2131427370 minus 2131427328 gives entry 42, directly after title_bar_height
   * (40) and title_bar_offset (41). The three title-bar fields are adjacent by ID even though the
   * listing puts them far apart.
   */
  public static final int QB_title_bar_height = 2131427370;
  /**
   * These two take entries 344 and 345 (2131427672 and 2131427673 minus 2131427328). The similarly
   * named lite_activity_horizontal_margin and lite_activity_vertical_margin further down take
   * entries 20 and 21. The four names resolve to four different numbers, so swapping one prefix
   * for the other in a caller selects a different dimension.
   */
  public static final int activity_horizontal_margin = 2131427672;
  public static final int activity_vertical_margin = 2131427673;
  /**
   * The five aio_bubble fields are listed in the reverse of their ID order: padding_top is
   * 2131427465 (entry 137), then padding_bottom 138, padding_align_head 139, padding_align_error
   * 140 and margin_top_fix 141. The listing order therefore says nothing about which entry came
   * first.
   */
  public static final int aio_bubble_margin_top_fix = 2131427469;
  public static final int aio_bubble_padding_align_error = 2131427468;
  public static final int aio_bubble_padding_align_head = 2131427467;
  public static final int aio_bubble_padding_bottom = 2131427466;
  public static final int aio_bubble_padding_top = 2131427465;
  public static final int aio_bubble_with_head = 2131427485;
  public static final int aio_content_padding = 2131427483;
  public static final int aio_head_with_head_top = 2131427486;
  public static final int aio_margin_top_fix = 2131427470;
  public static final int aio_nickname_with_head = 2131427489;
  public static final int aio_nickname_with_timestamp_padding_bottom = 2131427488;
  public static final int aio_nickname_with_timestamp_padding_top = 2131427487;
  /**
   * aio_padding_top through aio_padding_bottom_for_last hold entries 150 to 154 in the order top,
   * left, right, bottom, bottom_for_last. aio_content_padding continues the run at 155,
   * aio_share_padding is 156, and the head and nickname fields carry on up to
   * aio_nickname_with_head at 161. Choosing bottom or bottom_for_last gives two distinct IDs, 153
   * and 154.
   */
  public static final int aio_padding_bottom = 2131427481;
  public static final int aio_padding_bottom_for_last = 2131427482;
  public static final int aio_padding_left = 2131427479;
  public static final int aio_padding_right = 2131427480;
  public static final int aio_padding_top = 2131427478;
  public static final int aio_ptt_icon_padding_top = 2131427471;
  public static final int aio_secretfile_item_height = 2131427497;
  public static final int aio_secretfile_item_width = 2131427496;
  public static final int aio_secretfile_text1_margin_big = 2131427492;
  public static final int aio_secretfile_text1_margin_small = 2131427493;
  public static final int aio_secretfile_text2_margin_big = 2131427494;
  public static final int aio_secretfile_text2_margin_small = 2131427495;
  public static final int aio_share_padding = 2131427484;
  /**
   * The aio_text_padding fields continue directly after the aio_bubble run: top is 2131427472
   * (entry 144), then bottom 145, align_head 146 and align_error 147. aio_ptt_icon_padding_top
   * sits just before them at 143, and the two aio_timestamp paddings sit just after at 148 and
   * 149.
   */
  public static final int aio_text_padding_align_error = 2131427475;
  public static final int aio_text_padding_align_head = 2131427474;
  public static final int aio_text_padding_bottom = 2131427473;
  public static final int aio_text_padding_top = 2131427472;
  /**
   * The aio_text_size fields take entries 15 to 19 in the order small_stable, small, middle,
   * large, extra_large, so their IDs rise with the size word. The font_size group below runs the
   * other way, from extra_large at 29 down to extra_small at 33. Any ordering of sizes is a
   * property of the names only, and nothing here compares the values.
   */
  public static final int aio_text_size_extra_large = 2131427347;
  public static final int aio_text_size_large = 2131427346;
  public static final int aio_text_size_middle = 2131427345;
  public static final int aio_text_size_small = 2131427344;
  public static final int aio_text_size_small_stable = 2131427343;
  public static final int aio_timestamp_padding_bottom = 2131427477;
  public static final int aio_timestamp_padding_top = 2131427476;
  /**
   * The eight aio_tips fields fill entries 196 to 203 in the order padding_left, padding_bottom,
   * padding_top, padding_right, icon_size, icon_margin_right, content_margin_right, max_height.
   * For example, aio_tips_max_height is 2131427531 minus 2131427328, which is 203.
   */
  public static final int aio_tips_content_margin_right = 2131427530;
  public static final int aio_tips_icon_margin_right = 2131427529;
  public static final int aio_tips_icon_size = 2131427528;
  public static final int aio_tips_max_height = 2131427531;
  public static final int aio_tips_padding_bottom = 2131427525;
  public static final int aio_tips_padding_left = 2131427524;
  public static final int aio_tips_padding_right = 2131427527;
  public static final int aio_tips_padding_top = 2131427526;
  public static final int album_cover_width = 2131427458;
  public static final int album_grid_edge_none_padding = 2131427697;
  public static final int album_grid_edge_padding = 2131427696;
  public static final int album_grid_edge_padding_half = 2131427701;
  /**
   * The half-size fields are separate entries, not values worked out here.
   * album_grid_item_vertical_spacing is entry 366 and its _half companion 367, while
   * album_grid_edge_padding is 368 and album_grid_edge_padding_half is 373, with the three
   * sharealbum_grid fields (370 to 372) in between. Any halving between these sizes is not
   * computed by this class.
   */
  public static final int album_grid_item_horizontal_spacing = 2131427693;
  public static final int album_grid_item_vertical_spacing = 2131427694;
  public static final int album_grid_item_vertical_spacing_half = 2131427695;
  public static final int album_grid_space = 2131427364;
  public static final int album_item_maker_padding_x = 2131427702;
  public static final int album_item_maker_padding_y = 2131427703;
  public static final int album_item_wh = 2131427705;
  /**
   * The ten album_list fields hold entries 478 to 487: item_width, item_height, edge_padding,
   * h_space, v_space, v_space_half, item_cover_width, item_cover_height, item_padding,
   * item_halving_line_paddingTop. The run starts right after qzone_home_guest_sendResult_marginTop
   * at 477 and ends before feed_detail_banner_top_margin at 488.
   */
  public static final int album_list_edge_padding = 2131427808;
  public static final int album_list_h_space = 2131427809;
  public static final int album_list_item_cover_height = 2131427813;
  public static final int album_list_item_cover_width = 2131427812;
  public static final int album_list_item_halving_line_paddingTop = 2131427815;
  public static final int album_list_item_height = 2131427807;
  public static final int album_list_item_padding = 2131427814;
  public static final int album_list_item_width = 2131427806;
  public static final int album_list_v_space = 2131427810;
  public static final int album_list_v_space_half = 2131427811;
  /**
   * album_margin, album_padding_lr and album_grid_space hold entries 34, 35 and 36, near the start
   * of the range. Most other album_ fields sit between 365 and 487, and album_cover_width is at
   * 130, so sharing the album_ prefix does not mean the IDs are close together.
   */
  public static final int album_margin = 2131427362;
  public static final int album_padding_lr = 2131427363;
  public static final int album_selected_item_width = 2131427704;
  /**
   * The audio_ fields occupy entries 300 to 306 in the order friend_imgW, friend_imgH,
   * friend_infoH, icon_top, actionsheet_height, then audio_tip_margin at 306. video_lock_margin
   * (2131427633, entry 305) sits between audio_actionsheet_height and audio_tip_margin, so this
   * block of IDs is not tied to a single name prefix.
   */
  public static final int audio_actionsheet_height = 2131427632;
  public static final int audio_friend_imgH = 2131427629;
  public static final int audio_friend_imgW = 2131427628;
  public static final int audio_friend_infoH = 2131427630;
  public static final int audio_icon_top = 2131427631;
  public static final int audio_tip_margin = 2131427634;
  public static final int bar_bottom_margins = 2131427937;
  public static final int big_feed_photo_height = 2131427949;
  public static final int big_feed_photo_width = 2131427948;
  /**
   * This is the lowest value in the class: 2131427328 is 0x7f0b0000, entry 0. Every other entry
   * index is its value minus this one; for example, textSizeS1 at 2131427329 is entry 1 and
   * nav_height at 2131427333 is entry 5.
   */
  public static final int boss_unipay_1px = 2131427328;
  /**
   * The btn_ paddings take entries 9 to 12 in the order btn_padding_left, btn_padding_right,
   * btn_back_padding_left, btn_back_padding_right. They follow nav_padding_top at 8, and
   * tip_layout_padding (13) and popup_win_height (14) come next.
   */
  public static final int btn_back_padding_left = 2131427339;
  public static final int btn_back_padding_right = 2131427340;
  public static final int btn_padding_left = 2131427337;
  public static final int btn_padding_right = 2131427338;
  public static final int button_margin = 2131427972;
  public static final int card_visitor_left_margin = 2131427365;
  public static final int card_visitor_right_margin = 2131427366;
  public static final int card_visitor_space = 2131427367;
  public static final int com_tencent_open_agent_auth_perm_height = 2131427616;
  public static final int com_tencent_open_agent_buddy_list_selected_buddy_marginbottom = 2131427618;
  public static final int com_tencent_open_agent_buddy_list_selected_buddy_marginright = 2131427617;
  /**
   * The five agent dp fields take consecutive entries 283 to 287 (2131427611 to 2131427615) in the
   * same order as the numbers in their names: 100, 110, 120, 130, 150. Here the number in a name
   * is only part of the identifier; the int holds an ID, not a length.
   */
  public static final int com_tencent_open_agent_dp100 = 2131427611;
  public static final int com_tencent_open_agent_dp110 = 2131427612;
  public static final int com_tencent_open_agent_dp120 = 2131427613;
  public static final int com_tencent_open_agent_dp130 = 2131427614;
  public static final int com_tencent_open_agent_dp150 = 2131427615;
  /**
   * The appdetail fields take entries 270 to 277 in the order margin_left, margin_right,
   * margin_top, margin_bottom, appicon_width, appicon_height, dp285, dp172. dp285 (2131427604,
   * entry 276) comes before dp172 (277), so unlike the agent run, their ID order does not follow
   * the number in the name.
   */
  public static final int com_tencent_open_appdetail_appicon_height = 2131427603;
  public static final int com_tencent_open_appdetail_appicon_width = 2131427602;
  public static final int com_tencent_open_appdetail_dp172 = 2131427605;
  public static final int com_tencent_open_appdetail_dp285 = 2131427604;
  public static final int com_tencent_open_appdetail_margin_bottom = 2131427601;
  public static final int com_tencent_open_appdetail_margin_left = 2131427598;
  public static final int com_tencent_open_appdetail_margin_right = 2131427599;
  public static final int com_tencent_open_appdetail_margin_top = 2131427600;
  public static final int comment_btn_hight = 2131427754;
  public static final int comment_btn_width = 2131427755;
  /**
   * common_menu_dialog_tile_marginTop and _marginBottom are entries 94 and 95, and
   * common_action_sheet_layout_padding is 96. The remaining common_menu_dialog fields follow at 97
   * to 102, ending with layout_btn_marginBottom. gallery_space at 93 sits just before this run.
   */
  public static final int common_action_sheet_layout_padding = 2131427424;
  public static final int common_menu_dialog_layout_btn_marginBottom = 2131427430;
  public static final int common_menu_dialog_layout_btn_marginTop = 2131427429;
  public static final int common_menu_dialog_layout_cancel_marginBottom = 2131427428;
  public static final int common_menu_dialog_layout_cancel_marginTop = 2131427427;
  public static final int common_menu_dialog_layout_paddingLR = 2131427425;
  public static final int common_menu_dialog_tile_marginBottom = 2131427423;
  public static final int common_menu_dialog_tile_marginTop = 2131427422;
  public static final int common_menu_dialog_tilte_paddingLR = 2131427426;
  public static final int common_title_height = 2131427752;
  public static final int contat_buddy_list_name_width = 2131427500;
  public static final int copytextview_menu_height = 2131427769;
  public static final int copytextview_menu_width = 2131427768;
  public static final int cover_padding_top = 2131427789;
  public static final int dataline_msg_item_image_height = 2131427351;
  public static final int dataline_msg_item_image_width = 2131427350;
  public static final int default_circle_indicator_radius = 2131427588;
  public static final int default_circle_indicator_stroke_width = 2131427589;
  public static final int detail_p_activity_v = 2131427389;
  public static final int dialogBase_body_marginBottom = 2131427420;
  public static final int dialogBase_body_marginLeft = 2131427418;
  public static final int dialogBase_body_marginRight = 2131427419;
  public static final int dialogBase_body_marginTop = 2131427417;
  public static final int dialogBase_btnArea_marginLeft = 2131427410;
  public static final int dialogBase_btnArea_marginRight = 2131427411;
  public static final int dialogBase_btnArea_marginTop = 2131427412;
  public static final int dialogBase_btnHeight = 2131427409;
  public static final int dialogBase_btnWidth = 2131427408;
  public static final int dialogBase_button_marginTop = 2131427406;
  public static final int dialogBase_content_margin = 2131427401;
  public static final int dialogBase_divider_width = 2131427413;
  public static final int dialogBase_listWidth = 2131427407;
  public static final int dialogBase_message_lineSpacing = 2131427405;
  public static final int dialogBase_message_paddingLeft = 2131427403;
  public static final int dialogBase_message_paddingRight = 2131427404;
  public static final int dialogBase_message_paddingTop = 2131427402;
  public static final int dialogBase_titleHeight = 2131427399;
  public static final int dialogBase_titleIconMargin = 2131427400;
  public static final int dialogBase_title_marginLeft = 2131427415;
  public static final int dialogBase_title_marginRight = 2131427416;
  public static final int dialogBase_title_marginTop = 2131427414;
  public static final int dialogBase_width = 2131427398;
  public static final int dialogdownload_hight = 2131427520;
  public static final int dialogdownload_width = 2131427519;
  public static final int divider_height = 2131427765;
  /**
   * The dp fields hold entries 380 to 407. The listing is string-ordered (dp1, dp10, dp105,
   * dp11...), but the IDs rise with the numeric suffix with one exception: dp32 is 2131427729
   * (entry 401), which comes after dp35 (399) and dp36 (400). For example, dp9 is 2131427716
   * (entry 388) and dp10 is 2131427717 (entry 389).
   */
  public static final int dp1 = 2131427708;
  public static final int dp10 = 2131427717;
  public static final int dp105 = 2131427732;
  public static final int dp11 = 2131427718;
  public static final int dp12 = 2131427719;
  public static final int dp126 = 2131427733;
  public static final int dp13 = 2131427720;
  public static final int dp14 = 2131427721;
  public static final int dp15 = 2131427722;
  public static final int dp155 = 2131427734;
  public static final int dp169 = 2131427735;
  public static final int dp17 = 2131427723;
  public static final int dp2 = 2131427709;
  public static final int dp23 = 2131427724;
  public static final int dp25 = 2131427725;
  public static final int dp3 = 2131427710;
  public static final int dp30 = 2131427726;
  public static final int dp32 = 2131427729;
  public static final int dp35 = 2131427727;
  public static final int dp36 = 2131427728;
  public static final int dp4 = 2131427711;
  public static final int dp5 = 2131427712;
  public static final int dp50 = 2131427730;
  public static final int dp53 = 2131427731;
  public static final int dp6 = 2131427713;
  public static final int dp7 = 2131427714;
  public static final int dp8 = 2131427715;
  public static final int dp9 = 2131427716;
  public static final int emosm_detail_mEdgePadding = 2131427522;
  /**
   * The emoticon_ fields hold entries 209 to 216, starting with emoticon_panel_send_button_width
   * at 209. emoticon_sencondary_tab_item_width (215) comes before
   * emoticon_sencondary_tab_icon_width (216) by ID but after it in the listing, since "ico" sorts
   * before "ite". emosm_detail_mEdgePadding sits apart at 194.
   */
  public static final int emoticon_panel_send_button_width = 2131427537;
  public static final int emoticon_recommend_tab_width = 2131427539;
  public static final int emoticon_sencondary_tab_icon_width = 2131427544;
  public static final int emoticon_sencondary_tab_item_width = 2131427543;
  public static final int emoticon_tab_button_width = 2131427540;
  public static final int emoticon_tab_common_height = 2131427541;
  public static final int emoticon_tab_divide_line_height = 2131427542;
  public static final int emoticon_tab_item_horizon_margin = 2131427538;
  public static final int eqq_rich_pic_width_minus = 2131427568;
  public static final int eqq_rich_pic_width_minus_arrow = 2131427567;
  /**
   * The fastscroll fields take entries 24 to 26 (overlay_size, thumb_width, thumb_height).
   * refresh_header_height and refresh_header_real_height follow at 27 and 28, and the five
   * font_size fields at 29 to 33, so these ten form one block in ID order that the listing
   * scatters.
   */
  public static final int fastscroll_overlay_size = 2131427352;
  public static final int fastscroll_thumb_height = 2131427354;
  public static final int fastscroll_thumb_width = 2131427353;
  public static final int feed_content_line_spacing_extra = 2131427689;
  public static final int feed_detail_banner_bottom_margin = 2131427817;
  public static final int feed_detail_banner_top_margin = 2131427816;
  public static final int feed_item_area_margin_top = 2131427685;
  public static final int feed_item_assist_text_size = 2131427680;
  public static final int feed_item_avatar_width = 2131427688;
  public static final int feed_item_btn_size = 2131427678;
  public static final int feed_item_comment_text_size = 2131427676;
  public static final int feed_item_content_text_size = 2131427674;
  public static final int feed_item_margin_left = 2131427681;
  public static final int feed_item_margin_right = 2131427682;
  /**
   * feed_item_margin_top30px (2131427683, entry 355) precedes feed_item_margin_top20px (entry
   * 356). The px figures appear only in the names: the ints are IDs, and 2131427683 is not a
   * length of 30. The feed_item fields together span entries 346 to 361, from content_text_size to
   * feed_content_line_spacing_extra.
   */
  public static final int feed_item_margin_top20px = 2131427684;
  public static final int feed_item_margin_top30px = 2131427683;
  public static final int feed_item_time_text_size = 2131427675;
  public static final int feed_item_title_margin_bottom = 2131427687;
  public static final int feed_item_title_margin_top = 2131427686;
  public static final int feed_item_username_text_size = 2131427677;
  /**
   * feed_loading_diameter, _strokewidth and _min_length take entries 491, 492 and 493 in that
   * order. The listing shows them as diameter, min_length, strokewidth because of name order. They
   * close a block that widget_vip_progress_width continues at 494.
   */
  public static final int feed_loading_diameter = 2131427819;
  public static final int feed_loading_min_length = 2131427821;
  public static final int feed_loading_strokewidth = 2131427820;
  public static final int feed_relation_header_text_size = 2131427679;
  public static final int float_btn_height = 2131427521;
  /**
   * Unlike the earlier five font_size fields at 29 to 33, these take entries 622 to 629: username
   * 622, username_comment 623, time_comment 624, content 625, web 626, then portrait_size 627
   * between them, album_name 628 and album_time 629.
   */
  public static final int font_size_album_name = 2131427956;
  public static final int font_size_album_time = 2131427957;
  public static final int font_size_content = 2131427953;
  public static final int font_size_extra_large = 2131427357;
  public static final int font_size_extra_small = 2131427361;
  public static final int font_size_large = 2131427358;
  public static final int font_size_middle = 2131427359;
  public static final int font_size_small = 2131427360;
  public static final int font_size_time_comment = 2131427952;
  public static final int font_size_username = 2131427950;
  public static final int font_size_username_comment = 2131427951;
  public static final int font_size_web = 2131427954;
  public static final int friendfeeds_empty_icon_marginTop = 2131427818;
  public static final int gallery_space = 2131427421;
  public static final int gaudio_dialog_btn_margin_top = 2131427651;
  public static final int gaudio_dialog_height = 2131427652;
  /**
   * gaudio_dialog_height_gprs (2131427650, entry 322) comes before gaudio_dialog_height
   * (2131427652, entry 324), with gaudio_dialog_btn_margin_top at 323 between them. The two
   * heights are separate IDs, and nothing in this class picks one over the other.
   */
  public static final int gaudio_dialog_height_gprs = 2131427650;
  public static final int gaudio_dialog_textsize = 2131427653;
  public static final int gaudio_dialog_width = 2131427649;
  public static final int gaudio_grid_margin = 2131427643;
  public static final int gaudio_lock_maxwidth = 2131427655;
  public static final int gaudio_lock_textsize = 2131427654;
  public static final int gaudio_name_maxwidth = 2131427656;
  public static final int gaudio_padding = 2131427648;
  /**
   * gaudio_spacing and gaudio_spacing_320 are two entries, 318 and 319. The suffix does not select
   * between them here, so any choice by screen size depends on which name a caller reads.
   */
  public static final int gaudio_spacing = 2131427646;
  public static final int gaudio_spacing_320 = 2131427647;
  public static final int gaudio_speaking_margin = 2131427645;
  public static final int gaudio_speaking_width = 2131427644;
  public static final int gesture_pattern_line_width = 2131427498;
  public static final int gesture_pattern_outcircle_width = 2131427499;
  public static final int group_file_list_item_del_button_width = 2131427536;
  public static final int group_file_list_item_height = 2131427535;
  public static final int img_gallery_item_imgprogresscircle_size = 2131427523;
  public static final int indicator_corner_radius = 2131427750;
  public static final int indicator_internal_padding = 2131427751;
  public static final int indicator_right_padding = 2131427749;
  public static final int info_card_avatar_area_margin_left = 2131427440;
  public static final int info_card_avatar_maginTB = 2131427445;
  public static final int info_card_avatar_margin_left = 2131427441;
  public static final int info_card_avatar_margin_top_with_pendant = 2131427442;
  public static final int info_card_avatar_pendant_height = 2131427438;
  public static final int info_card_avatar_pendant_margin_top = 2131427439;
  public static final int info_card_avatar_pendant_width = 2131427437;
  public static final int info_card_avatar_size = 2131427436;
  public static final int info_card_basic_info_margin_top = 2131427447;
  public static final int info_card_basic_info_margin_top_with_pendant = 2131427444;
  public static final int info_card_default_margin = 2131427448;
  public static final int info_card_level_icon_size = 2131427433;
  public static final int info_card_middle_item_txtsize = 2131427432;
  public static final int info_card_mobileqq_daren_icon_size_h = 2131427449;
  public static final int info_card_mobileqq_daren_icon_size_w = 2131427450;
  public static final int info_card_moreinfo_item_paddingLR = 2131427434;
  public static final int info_card_moreinfo_item_paddingTB = 2131427435;
  public static final int info_card_voice_intro_margin_top = 2131427446;
  public static final int info_card_voice_margin_top_with_pendant = 2131427443;
  public static final int iphone_title_min_width = 2131427753;
  public static final int layout_common_xlistview_paddingLR = 2131427431;
  public static final int line_down_margin_top = 2131427971;
  public static final int line_up_margin_top = 2131427970;
  public static final int lite_activity_horizontal_margin = 2131427348;
  public static final int lite_activity_vertical_margin = 2131427349;
  public static final int local_album_recent_photo_list_edge_padding = 2131427912;
  public static final int local_album_recent_photo_list_horizontal_spacing = 2131427913;
  public static final int local_album_recent_photo_upload_text_padding_left = 2131427914;
  public static final int local_album_recent_photo_upload_text_padding_left_normal = 2131427915;
  public static final int local_photo_bottombar_h = 2131427779;
  public static final int local_photo_hspace = 2131427777;
  public static final int local_photo_item_mark_paddingRight = 2131427783;
  public static final int local_photo_item_mark_paddingTop = 2131427782;
  public static final int local_photo_list_cover_h = 2131427781;
  public static final int local_photo_list_cover_w = 2131427780;
  public static final int local_photo_padding = 2131427776;
  public static final int local_photo_vspace = 2131427778;
  public static final int myfeed_source_content_comment_line_margintop = 2131427691;
  public static final int myfeed_source_content_comment_margintop = 2131427690;
  public static final int nar_btn_hight = 2131427609;
  public static final int nar_btn_width = 2131427610;
  public static final int nav_btn_height = 2131427334;
  public static final int nav_btn_text_size = 2131427335;
  public static final int nav_height = 2131427333;
  public static final int nav_padding_top = 2131427336;
  /**
   * net_album_lst_width is 2131427959 (entry 631), set apart from the other net_album_lst fields,
   * which take entries 600 to 606 from lst_height to itmphotoandword_padding. It sits between
   * title_height_album_grid (630) and qzone_top_bar_title_max_width (632).
   */
  public static final int net_album_lst_height = 2131427928;
  public static final int net_album_lst_item_leftmargins = 2131427933;
  public static final int net_album_lst_itmphoto_height = 2131427930;
  public static final int net_album_lst_itmphoto_width = 2131427929;
  public static final int net_album_lst_itmphotoandword_padding = 2131427934;
  public static final int net_album_lst_title_margins = 2131427931;
  public static final int net_album_lst_titleanditem_margins = 2131427932;
  public static final int net_album_lst_width = 2131427959;
  public static final int network_album_cover_width = 2131427692;
  public static final int new_photo_list_cell_edge_padding = 2131427464;
  public static final int new_photo_list_cell_horizontal_spacing = 2131427462;
  public static final int new_photo_list_cell_vertical_spacing = 2131427463;
  public static final int opentroop_cover_img_height = 2131427532;
  public static final int opentroop_img_padding = 2131427533;
  public static final int personal_album_recent_photo_grid_h_space = 2131427906;
  public static final int personal_album_recent_photo_grid_item_w = 2131427905;
  public static final int personal_album_recent_photo_layout_height = 2131427904;
  /**
   * The personal_album upload text paddings put _left_normal at 579 before _left at 580, with
   * _padding_bottom at 581. The local_album pair has the other order: _left is 586 and
   * _left_normal 587. A pair that matches by name does not share a consistent ID order.
   */
  public static final int personal_album_recent_photo_upload_text_padding_bottom = 2131427909;
  public static final int personal_album_recent_photo_upload_text_padding_left = 2131427908;
  public static final int personal_album_recent_photo_upload_text_padding_left_normal = 2131427907;
  public static final int phone_country_code_padding = 2131427597;
  public static final int phone_country_code_width = 2131427596;
  public static final int photo_guide_image_height = 2131427921;
  public static final int photo_guide_image_width = 2131427920;
  public static final int photo_guide_padding = 2131427924;
  public static final int photo_guide_padding_left = 2131427922;
  public static final int photo_guide_padding_right = 2131427923;
  public static final int photo_list_cell_edge_padding = 2131427461;
  public static final int photo_list_cell_horizontal_spacing = 2131427459;
  public static final int photo_list_cell_vertical_spacing = 2131427460;
  public static final int photo_max_height = 2131427947;
  public static final int photo_max_width = 2131427946;
  public static final int photo_title_marginbottom = 2131427938;
  public static final int photo_wall_divider_l = 2131427392;
  public static final int photo_wall_guest_avatar_size = 2131427395;
  public static final int photo_wall_host_avatar_h = 2131427393;
  public static final int photo_wall_host_avatar_size = 2131427394;
  public static final int photo_wall_lr = 2131427391;
  public static final int photo_wall_title_marginBottom = 2131427397;
  public static final int photo_wall_title_marginTop = 2131427396;
  public static final int photo_wall_top = 2131427390;
  public static final int popup_win_height = 2131427342;
  public static final int portrait_size = 2131427955;
  public static final int preview_photo_height = 2131427935;
  public static final int preview_photo_width = 2131427927;
  public static final int profile_avatar_margin_bottom = 2131427573;
  public static final int profile_avatar_margin_left = 2131427572;
  public static final int profile_avatar_pendant_height = 2131427575;
  public static final int profile_avatar_pendant_margin_left = 2131427576;
  public static final int profile_avatar_pendant_width = 2131427574;
  public static final int profile_avatar_size = 2131427571;
  public static final int profile_pendant_layout_height = 2131427570;
  /**
   * The four profile_qzone_cover fields are listed in the reverse of their IDs: noalbum is
   * 2131427515 (entry 187), then default 188, custom 189 and album 190. They sit between the
   * troop_disband fields (184 to 186) and the dialogdownload pair (191, 192).
   */
  public static final int profile_qzone_cover_album = 2131427518;
  public static final int profile_qzone_cover_custom = 2131427517;
  public static final int profile_qzone_cover_default = 2131427516;
  public static final int profile_qzone_cover_noalbum = 2131427515;
  public static final int publishicon_height = 2131427737;
  public static final int publishicon_width = 2131427736;
  /**
   * The qav_ gaudio fields take entries 307 to 314 and the gaudio_ fields 315 to 328, so the 22
   * fields form one unbroken ID run. The name listing splits this run apart, with gesture_, group_
   * and other fields between the two prefixes. qav_notification_icon follows the run at 329.
   */
  public static final int qav_bubbble_icon_ratio = 2131427635;
  public static final int qav_bubbble_icon_ratio_ex = 2131427636;
  public static final int qav_gaudio_grid_height = 2131427641;
  public static final int qav_gaudio_grid_icon_width = 2131427637;
  public static final int qav_gaudio_grid_item_width = 2131427638;
  public static final int qav_gaudio_grid_margin_top_nor = 2131427639;
  public static final int qav_gaudio_grid_margin_top_sig = 2131427640;
  public static final int qav_gaudio_indicate_margin_top = 2131427642;
  public static final int qav_notification_icon = 2131427657;
  public static final int qb_drawable_padding = 2131427590;
  public static final int qb_group_aio_msg_navigate_bar_height = 2131427592;
  public static final int qb_group_create_map_height = 2131427591;
  public static final int qb_qrcode_conrolbar_width = 2131427534;
  /**
   * The 14 qb_tenpay fields fill entries 330 to 343, from title_height (330) through
   * navi_btn_height, navi_text_size and the four text sizes (big 333, normal 334, small 335,
   * smallest 336) to space_height (343). activity_horizontal_margin continues directly at 344.
   */
  public static final int qb_tenpay_big_text_size = 2131427661;
  public static final int qb_tenpay_bigbtn_height = 2131427667;
  public static final int qb_tenpay_btn_resend_height = 2131427668;
  public static final int qb_tenpay_editor_height = 2131427665;
  public static final int qb_tenpay_editor_space_h = 2131427669;
  public static final int qb_tenpay_margin = 2131427670;
  public static final int qb_tenpay_navi_btn_height = 2131427659;
  public static final int qb_tenpay_navi_text_size = 2131427660;
  public static final int qb_tenpay_normal_text_size = 2131427662;
  public static final int qb_tenpay_paycenter_yellow_height = 2131427666;
  public static final int qb_tenpay_small_text_size = 2131427663;
  public static final int qb_tenpay_smallest_text_size = 2131427664;
  public static final int qb_tenpay_space_height = 2131427671;
  public static final int qb_tenpay_title_height = 2131427658;
  public static final int qb_troop_info_avatar_width = 2131427578;
  public static final int qb_troop_info_avatarwall_columun_diff = 2131427577;
  public static final int qq_aio_record_dialog_height = 2131427491;
  public static final int qq_aio_send_btn_height = 2131427490;
  public static final int qq_conversation_no_chat_button_margintop = 2131427593;
  public static final int qq_profilecard_detail_maringLR = 2131427545;
  public static final int qq_recent_listitem_marginLR = 2131427548;
  public static final int qq_recent_listitem_msg_marginTop = 2131427552;
  public static final int qq_recent_listitem_title_marginLeft = 2131427549;
  public static final int qq_recent_listitem_title_marginRight = 2131427550;
  public static final int qq_recent_listitem_title_marginTop = 2131427551;
  /**
   * The qq_setting_table run is broken by other fields: item2item_40px is entry 236, item2txt_16px
   * 237 and txt2txt_14px 238. Then come eqq_rich_pic_width_minus_arrow (239) and
   * eqq_rich_pic_width_minus (240), and only then txtLeftRightPadding_20px at 241.
   */
  public static final int qq_setting_table_item2item_40px = 2131427564;
  public static final int qq_setting_table_item2txt_16px = 2131427565;
  public static final int qq_setting_table_txt2txt_14px = 2131427566;
  public static final int qq_setting_table_txtLeftRightPadding_20px = 2131427569;
  public static final int qq_troopinfo_item_photo_space = 2131427546;
  public static final int qq_troopinfo_item_photo_titleMinWidth = 2131427547;
  public static final int qun_album_photo_list_bottom_op_bar_height = 2131427910;
  public static final int qun_msg_list_item_picture_size = 2131427899;
  /**
   * The qvip_profile fields take entries 251 to 259, starting with template_name_top. Directly
   * before them are the qb_troop_info pair (249, 250), and directly after come
   * default_circle_indicator_radius and _stroke_width at 260 and 261.
   */
  public static final int qvip_profile_grid_view_padding = 2131427581;
  public static final int qvip_profile_grid_view_text_corner_text_size = 2131427580;
  public static final int qvip_profile_photo_grid_space = 2131427587;
  public static final int qvip_profile_photo_pager_margin = 2131427586;
  public static final int qvip_profile_template_name_label_height = 2131427583;
  public static final int qvip_profile_template_name_label_text_size = 2131427585;
  public static final int qvip_profile_template_name_top = 2131427579;
  public static final int qvip_profile_template_view_profile_view_height = 2131427582;
  public static final int qvip_profile_template_view_profile_view_text_size = 2131427584;
  public static final int qzone_cover_album_grid_space = 2131427799;
  public static final int qzone_cover_custom_entry = 2131427800;
  public static final int qzone_cover_height = 2131427784;
  /**
   * In the qzone_cover_photo_wall group, title_marginBottom (2131427797, entry 469) comes before
   * title_marginTop (470). The plain photo_wall group has the reverse: title_marginTop is 68 and
   * title_marginBottom 69. Mixing up the prefixes therefore gives IDs far apart, not a
   * neighbouring entry.
   */
  public static final int qzone_cover_photo_wall_divider_l = 2131427796;
  public static final int qzone_cover_photo_wall_line_height = 2131427791;
  public static final int qzone_cover_photo_wall_line_width = 2131427792;
  public static final int qzone_cover_photo_wall_lr = 2131427795;
  public static final int qzone_cover_photo_wall_right_width = 2131427790;
  public static final int qzone_cover_photo_wall_title_marginBottom = 2131427797;
  public static final int qzone_cover_photo_wall_title_marginTop = 2131427798;
  public static final int qzone_cover_photo_wall_top = 2131427794;
  public static final int qzone_cover_preview_height = 2131427793;
  public static final int qzone_custom_dialog_width = 2131427741;
  public static final int qzone_empty_tip_margin_top = 2131427911;
  public static final int qzone_feed_detail_avatar_width = 2131427767;
  public static final int qzone_feed_detail_main_action_height = 2131427766;
  public static final int qzone_feeds_cover_marginBottom = 2131427788;
  public static final int qzone_feeds_header_height = 2131427785;
  public static final int qzone_feeds_header_marginBottom = 2131427787;
  public static final int qzone_feeds_header_more = 2131427786;
  public static final int qzone_home_guest_cover_height = 2131427801;
  public static final int qzone_home_guest_detail_marginTop = 2131427803;
  public static final int qzone_home_guest_feeds_header_height = 2131427802;
  public static final int qzone_home_guest_question_height = 2131427804;
  public static final int qzone_home_guest_sendResult_marginTop = 2131427805;
  public static final int qzone_pic_minheight_content = 2131427738;
  public static final int qzone_pic_minheight_forward = 2131427739;
  public static final int qzone_pictureviewer_bottom_detail_margin = 2131427746;
  public static final int qzone_pictureviewer_bottom_detail_minwidth = 2131427745;
  public static final int qzone_pictureviewer_bottom_height_down = 2131427744;
  public static final int qzone_pictureviewer_bottom_height_up = 2131427743;
  public static final int qzone_pictureviewer_indicate_height = 2131427742;
  public static final int qzone_pictureviewer_item_padding_left = 2131427747;
  public static final int qzone_pictureviewer_item_padding_right = 2131427748;
  public static final int qzone_pictureviewer_loading_text = 2131427740;
  public static final int qzone_preview_photo_bar_marginbottom = 2131427936;
  public static final int qzone_share_result_title_height = 2131427916;
  public static final int qzone_top_bar_button_max_width = 2131427961;
  public static final int qzone_top_bar_title_max_width = 2131427960;
  public static final int qzone_top_bar_title_max_width_for_no_right_button = 2131427926;
  public static final int qzone_visitor_item_height = 2131427917;
  public static final int qzone_visitor_item_left_margin = 2131427919;
  public static final int qzone_visitor_item_width = 2131427918;
  public static final int recent_game_list_avatar = 2131427508;
  public static final int recent_game_list_avatar_marginleft = 2131427509;
  public static final int recent_list_foot_height = 2131427455;
  public static final int recent_list_head_height = 2131427451;
  public static final int recent_list_margin_bottom = 2131427771;
  public static final int recent_list_margin_top = 2131427770;
  public static final int recent_list_net_bar_height = 2131427452;
  public static final int recent_list_pushbanner_height = 2131427454;
  public static final int recent_list_title_height = 2131427456;
  public static final int recent_list_update_bar_height = 2131427453;
  public static final int recent_no_chat_height = 2131427457;
  public static final int refresh_header_height = 2131427355;
  public static final int refresh_header_real_height = 2131427356;
  public static final int relation_list_item_picture_size = 2131427900;
  public static final int search_troop_filter_width = 2131427371;
  public static final int setting_item_marginTop = 2131427388;
  public static final int setting_tips_marginBottom = 2131427386;
  public static final int setting_tips_marginLeft = 2131427385;
  public static final int setting_tips_marginRight = 2131427387;
  public static final int setting_tips_marginTop = 2131427384;
  public static final int share_pic_preview_height = 2131427511;
  public static final int share_pic_preview_width = 2131427510;
  public static final int sharealbum_grid_edge_padding = 2131427700;
  public static final int sharealbum_grid_edge_padding_left = 2131427698;
  public static final int sharealbum_grid_edge_padding_right = 2131427699;
  public static final int shortcut_icon_width = 2131427372;
  public static final int shuoshuo_recent_photo_grid_h_space = 2131427902;
  public static final int shuoshuo_recent_photo_grid_item_w = 2131427903;
  public static final int shuoshuo_recent_photo_grid_margin = 2131427901;
  public static final int shuoshuo_seleted_photo_height = 2131427707;
  public static final int shuoshuo_seleted_photo_width = 2131427706;
  /**
   * The sp fields hold entries 428 to 436 in rising order of the number in their name: sp6, sp8,
   * sp10, sp12, sp13, sp14, sp16, sp18, sp20. String order lists sp10 first and sp6 and sp8 last.
   * For example, sp6 is 2131427756 minus 2131427328, which is 428.
   */
  public static final int sp10 = 2131427758;
  public static final int sp12 = 2131427759;
  public static final int sp13 = 2131427760;
  public static final int sp14 = 2131427761;
  public static final int sp16 = 2131427762;
  public static final int sp18 = 2131427763;
  public static final int sp20 = 2131427764;
  public static final int sp6 = 2131427756;
  public static final int sp8 = 2131427757;
  public static final int special_care_icon_padding = 2131427563;
  /**
   * The struct_msg_content_layout fields take entries 173 to 178 in the order marginLeft,
   * marginRight, marginTop, marginBottom, source_sendleft_margin, source_receiveleft_margin.
   * subaccount_msg_header_height follows at 179.
   */
  public static final int struct_msg_content_layout_marginBottom = 2131427504;
  public static final int struct_msg_content_layout_marginLeft = 2131427501;
  public static final int struct_msg_content_layout_marginRight = 2131427502;
  public static final int struct_msg_content_layout_marginTop = 2131427503;
  public static final int struct_msg_content_layout_source_receiveleft_margin = 2131427506;
  public static final int struct_msg_content_layout_source_sendleft_margin = 2131427505;
  public static final int subaccount_msg_header_height = 2131427507;
  public static final int tab_left_padding_right = 2131427774;
  public static final int tab_min_h = 2131427773;
  public static final int tab_min_w = 2131427772;
  public static final int tab_right_padding_left = 2131427775;
  /**
   * The textSize sp fields take entries 45 to 55, and each entry equals the number in the name
   * plus 34. For example, textSize11sp is 2131427373 (entry 45) and textSize21sp is 2131427383
   * (entry 55). The textSizeS1 to textSizeS4 fields are separate, at entries 1 to 4.
   */
  public static final int textSize11sp = 2131427373;
  public static final int textSize12sp = 2131427374;
  public static final int textSize13sp = 2131427375;
  public static final int textSize14sp = 2131427376;
  public static final int textSize15sp = 2131427377;
  public static final int textSize16sp = 2131427378;
  public static final int textSize17sp = 2131427379;
  public static final int textSize18sp = 2131427380;
  public static final int textSize19sp = 2131427381;
  public static final int textSize20sp = 2131427382;
  public static final int textSize21sp = 2131427383;
  public static final int textSizeS1 = 2131427329;
  public static final int textSizeS2 = 2131427330;
  public static final int textSizeS3 = 2131427331;
  public static final int textSizeS4 = 2131427332;
  /**
   * The timepick fields fill entries 634 to 641 in the order height, margin_left, day_weight,
   * hour_weight, min_weight, margin_top, margin_bottom, min_margin_left. Those called weight are
   * still int IDs here, like every other field, and carry no weight value themselves.
   */
  public static final int timepick_day_weight = 2131427964;
  public static final int timepick_height = 2131427962;
  public static final int timepick_hour_weight = 2131427965;
  public static final int timepick_margin_bottom = 2131427968;
  public static final int timepick_margin_left = 2131427963;
  public static final int timepick_margin_top = 2131427967;
  public static final int timepick_min_margin_left = 2131427969;
  public static final int timepick_min_weight = 2131427966;
  public static final int tip_layout_padding = 2131427341;
  public static final int title_bar_height = 2131427368;
  public static final int title_bar_main_alpha_height = 2131427608;
  public static final int title_bar_main_content_height = 2131427607;
  public static final int title_bar_offset = 2131427369;
  public static final int title_height_album_grid = 2131427958;
  public static final int title_margin_top = 2131427606;
  public static final int troop_disband_grid_view_horizontal_space = 2131427512;
  public static final int troop_disband_member_marginLR = 2131427513;
  public static final int troop_disband_member_marginTB = 2131427514;
  public static final int troop_info_item_margin_bottom = 2131427554;
  public static final int troop_info_item_margin_left = 2131427555;
  public static final int troop_info_item_margin_line = 2131427557;
  public static final int troop_info_item_margin_right = 2131427556;
  public static final int troop_info_item_margin_top = 2131427553;
  public static final int troop_info_item_padding_left = 2131427558;
  public static final int troop_info_mem_face_margin = 2131427561;
  public static final int troop_info_mem_face_size = 2131427560;
  public static final int troop_info_photo_item_margin = 2131427559;
  public static final int troop_member_profile_bottom_button_height = 2131427562;
  public static final int upload_photo_Infogroupheight = 2131427944;
  public static final int upload_photo_album_info_cover_w = 2131427925;
  public static final int upload_photo_layoutheight = 2131427940;
  public static final int upload_photo_maxheight = 2131427942;
  public static final int upload_photo_maxwidth = 2131427941;
  public static final int upload_photo_sizeheight = 2131427943;
  public static final int upload_photo_topheight = 2131427939;
  public static final int upload_photo_uploadimgtoolbarheight = 2131427945;
  public static final int userguide_4_paddingbottom = 2131427595;
  public static final int userguide_4_paddingtop = 2131427594;
  /**
   * The video_ small-view and movement fields fill entries 291 to 299: small_view_width,
   * small_view_height, small_view_offset, small_video_margin, small_mute_margin, toolbar_margin,
   * msgbox_offset, then move_thresholdX and move_thresholdY. video_msgbox_offset and the two
   * threshold fields follow video_toolbar_margin in ID order, not in name order.
   */
  public static final int video_lock_margin = 2131427633;
  public static final int video_small_mute_margin = 2131427623;
  public static final int video_small_video_margin = 2131427622;
  public static final int video_small_view_height = 2131427620;
  public static final int video_small_view_offset = 2131427621;
  public static final int video_small_view_width = 2131427619;
  public static final int video_toolbar_margin = 2131427624;
  public static final int video_msgbox_offset = 2131427625;
  public static final int video_smallview_move_thresholdX = 2131427626;
  public static final int video_smallview_move_thresholdY = 2131427627;
  /**
   * The virsual_, virtual_ and vitual_ prefixes form three separate runs in the listing, but their
   * IDs interleave within entries 645 to 679. virsual_qchong_padding is 645,
   * virtual_qchong_big_padding_left is 648 between two virsual fields, and
   * vitual_qchong_updatebar_padding is 667 among virtual fields. button_margin (644) comes just
   * before the whole block.
   */
  public static final int virsual_qchong_ad_arrow_height = 2131427985;
  public static final int virsual_qchong_ad_arrow_width = 2131427984;
  public static final int virsual_qchong_ad_speaker_height = 2131427983;
  public static final int virsual_qchong_ad_speaker_width = 2131427982;
  public static final int virsual_qchong_little_padding = 2131427974;
  public static final int virsual_qchong_margin = 2131427977;
  public static final int virsual_qchong_normal_padding = 2131427975;
  public static final int virsual_qchong_padding = 2131427973;
  public static final int virsual_qchong_sumbmit_btn_padding = 2131427978;
  public static final int virtual_qchong_ad_height = 2131428000;
  public static final int virtual_qchong_ad_text_size = 2131427993;
  public static final int virtual_qchong_ad_top_height = 2131428001;
  public static final int virtual_qchong_bar_height = 2131427997;
  public static final int virtual_qchong_big_padding_left = 2131427976;
  public static final int virtual_qchong_big_text_size = 2131428003;
  public static final int virtual_qchong_bottom_btn_text_size = 2131427989;
  public static final int virtual_qchong_channel_top_padding = 2131427981;
  public static final int virtual_qchong_contacts_btn_height = 2131427987;
  public static final int virtual_qchong_contacts_btn_width = 2131427986;
  public static final int virtual_qchong_divider_height = 2131427999;
  public static final int virtual_qchong_his_divider_height = 2131428002;
  public static final int virtual_qchong_little_left_margin = 2131427979;
  public static final int virtual_qchong_normal_text_size = 2131427992;
  public static final int virtual_qchong_padding_top = 2131427998;
  public static final int virtual_qchong_right_margin = 2131427980;
  public static final int virtual_qchong_small_text_size = 2131427994;
  public static final int virtual_qchong_state_size = 2131427991;
  public static final int virtual_qchong_submit_btn_text_size = 2131427990;
  public static final int virtual_qchong_top_btn_text_size = 2131427988;
  public static final int virtual_qchong_updatebar_height = 2131427996;
  public static final int vitual_qchong_detail_big_height = 2131428007;
  public static final int vitual_qchong_detail_big_padding = 2131428006;
  public static final int vitual_qchong_detail_little_padding = 2131428004;
  public static final int vitual_qchong_detail_normal_padding = 2131428005;
  public static final int vitual_qchong_updatebar_padding = 2131427995;
  /**
   * The velnelia_backup fields use entries 680 to 686 for all but the gallery height, in the order
   * gallery_thumbnail_size, gallery_thumbnail_padding, img_size, album_choose_item_switch_width,
   * album_choose_item_right_margin, gallery_image_size, gallery_width. They are listed after the
   * vitual_ fields, outside name order.
   */
  public static final int velnelia_backup_album_choose_item_right_margin = 2131428012;
  public static final int velnelia_backup_album_choose_item_switch_width = 2131428011;
  /**
   * velnelia_backup_gallery_height is the largest ID in the class, 2131428015 (0x7f0b07af, entry
   * 687). Any new dimen entry would get an index above it or cause renumbering.
   */
  public static final int velnelia_backup_gallery_height = 2131428015;
  public static final int velnelia_backup_gallery_image_size = 2131428013;
  public static final int velnelia_backup_gallery_thumbnail_padding = 2131428009;
  public static final int velnelia_backup_gallery_thumbnail_size = 2131428008;
  public static final int velnelia_backup_gallery_width = 2131428014;
  public static final int velnelia_backup_img_size = 2131428010;
  /**
   * The 77 widget_ fields fill entries 494 to 570. The constellation fields take 533 to 539 in the
   * order icon_width, icon_height, icon_margin_right, icon_margin_bottom, star_width, star_height,
   * text_size, so the listing's icon_height first reflects name order only.
   */
  public static final int widget_constellation_icon_height = 2131427862;
  public static final int widget_constellation_icon_margin_bottom = 2131427864;
  public static final int widget_constellation_icon_margin_right = 2131427863;
  public static final int widget_constellation_icon_width = 2131427861;
  public static final int widget_constellation_star_height = 2131427866;
  public static final int widget_constellation_star_width = 2131427865;
  public static final int widget_constellation_text_size = 2131427867;
  /**
   * The widget_flower fields take entries 551 to 556: icon_width, icon_height, status_icon_width,
   * status_icon_height, status_margin, status_text_size. They come directly after
   * widget_lunar_month_text_size at 550.
   */
  public static final int widget_flower_icon_height = 2131427880;
  public static final int widget_flower_icon_width = 2131427879;
  public static final int widget_flower_status_icon_height = 2131427882;
  public static final int widget_flower_status_icon_width = 2131427881;
  public static final int widget_flower_status_margin = 2131427883;
  public static final int widget_flower_status_text_size = 2131427884;
  /**
   * The widget_lunar fields take entries 540 to 550: icon_width, icon_height, icon_margin_right at
   * 540 to 542, then date_icon (543 to 545), fit_avoid (546 to 549) and month_text_size at 550.
   * Listing by name puts the date_ and fit_avoid_ fields ahead of the plain icon ones.
   */
  public static final int widget_lunar_date_icon_height = 2131427872;
  public static final int widget_lunar_date_icon_margin = 2131427873;
  public static final int widget_lunar_date_icon_width = 2131427871;
  public static final int widget_lunar_fit_avoid_icon_height = 2131427875;
  public static final int widget_lunar_fit_avoid_icon_margin_right = 2131427876;
  public static final int widget_lunar_fit_avoid_icon_width = 2131427874;
  public static final int widget_lunar_fit_avoid_text_size = 2131427877;
  public static final int widget_lunar_icon_height = 2131427869;
  public static final int widget_lunar_icon_margin_right = 2131427870;
  public static final int widget_lunar_icon_width = 2131427868;
  public static final int widget_lunar_month_text_size = 2131427878;
  /**
   * widget_shadow_roundcornar_radius is 2131427829 (entry 501). It sits inside the widget_vip IDs,
   * between widget_vip_progress_text_marginRight (500) and widget_vip_progress_divider_height
   * (502), although the listing puts it before every widget_vip field.
   */
  public static final int widget_shadow_roundcornar_radius = 2131427829;
  public static final int widget_vip_diamond_icon_height = 2131427834;
  public static final int widget_vip_diamond_icon_margin_top = 2131427835;
  public static final int widget_vip_diamond_icon_width = 2131427833;
  public static final int widget_vip_king_icon_height = 2131427832;
  public static final int widget_vip_king_icon_width = 2131427831;
  public static final int widget_vip_level_icon_height = 2131427837;
  public static final int widget_vip_level_icon_margin_top = 2131427838;
  public static final int widget_vip_level_icon_width = 2131427836;
  /**
   * The widget_vip_open fields take entries 512 to 520 in the order bg_height, icon_width,
   * icon_height, icon_margin_left, text_margin_left, text_margin_right, arrow_width, arrow_height,
   * arrow_margin_right. widget_vip_open_text_size is set apart at 522, after
   * widget_vip_text_margin_left at 521.
   */
  public static final int widget_vip_open_arrow_height = 2131427847;
  public static final int widget_vip_open_arrow_margin_right = 2131427848;
  public static final int widget_vip_open_arrow_width = 2131427846;
  public static final int widget_vip_open_bg_height = 2131427840;
  public static final int widget_vip_open_icon_height = 2131427842;
  public static final int widget_vip_open_icon_margin_left = 2131427843;
  public static final int widget_vip_open_icon_width = 2131427841;
  public static final int widget_vip_open_text_margin_left = 2131427844;
  public static final int widget_vip_open_text_margin_right = 2131427845;
  public static final int widget_vip_open_text_size = 2131427850;
  public static final int widget_vip_progress_divider_height = 2131427830;
  /**
   * The widget_vip_progress run starts the widget block: width 494, height 495, marginTop 496,
   * minWidth 497, then widget_vip_speed_marginTop 498 and the two text margins at 499 and 500. The
   * progress text sizes are at 523 (text_size) and 511 (value_text_size), far from the rest of the
   * run.
   */
  public static final int widget_vip_progress_height = 2131427823;
  public static final int widget_vip_progress_marginTop = 2131427824;
  public static final int widget_vip_progress_minWidth = 2131427825;
  public static final int widget_vip_progress_text_marginLeft = 2131427827;
  public static final int widget_vip_progress_text_marginRight = 2131427828;
  public static final int widget_vip_progress_text_size = 2131427851;
  public static final int widget_vip_progress_value_text_size = 2131427839;
  public static final int widget_vip_progress_width = 2131427822;
  public static final int widget_vip_speed_marginTop = 2131427826;
  public static final int widget_vip_text_margin_left = 2131427849;
  /**
   * The widget_visitor fields fill entries 557 to 570, from icon_width at 557 to text_size at 570.
   * The unread_text_padding (568) and unread_text_size (569) entries come before text_size,
   * although the listing places text_size earlier.
   */
  public static final int widget_visitor_icon_height = 2131427886;
  public static final int widget_visitor_icon_margin_right = 2131427887;
  public static final int widget_visitor_icon_margin_top = 2131427888;
  public static final int widget_visitor_icon_width = 2131427885;
  public static final int widget_visitor_line_height = 2131427893;
  public static final int widget_visitor_star_icon_height = 2131427890;
  public static final int widget_visitor_star_icon_margin_right = 2131427891;
  public static final int widget_visitor_star_icon_margin_top = 2131427892;
  public static final int widget_visitor_star_icon_width = 2131427889;
  public static final int widget_visitor_text_margin_left = 2131427894;
  public static final int widget_visitor_text_margin_right = 2131427895;
  public static final int widget_visitor_text_size = 2131427898;
  public static final int widget_visitor_unread_text_padding = 2131427896;
  public static final int widget_visitor_unread_text_size = 2131427897;
  /**
   * The widget_weather fields take entries 524 to 532 in the order icon_width, icon_height,
   * belowzero_width, num_default_width, num_one_width, degree_width, icon_margin_right,
   * city_text_size, pm25_text_size. The run starts right after widget_vip_progress_text_size at
   * 523 and ends before widget_constellation_icon_width at 533.
   */
  public static final int widget_weather_belowzero_width = 2131427854;
  public static final int widget_weather_city_text_size = 2131427859;
  public static final int widget_weather_degree_width = 2131427857;
  public static final int widget_weather_icon_height = 2131427853;
  public static final int widget_weather_icon_margin_right = 2131427858;
  public static final int widget_weather_icon_width = 2131427852;
  public static final int widget_weather_num_default_width = 2131427855;
  public static final int widget_weather_num_one_width = 2131427856;
  public static final int widget_weather_pm25_text_size = 2131427860;
}
