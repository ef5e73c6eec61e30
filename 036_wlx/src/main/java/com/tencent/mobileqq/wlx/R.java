package com.tencent.mobileqq.wlx;

public final class R
{

  public static final class anim
  {

    public static final int actionsheet_dialog_in = 2130968576;
    public static final int actionsheet_dialog_out = 2130968577;
    public static final int activity_close_out = 2130968578;
    public static final int decelerate_cubic = 2130968579;
    public static final int qq_toast_enter_anim = 2130968580;
    public static final int qq_toast_exit_anim = 2130968581;
  }

  public static final class attr
  {
  }

  public static final class color
  {

    public static final int actionsheet_blue = 2131165184;
    public static final int actionsheet_gray = 2131165185;
    public static final int actionsheet_red = 2131165186;
    public static final int color_bai = 2131165187;
    public static final int color_bai_8 = 2131165188;
    public static final int color_cihei = 2131165189;
    public static final int color_hei = 2131165190;
    public static final int color_hei_8 = 2131165191;
    public static final int color_hei_trans_8 = 2131165192;
    public static final int color_shenhui = 2131165193;
    public static final int color_zhonghui = 2131165194;
    public static final int dialog_black = 2131165195;
    public static final int dialog_blue = 2131165196;
    public static final int dialog_gray = 2131165197;
    public static final int dialog_light_blue = 2131165198;
    public static final int gesture_unlock_text_forget = 2131165199;
    public static final int line_color = 2131165200;
    public static final int login_error_url = 2131165201;
    public static final int notice_text_color = 2131165202;
    public static final int pay_line_color = 2131165203;
    public static final int pay_success_color = 2131165204;
    public static final int pay_tips_color = 2131165205;
    public static final int pay_youhui_color = 2131165206;
    public static final int qb_tenpay_disable_color = 2131165207;
    public static final int qb_tenpay_hb_title_leftright = 2131165219;
    public static final int qb_tenpay_link_color = 2131165208;
    public static final int qb_tenpay_link_press_color = 2131165209;
    public static final int qb_tenpay_pagebg_color = 2131165210;
    public static final int qb_tenpay_qrcode_refresh_txt = 2131165220;
    public static final int qb_tenpay_white = 2131165211;
    public static final int sc_black = 2131165212;
    public static final int sc_gray = 2131165213;
    public static final int sc_name = 2131165214;
    public static final int sc_transparent = 2131165215;
    public static final int sc_white = 2131165216;
    public static final int skin_action_sheet_title = 2131165221;
    public static final int skin_bar_bottom_text = 2131165222;
    public static final int skin_bar_btn = 2131165223;
    public static final int skin_bar_btn_local_albums = 2131165224;
    public static final int skin_bar_text = 2131165225;
    public static final int skin_bar_text_local_albums = 2131165226;
    public static final int skin_black = 2131165227;
    public static final int skin_blue_bottom_item = 2131165228;
    public static final int skin_color_title_immersive_bar = 2131165229;
    public static final int skin_gray3 = 2131165230;
    public static final int skin_gray3_item = 2131165231;
    public static final int skin_notification = 2131165232;
    public static final int skin_tips = 2131165233;
    public static final int skin_title_segment_item_color = 2131165234;
    public static final int transparent = 2131165217;
    public static final int window_bg = 2131165218;
  }

  public static final class dimen
  {

    public static final int album_cover_width = 2131099649;
    public static final int album_grid_space = 2131099650;
    public static final int album_margin = 2131099651;
    public static final int album_padding_lr = 2131099652;
    public static final int card_visitor_left_margin = 2131099653;
    public static final int card_visitor_right_margin = 2131099654;
    public static final int card_visitor_space = 2131099655;
    public static final int common_action_sheet_layout_padding = 2131099656;
    public static final int common_menu_dialog_layout_btn_marginBottom = 2131099657;
    public static final int common_menu_dialog_layout_btn_marginTop = 2131099658;
    public static final int common_menu_dialog_layout_cancel_marginBottom = 2131099659;
    public static final int common_menu_dialog_layout_cancel_marginTop = 2131099660;
    public static final int common_menu_dialog_layout_paddingLR = 2131099661;
    public static final int common_menu_dialog_tile_marginBottom = 2131099662;
    public static final int common_menu_dialog_tile_marginTop = 2131099663;
    public static final int common_menu_dialog_tilte_paddingLR = 2131099664;
    public static final int contat_buddy_list_name_width = 2131099665;
    public static final int detail_p_activity_v = 2131099666;
    public static final int dialogBase_body_marginBottom = 2131099667;
    public static final int dialogBase_body_marginLeft = 2131099668;
    public static final int dialogBase_body_marginRight = 2131099669;
    public static final int dialogBase_body_marginTop = 2131099670;
    public static final int dialogBase_btnArea_magrinLeft = 2131099671;
    public static final int dialogBase_btnArea_magrinRight = 2131099672;
    public static final int dialogBase_btnArea_magrinTop = 2131099673;
    public static final int dialogBase_btnArea_marginLeft = 2131099674;
    public static final int dialogBase_btnArea_marginRight = 2131099675;
    public static final int dialogBase_btnArea_marginTop = 2131099676;
    public static final int dialogBase_btnHeight = 2131099677;
    public static final int dialogBase_btnWidth = 2131099678;
    public static final int dialogBase_button_marginTop = 2131099679;
    public static final int dialogBase_content_margin = 2131099680;
    public static final int dialogBase_divider_width = 2131099681;
    public static final int dialogBase_listWidth = 2131099682;
    public static final int dialogBase_message_lineSpacing = 2131099683;
    public static final int dialogBase_message_paddingLeft = 2131099684;
    public static final int dialogBase_message_paddingRight = 2131099685;
    public static final int dialogBase_message_paddingTop = 2131099686;
    public static final int dialogBase_titleHeight = 2131099687;
    public static final int dialogBase_titleIconMargin = 2131099688;
    public static final int dialogBase_title_marginLeft = 2131099689;
    public static final int dialogBase_title_marginRight = 2131099690;
    public static final int dialogBase_title_marginTop = 2131099691;
    public static final int dialogBase_width = 2131099692;
    public static final int fastscroll_overlay_size = 2131099693;
    public static final int fastscroll_thumb_height = 2131099694;
    public static final int fastscroll_thumb_width = 2131099695;
    public static final int font_size_extra_large = 2131099696;
    public static final int font_size_extra_small = 2131099697;
    public static final int font_size_large = 2131099698;
    public static final int font_size_middle = 2131099699;
    public static final int font_size_small = 2131099700;
    public static final int gallery_space = 2131099701;
    public static final int gesture_pattern_line_width = 2131099702;
    public static final int info_card_info_marginBottom = 2131099703;
    public static final int info_card_level_icon_size = 2131099704;
    public static final int info_card_middle_item_txtsize = 2131099705;
    public static final int info_card_moreinfo_item_paddingLR = 2131099706;
    public static final int info_card_moreinfo_item_paddingTB = 2131099707;
    public static final int layout_common_xlistview_paddingLR = 2131099708;
    public static final int links_padding_lr = 2131099709;
    public static final int links_text_size = 2131099710;
    public static final int notice_layout_height = 2131099711;
    public static final int photo_list_cell_edge_padding = 2131099712;
    public static final int photo_list_cell_horizontal_spacing = 2131099713;
    public static final int photo_list_cell_vertical_spacing = 2131099714;
    public static final int popup_win_height = 2131099715;
    public static final int qb_buscard_query_recommend_listview_item_width = 2131099648;
    public static final int recent_list_foot_height = 2131099716;
    public static final int recent_list_head_height = 2131099717;
    public static final int recent_list_net_bar_height = 2131099718;
    public static final int recent_list_pushbanner_height = 2131099719;
    public static final int recent_list_update_bar_height = 2131099720;
    public static final int recent_no_chat_height = 2131099721;
    public static final int refresh_header_height = 2131099722;
    public static final int refresh_header_real_height = 2131099723;
    public static final int search_troop_filter_width = 2131099724;
    public static final int setting_tips_marginBottom = 2131099725;
    public static final int setting_tips_marginLeft = 2131099726;
    public static final int setting_tips_marginRight = 2131099727;
    public static final int setting_tips_marginTop = 2131099728;
    public static final int textSize11sp = 2131099729;
    public static final int textSize12sp = 2131099730;
    public static final int textSize13sp = 2131099731;
    public static final int textSize14sp = 2131099732;
    public static final int textSize15sp = 2131099733;
    public static final int textSize16sp = 2131099734;
    public static final int textSize17sp = 2131099735;
    public static final int textSize18sp = 2131099736;
    public static final int textSize19sp = 2131099737;
    public static final int textSize20sp = 2131099738;
    public static final int textSize21sp = 2131099739;
    public static final int textSizeS2 = 2131099740;
    public static final int title_bar_height = 2131099741;
    public static final int title_bar_offset = 2131099742;
    public static final int video_subview_right_margin = 2131099743;
    public static final int video_tool_bar_height = 2131099744;
  }

  public static final class drawable
  {

    public static final int actionsheet_bottom_normal = 2130837504;
    public static final int actionsheet_bottom_pressed = 2130837505;
    public static final int actionsheet_bottom_selector = 2130837506;
    public static final int actionsheet_middle_normal = 2130837507;
    public static final int actionsheet_middle_pressed = 2130837508;
    public static final int actionsheet_middle_selector = 2130837509;
    public static final int actionsheet_single_normal = 2130837510;
    public static final int actionsheet_single_pressed = 2130837511;
    public static final int actionsheet_single_selector = 2130837512;
    public static final int actionsheet_top_normal = 2130837513;
    public static final int actionsheet_top_pressed = 2130837514;
    public static final int actionsheet_top_selector = 2130837515;
    public static final int check_icon = 2130837516;
    public static final int check_none_icon = 2130837517;
    public static final int checkbox_selector = 2130837518;
    public static final int choose_none = 2130837519;
    public static final int choose_tick = 2130837520;
    public static final int common_alert_bg = 2130837521;
    public static final int common_alert_btn_left_pressed = 2130837522;
    public static final int common_alert_btn_pressed = 2130837523;
    public static final int common_alert_btn_right_pressed = 2130837524;
    public static final int common_alert_icon = 2130837525;
    public static final int common_black_tips_icon_info = 2130837526;
    public static final int common_dialog_btn_left = 2130837527;
    public static final int common_dialog_btn_right = 2130837528;
    public static final int common_loading = 2130837529;
    public static final int common_loading3 = 2130837530;
    public static final int common_loading3_0 = 2130837531;
    public static final int common_tips_bg_yellow = 2130837532;
    public static final int common_tips_bg_yellow_pressed = 2130837533;
    public static final int dialog_bg = 2130837534;
    public static final int dot_grey = 2130837535;
    public static final int dot_selector = 2130837536;
    public static final int dot_white = 2130837537;
    public static final int grey_arrow = 2130837538;
    public static final int header_btn_more = 2130837539;
    public static final int header_btn_more_nor = 2130837540;
    public static final int header_btn_more_pre = 2130837541;
    public static final int hongbao_q = 2130837542;
    public static final int ic_succ_bottom_arrow = 2130837543;
    public static final int ico_del = 2130837544;
    public static final int ico_select_before = 2130837545;
    public static final int img_bg_bottom = 2130837546;
    public static final int img_bg_top = 2130837547;
    public static final int large_location = 2130837548;
    public static final int list_focused_holo = 2130837549;
    public static final int list_longpressed_holo = 2130837550;
    public static final int list_pressed_holo_dark = 2130837551;
    public static final int list_selector_disabled_holo_dark = 2130837552;
    public static final int list_selector_disabled_holo_light = 2130837553;
    public static final int notice_close = 2130837554;
    public static final int qb_buscard_charge_popu_bottom_line = 2130837555;
    public static final int qb_tenpay_banner_close = 2130837556;
    public static final int qb_tenpay_btn_right_arrow = 2130837557;
    public static final int qb_tenpay_i = 2130837558;
    public static final int qb_tenpay_loading_back_bg = 2130837559;
    public static final int qb_tenpay_order_inter_bg = 2130837560;
    public static final int qb_tenpay_qrcode_bg = 2130837561;
    public static final int qb_tenpay_qrcode_card = 2130837562;
    public static final int qb_tenpay_qrcode_check = 2130837563;
    public static final int qb_tenpay_qrcode_refresh = 2130837564;
    public static final int qb_tenpay_qrcode_right_arrow = 2130837565;
    public static final int qb_tenpay_qrcode_right_arrow_press = 2130837566;
    public static final int qb_tenpay_seeorder_btn_selector = 2130837567;
    public static final int qb_tenpay_seeorder_noval_bg = 2130837568;
    public static final int qb_tenpay_seeorder_select_bg = 2130837569;
    public static final int qq_toast_bottom_shadow = 2130837570;
    public static final int qvip_pay_common_btn_blue_pressed = 2130837571;
    public static final int qvip_pay_common_btn_blue_unpressed = 2130837572;
    public static final int qvip_pay_common_btn_disabled = 2130837573;
    public static final int qvip_pay_loading_01 = 2130837574;
    public static final int qzone_commo_black_tips_icon_caution = 2130837575;
    public static final int qzone_commo_black_tips_icon_success = 2130837576;
    public static final int setting_icons_correct = 2130837577;
    public static final int skin_background = 2130837578;
    public static final int skin_header_bar_bg = 2130837579;
    public static final int skin_header_btn_back_default_normal = 2130837580;
    public static final int skin_header_btn_back_normal = 2130837581;
    public static final int skin_header_btn_back_press = 2130837582;
    public static final int skin_header_btn_disable = 2130837583;
    public static final int skin_header_btn_normal = 2130837584;
    public static final int skin_header_btn_press = 2130837585;
    public static final int small_location = 2130837586;
    public static final int succ_bottom_pic_center = 2130837587;
    public static final int tenpay_bus_ditips_right = 2130837588;
    public static final int tenpay_bus_right_arrow = 2130837589;
    public static final int tenpay_bus_tips_arrow_right = 2130837590;
    public static final int tips_popup_win_bg = 2130837591;
    public static final int top_back_left_selector = 2130837592;
    public static final int top_button_right_selector = 2130837593;
  }

  public static final class id
  {

    public static final int amount = 2131230720;
    public static final int banner_layout = 2131230734;
    public static final int bodyLayout = 2131230742;
    public static final int bottom_line = 2131230795;
    public static final int btnLayout = 2131230745;
    public static final int btn_order = 2131230791;
    public static final int btn_tel = 2131230779;
    public static final int bus_info_layout = 2131230761;
    public static final int city = 2131230725;
    public static final int city_layout = 2131230785;
    public static final int city_select = 2131230728;
    public static final int city_txt = 2131230786;
    public static final int close_banner = 2131230735;
    public static final int couponid = 2131230721;
    public static final int dialogDivider = 2131230744;
    public static final int dialogDividerVertical = 2131230747;
    public static final int dialogLeftBtn = 2131230746;
    public static final int dialogRightBtn = 2131230748;
    public static final int dialogRoot = 2131230729;
    public static final int dialogText = 2131230731;
    public static final int dialogText2 = 2131230743;
    public static final int dialogTitle = 2131230741;
    public static final int hint_txt = 2131230792;
    public static final int image = 2131230730;
    public static final int img_pay_success = 2131230752;
    public static final int ivTitleBtnLeft = 2131230738;
    public static final int ivTitleBtnLeftButton = 2131230739;
    public static final int ivTitleBtnRightButton = 2131230740;
    public static final int ivTitleBtnRightMore = 2131230781;
    public static final int ivTitleBtnRightText = 2131230780;
    public static final int ivTitleName = 2131230737;
    public static final int lLayout_content = 2131230798;
    public static final int locatoin_city = 2131230727;
    public static final int metra_station_in_layout = 2131230762;
    public static final int metra_station_out_layout = 2131230764;
    public static final int notice_content_txt = 2131230783;
    public static final int notice_layout = 2131230782;
    public static final int notice_text = 2131230790;
    public static final int np__decrement = 2131230722;
    public static final int np__increment = 2131230723;
    public static final int pay_bus_line_layout = 2131230766;
    public static final int pay_bus_line_name = 2131230767;
    public static final int pay_less_layout = 2131230756;
    public static final int pay_less_mount = 2131230757;
    public static final int pay_mech_layout = 2131230758;
    public static final int pay_mech_name = 2131230759;
    public static final int pay_mechor_name = 2131230760;
    public static final int pay_mector_order_id = 2131230771;
    public static final int pay_metra_in_name = 2131230763;
    public static final int pay_metra_out_name = 2131230765;
    public static final int pay_order_id = 2131230770;
    public static final int pay_order_layout = 2131230754;
    public static final int pay_order_mount = 2131230755;
    public static final int pay_pay_method = 2131230768;
    public static final int pay_pay_mount = 2131230753;
    public static final int pay_time = 2131230769;
    public static final int pub_check_icon = 2131230776;
    public static final int pub_check_text = 2131230777;
    public static final int pub_img = 2131230774;
    public static final int pub_layout = 2131230773;
    public static final int pub_line_space = 2131230772;
    public static final int pub_text = 2131230775;
    public static final int qr_img = 2131230787;
    public static final int qrcode_main = 2131230784;
    public static final int rlCommenTitle = 2131230736;
    public static final int root_layout = 2131230751;
    public static final int sLayout_content = 2131230797;
    public static final int tenpay_loading_bar = 2131230749;
    public static final int tenpay_progress_txt = 2131230750;
    public static final int tips_img = 2131230789;
    public static final int tips_layout = 2131230788;
    public static final int title_layout = 2131230726;
    public static final int toast_background = 2131230793;
    public static final int toast_icon = 2131230732;
    public static final int toast_main = 2131230794;
    public static final int toast_msg = 2131230733;
    public static final int txt_cancel = 2131230799;
    public static final int txt_title = 2131230796;
    public static final int view_root = 2131230724;
    public static final int ykt_txt = 2131230778;
  }

  public static final class integer
  {

    public static final int font_size_extra_large_num = 2131296256;
    public static final int font_size_extra_small_num = 2131296257;
    public static final int font_size_large_num = 2131296258;
    public static final int font_size_middle_num = 2131296259;
    public static final int font_size_small_num = 2131296260;
  }

  public static final class layout
  {

    public static final int blank_context = 2130903040;
    public static final int city_item = 2130903041;
    public static final int city_select = 2130903042;
    public static final int custom_toast = 2130903043;
    public static final int padqq_toast_base = 2130903044;
    public static final int qb_tenpay_bus_banner = 2130903045;
    public static final int qb_tenpay_common_title_bar = 2130903046;
    public static final int qb_tenpay_custom_dialog_temp = 2130903047;
    public static final int qb_tenpay_dialog_circle_progess = 2130903048;
    public static final int qb_tenpay_pay_detail = 2130903049;
    public static final int qb_tenpay_show_code = 2130903050;
    public static final int qq_toast_main_layout = 2130903051;
    public static final int view_actionsheet = 2130903052;
  }

  public static final class raw
  {

    public static final int keep = 2131034112;
  }

  public static final class string
  {

    public static final int city_select_title = 2131361792;
    public static final int location_city = 2131361793;
    public static final int qb_tenpay_btn_back = 2131361794;
    public static final int qb_tenpay_btn_close = 2131361795;
    public static final int qb_tenpay_bus_net_error = 2131361796;
    public static final int qb_tenpay_bus_system_error = 2131361797;
    public static final int qb_tenpay_dialog_cancel = 2131361798;
    public static final int qb_tenpay_dialog_change = 2131361799;
    public static final int qb_tenpay_error_ccuselimit_text = 2131361800;
    public static final int qb_tenpay_error_fengkong_text = 2131361801;
    public static final int qb_tenpay_error_reopen_text = 2131361802;
    public static final int qb_tenpay_error_reubind_text = 2131361803;
    public static final int qb_tenpay_failed_text = 2131361804;
    public static final int qb_tenpay_gencode_failed_text = 2131361805;
    public static final int qb_tenpay_gencode_unsupport_text = 2131361806;
    public static final int qb_tenpay_loading_text = 2131361807;
    public static final int qb_tenpay_locationcity_change = 2131361808;
    public static final int qb_tenpay_locationcity_notsupport = 2131361809;
    public static final int qb_tenpay_no_net_error = 2131361810;
    public static final int qb_tenpay_notice_text = 2131361811;
    public static final int qb_tenpay_notice_text_btn = 2131361812;
    public static final int qb_tenpay_notice_text_stips = 2131361813;
    public static final int qb_tenpay_pre_loading_text = 2131361814;
    public static final int qb_tenpay_time_error = 2131361815;
    public static final int qb_tenpay_time_set = 2131361816;
    public static final int qb_tenpay_verfiy_error = 2131361817;
    public static final int support_city = 2131361818;
    public static final int wlx_bind_card_failed = 2131361819;
    public static final int wlx_btn_ok = 2131361820;
    public static final int wlx_changjian = 2131361821;
    public static final int wlx_close_service = 2131361822;
    public static final int wlx_close_tips = 2131361823;
    public static final int wlx_delbt_text = 2131361824;
    public static final int wlx_delbt_text_button = 2131361825;
    public static final int wlx_enter_params_error_info = 2131361826;
    public static final int wlx_has_refresh_hint = 2131361827;
    public static final int wlx_net_err = 2131361828;
    public static final int wlx_open_net_err = 2131361829;
    public static final int wlx_pay_amount_text = 2131361830;
    public static final int wlx_pay_bus_number_text = 2131361831;
    public static final int wlx_pay_marchordid_text = 2131361832;
    public static final int wlx_pay_method_text = 2131361833;
    public static final int wlx_pay_metre_in_text = 2131361834;
    public static final int wlx_pay_metre_out_text = 2131361835;
    public static final int wlx_pay_order_amount_text = 2131361836;
    public static final int wlx_pay_orderid_text = 2131361837;
    public static final int wlx_pay_pro_owner_text = 2131361838;
    public static final int wlx_pay_product_text = 2131361839;
    public static final int wlx_pay_success_text = 2131361840;
    public static final int wlx_pay_time_text = 2131361841;
    public static final int wlx_pay_youhui_text = 2131361842;
    public static final int wlx_program_err = 2131361843;
    public static final int wlx_quyanz = 2131361844;
    public static final int wlx_refresh_hint = 2131361845;
    public static final int wlx_refresh_net_err = 2131361846;
    public static final int wlx_retry_bindcard_err = 2131361847;
    public static final int wlx_rick_control_err = 2131361848;
    public static final int wlx_select_city_btn = 2131361849;
    public static final int wlx_service_closed = 2131361850;
    public static final int wlx_set_text_1 = 2131361851;
    public static final int wlx_set_text_2 = 2131361852;
    public static final int wlx_set_text_3 = 2131361853;
    public static final int wlx_set_text_4 = 2131361854;
    public static final int wlx_time_proof = 2131361855;
    public static final int wlx_use_describle = 2131361856;
    public static final int wlx_user_cancel = 2131361857;
    public static final int wlx_verify_ptoken_failed = 2131361858;
    public static final int wlx_verify_pwd_failed = 2131361859;
  }

  public static final class style
  {

    public static final int ActionSheetDialogAnimation = 2131427328;
    public static final int ActionSheetDialogStyle = 2131427329;
    public static final int C6_Font = 2131427330;
    public static final int CustomWindowTitleBackground = 2131427331;
    public static final int DialogProgress = 2131427332;
    public static final int DialogStyle = 2131427333;
    public static final int DialogStyle2 = 2131427334;
    public static final int DialogWindowTitle = 2131427335;
    public static final int Dialog_Fullscreen = 2131427336;
    public static final int EventDialog = 2131427337;
    public static final int GuideDialog = 2131427338;
    public static final int NoOverlay = 2131427339;
    public static final int Theme = 2131427340;
    public static final int Theme_Wallpaper = 2131427341;
    public static final int Theme_Wallpaper_NoTitleBar = 2131427342;
    public static final int TitleBtn = 2131427343;
    public static final int TitleText = 2131427344;
    public static final int Transparent = 2131427345;
    public static final int WindowTitleBackground = 2131427346;
    public static final int apptheme = 2131427347;
    public static final int buttonTextStyle = 2131427348;
    public static final int customListView = 2131427349;
    public static final int custom_animation_toast = 2131427350;
    public static final int listNameTextStyle = 2131427351;
    public static final int moodpublish = 2131427352;
    public static final int nameTextStyle = 2131427353;
    public static final int noAnimation = 2131427354;
    public static final int qZoneInputDialog = 2131427355;
    public static final int qb_tenpay_dialog = 2131427356;
    public static final int splashscreen = 2131427357;
    public static final int tabTextStyle = 2131427358;
    public static final int theme_customerTitle = 2131427359;
    public static final int theme_customerTitleNoAnimation = 2131427360;
    public static final int theme_setting = 2131427361;
    public static final int unnoticeableTextStyle = 2131427362;
    public static final int userinfo_name = 2131427363;
  }
}
