/*
 * Maps drawable resource names to the int IDs used to look those images up at runtime, in the form
 * of an Android R class. Each field is an independent compile-time constant, so there is no shared
 * state, no call order and no behaviour beyond holding the numbers. The names run in alphabetical
 * order. The values mostly rise by one from name to name. A few entries carry much higher values
 * that break that run. Callers pass these IDs to platform calls that take a drawable resource ID.
 */
package com.tencent.mobileqq;

/**
 * The class is final and holds only public static final int fields, so it is never subclassed and
 * nothing here changes at runtime. Because each field is a primitive initialized with a constant
 * expression, the Java compiler copies its value straight into every class that reads it. Changing
 * a number here therefore does not update classes already compiled against the old value until
 * they are rebuilt too. The same property lets these IDs appear as case labels in a switch
 * statement.
 */
public final class R$drawable {
    /**
     * First value of an ascending run, 0x7f020950. The next names take 0x7f020951, 0x7f020952 and
     * so on, one step per name, up to qzone_feed_comment_wantsay at 0x7f020976. Every value in
     * this class is distinct, which matters because a lookup by ID cannot tell two equal constants
     * apart.
     */
    public static final int qzone_d_dot_selected = 0x7f020950;
    public static final int qzone_d_input = 0x7f020951;
    public static final int qzone_d_reply_input = 0x7f020952;
    public static final int qzone_d_text_qq_accept_bg_default = 0x7f020953;
    public static final int qzone_d_text_qq_batch_all_default = 0x7f020954;
    public static final int qzone_d_text_qq_http_cancel_default = 0x7f020955;
    public static final int qzone_d_text_qq_http_refresh_default = 0x7f020956;
    public static final int qzone_d_text_qq_ignore_bg_default = 0x7f020957;
    public static final int qzone_d_title_black_back = 0x7f020958;
    public static final int qzone_default_ptr_drawable = 0x7f020959;
    public static final int qzone_defaultphoto = 0x7f02095a;
    public static final int qzone_del_selector = 0x7f02095b;
    public static final int qzone_detail_picture_default_refreshabove = 0x7f02095c;
    public static final int qzone_dialog_information = 0x7f02095d;
    /**
     * The eight level constants lv1 to lv8 are consecutive, 0x7f02095e through 0x7f020965. As a
     * result lv1 + 3 equals lv4's value, 0x7f020961. Any code that picks a level by adding an
     * offset to lv1 depends on this run staying unbroken and in this order.
     */
    public static final int qzone_diamond_lv1 = 0x7f02095e;
    public static final int qzone_diamond_lv2 = 0x7f02095f;
    public static final int qzone_diamond_lv3 = 0x7f020960;
    public static final int qzone_diamond_lv4 = 0x7f020961;
    public static final int qzone_diamond_lv5 = 0x7f020962;
    public static final int qzone_diamond_lv6 = 0x7f020963;
    public static final int qzone_diamond_lv7 = 0x7f020964;
    public static final int qzone_diamond_lv8 = 0x7f020965;
    /**
     * The small-variant levels s_lv1 to s_lv8 likewise run consecutively, 0x7f020966 through
     * 0x7f02096d. They begin right after lv8 (0x7f020965), so lv8 + 1 is s_lv1 and not some ninth
     * level. Offset arithmetic must therefore be bounded to 0..7 from lv1 or from s_lv1.
     */
    public static final int qzone_diamond_s_lv1 = 0x7f020966;
    public static final int qzone_diamond_s_lv2 = 0x7f020967;
    public static final int qzone_diamond_s_lv3 = 0x7f020968;
    public static final int qzone_diamond_s_lv4 = 0x7f020969;
    public static final int qzone_diamond_s_lv5 = 0x7f02096a;
    public static final int qzone_diamond_s_lv6 = 0x7f02096b;
    public static final int qzone_diamond_s_lv7 = 0x7f02096c;
    public static final int qzone_diamond_s_lv8 = 0x7f02096d;
    public static final int qzone_download = 0x7f02096e;
    public static final int qzone_edit_face_drawable = 0x7f02096f;
    public static final int qzone_edit_jianpan_drawable = 0x7f020970;
    public static final int qzone_edit_send_click = 0x7f020971;
    public static final int qzone_edit_send_nor = 0x7f020972;
    public static final int qzone_empty_bg = 0x7f020973;
    public static final int qzone_feed_comment_load_fail = 0x7f020974;
    public static final int qzone_feed_comment_loading = 0x7f020975;
    public static final int qzone_feed_comment_wantsay = 0x7f020976;
    /**
     * Breaks the ascending run. This value and the next are 0x7f020da7 and 0x7f020da8, far above
     * their neighbours at 0x7f020976 and 0x7f020977. So alphabetical position does not predict the
     * number. Code must always use the named field rather than assume the value between its
     * neighbours.
     */
    public static final int qzone_feed_default_pic = 0x7f020da7;
    public static final int qzone_feed_fail_pic = 0x7f020da8;
    /**
     * Resumes the main run at 0x7f020977, directly after qzone_feed_comment_wantsay's 0x7f020976.
     * The two high values above leave no gap in that run.
     */
    public static final int qzone_feed_img_failure = 0x7f020977;
    public static final int qzone_feed_img_loading = 0x7f020978;
    public static final int qzone_feed_item_bg = 0x7f020979;
    public static final int qzone_feed_line = 0x7f02097a;
    /**
     * Another value outside the run, 0x7f020db0, while the names around it hold 0x7f02097a and
     * 0x7f02097b.
     */
    public static final int qzone_feed_list_background = 0x7f020db0;
    public static final int qzone_filter_divider = 0x7f02097b;
    public static final int qzone_forward_bg = 0x7f02097c;
    public static final int qzone_forward_bg_b = 0x7f02097d;
    public static final int qzone_forward_bg_m = 0x7f02097e;
    public static final int qzone_forward_bg_t = 0x7f02097f;
    public static final int qzone_friendbrithday_tips = 0x7f020980;
    public static final int qzone_friends_checkbox = 0x7f020981;
    public static final int qzone_friends_checkbox_checked = 0x7f020982;
    public static final int qzone_friends_checkbox_selector = 0x7f020983;
    public static final int qzone_gift_edit_bg = 0x7f020984;
    public static final int qzone_gift_img_default = 0x7f020985;
    public static final int qzone_group_list_item_normal = 0x7f020986;
    public static final int qzone_group_list_item_pressed = 0x7f020987;
    /**
     * Also outside the run at 0x7f020db2. The neighbouring qzone_group_list_item_pressed is
     * 0x7f020987 and qzone_guide_sign is 0x7f020988, so the run continues across this entry
     * unbroken.
     */
    public static final int qzone_guide_background = 0x7f020db2;
    public static final int qzone_guide_sign = 0x7f020988;
    public static final int qzone_header_circel = 0x7f020989;
    public static final int qzone_header_defaultpassive_arrow = 0x7f02098a;
    public static final int qzone_header_defaultpassive_avatar = 0x7f02098b;
    public static final int qzone_header_passive = 0x7f02098c;
    public static final int qzone_header_passivep = 0x7f02098d;
    public static final int qzone_header_passivesel = 0x7f02098e;
    public static final int qzone_headpreview_titlebar = 0x7f02098f;
    public static final int qzone_home_noright_lock = 0x7f020990;
    public static final int qzone_home_permissionsettings_arrow = 0x7f020991;
    public static final int qzone_home_permissionsettings_down = 0x7f020992;
    public static final int qzone_homepage_permission_btn_click = 0x7f020993;
    public static final int qzone_homepage_permission_btn_nor = 0x7f020994;
    public static final int qzone_homepage_permission_button = 0x7f020995;
    public static final int qzone_homepage_permission_button_green = 0x7f020996;
    /**
     * Plain and pressed variants here sit in adjacent pairs because the _press name sorts right
     * after its base name. For example, qzone_http_cancel is 0x7f020999 and
     * qzone_http_cancel_press is 0x7f02099a. That adjacency comes only from the name ordering and
     * holds only where the names sort next to each other.
     */
    public static final int qzone_http_batchbg = 0x7f020997;
    public static final int qzone_http_batchbg_press = 0x7f020998;
    public static final int qzone_http_cancel = 0x7f020999;
    public static final int qzone_http_cancel_press = 0x7f02099a;
    public static final int qzone_http_refresh = 0x7f02099b;
    public static final int qzone_http_refresh_press = 0x7f02099c;
    public static final int qzone_icon_album = 0x7f02099d;
    public static final int qzone_icon_app_tx = 0x7f02099e;
    public static final int qzone_icon_application = 0x7f02099f;
    public static final int qzone_icon_at_click = 0x7f0209a0;
    public static final int qzone_icon_at_nor = 0x7f0209a1;
    public static final int qzone_icon_blog_hasmusic = 0x7f0209a2;
    public static final int qzone_icon_blog_haspic = 0x7f0209a3;
    public static final int qzone_icon_blog_hasvedio = 0x7f0209a4;
    public static final int qzone_icon_check_click = 0x7f0209a5;
    public static final int qzone_icon_circle = 0x7f0209a6;
    public static final int qzone_icon_close = 0x7f0209a7;
    public static final int qzone_icon_comment_enabled = 0x7f0209a8;
    public static final int qzone_icon_comment_feeds_normal = 0x7f0209a9;
    public static final int qzone_icon_default_avatar = 0x7f0209aa;
    public static final int qzone_icon_default_avatarround = 0x7f0209ab;
    public static final int qzone_icon_default_emoji = 0x7f0209ac;
    public static final int qzone_icon_del = 0x7f0209ad;
    public static final int qzone_icon_face_click = 0x7f0209ae;
    public static final int qzone_icon_face_nor = 0x7f0209af;
    /**
     * Despite the shared name stem, this single entry at 0x7f0209b0 lies well away from the
     * qzone_diamond_s_lv1..lv8 run at 0x7f020966..0x7f02096d. It is not part of that sequence.
     */
    public static final int qzone_icon_feed_diamond_s_lv1 = 0x7f0209b0;
    public static final int qzone_icon_feeds_competence = 0x7f0209b1;
    public static final int qzone_icon_filterfeed_blacklist = 0x7f0209b2;
    public static final int qzone_icon_filterfeed_notseenews = 0x7f0209b3;
    public static final int qzone_icon_filterfeed_specialcare = 0x7f0209b4;
    public static final int qzone_icon_forward_disabled = 0x7f0209b5;
    public static final int qzone_icon_forward_enabled = 0x7f0209b6;
    public static final int qzone_icon_forward_selector = 0x7f0209b7;
    public static final int qzone_icon_friend = 0x7f0209b8;
    public static final int qzone_icon_gift_play = 0x7f0209b9;
    public static final int qzone_icon_gift_record = 0x7f0209ba;
    public static final int qzone_icon_gift_stop = 0x7f0209bb;
    public static final int qzone_icon_home_follow = 0x7f0209bc;
    public static final int qzone_icon_home_key = 0x7f0209bd;
    public static final int qzone_icon_home_lock = 0x7f0209be;
    public static final int qzone_icon_home_unfollow = 0x7f0209bf;
    public static final int qzone_icon_img_check = 0x7f0209c0;
    public static final int qzone_icon_img_purview_all = 0x7f0209c1;
    public static final int qzone_icon_img_purview_friend = 0x7f0209c2;
    public static final int qzone_icon_img_purview_question = 0x7f0209c3;
    public static final int qzone_icon_img_purview_self = 0x7f0209c4;
    public static final int qzone_icon_list_arrow = 0x7f0209c5;
    public static final int qzone_icon_loading = 0x7f0209c6;
    public static final int qzone_icon_localalbum_selectphoto_selectedamount = 0x7f0209c7;
    public static final int qzone_icon_logo_normal = 0x7f0209c8;
    public static final int qzone_icon_more = 0x7f0209c9;
    public static final int qzone_icon_more_disabled = 0x7f0209ca;
    public static final int qzone_icon_more_enabled = 0x7f0209cb;
    public static final int qzone_icon_outbox = 0x7f0209cc;
    public static final int qzone_icon_outbox_click = 0x7f0209cd;
    public static final int qzone_icon_picture_registration_default = 0x7f0209ce;
    public static final int qzone_icon_praise_no = 0x7f0209cf;
    public static final int qzone_icon_praise_yes = 0x7f0209d0;
    public static final int qzone_icon_qzone_not_open = 0x7f0209d1;
    public static final int qzone_icon_refresh = 0x7f0209d2;
    public static final int qzone_icon_refresh_click = 0x7f0209d3;
    public static final int qzone_icon_refresh_none = 0x7f0209d4;
    public static final int qzone_icon_registration_yellowdiamond_small = 0x7f0209d5;
    public static final int qzone_icon_registrationexpression_default = 0x7f0209d6;
    public static final int qzone_icon_registrationexpression_recently = 0x7f0209d7;
    public static final int qzone_icon_registrationface_yellowdiamond = 0x7f0209d8;
    public static final int qzone_icon_set_up = 0x7f0209d9;
    public static final int qzone_icon_set_up_click = 0x7f0209da;
    public static final int qzone_icon_visitor = 0x7f0209db;
    public static final int qzone_icon_yellowdiamond = 0x7f0209dc;
    public static final int qzone_img_border_bg = 0x7f0209dd;
    public static final int qzone_img_comment_bg = 0x7f0209de;
    public static final int qzone_img_commentpassvie_bg = 0x7f0209df;
    public static final int qzone_img_icon_comment = 0x7f0209e0;
    public static final int qzone_img_icon_fakecomment = 0x7f0209e1;
    public static final int qzone_img_icon_fakepraise = 0x7f0209e2;
    public static final int qzone_img_icon_praise = 0x7f0209e3;
    public static final int qzone_img_icon_praise_praised = 0x7f0209e4;
    public static final int qzone_img_icon_visitor = 0x7f0209e5;
    public static final int qzone_indicator_expanded = 0x7f0209e6;
    public static final int qzone_inputbg = 0x7f0209e7;
    public static final int qzone_inputbox_upload_pic = 0x7f0209e8;
    public static final int qzone_inputfocus = 0x7f0209e9;
    public static final int qzone_inputnormal = 0x7f0209ea;
    public static final int qzone_item_bg = 0x7f0209eb;
    public static final int qzone_layerlist_progress_horizontal = 0x7f0209ec;
    public static final int qzone_list_group_item_background = 0x7f0209ed;
    public static final int qzone_list_icon_arrow = 0x7f0209ee;
    public static final int qzone_list_item_bg_selector = 0x7f0209ef;
    public static final int qzone_list_titlebg = 0x7f0209f0;
    public static final int qzone_local_album = 0x7f0209f1;
    public static final int qzone_localalbum_bg_selectphoto_selectedamount = 0x7f0209f2;
    public static final int qzone_loding_dialog_bg = 0x7f0209f3;
    public static final int qzone_logo = 0x7f0209f4;
    public static final int qzone_mark_img_gif = 0x7f0209f5;
    public static final int qzone_mark_img_long = 0x7f0209f6;
    public static final int qzone_menu_logout = 0x7f0209f7;
    public static final int qzone_moreop_item_clk = 0x7f0209f8;
    public static final int qzone_myzone_auth_icon = 0x7f0209f9;
    public static final int qzone_navbar_btn_back_bg = 0x7f0209fa;
    public static final int qzone_navbar_btn_back_click_bg = 0x7f0209fb;
    public static final int qzone_navbar_btn_back_none_bg = 0x7f0209fc;
    public static final int qzone_navbar_btn_bg = 0x7f0209fd;
    public static final int qzone_navbar_btn_click_bg = 0x7f0209fe;
    public static final int qzone_navbar_btn_none_bg = 0x7f0209ff;
    public static final int qzone_novip_cover_use_bg_selector = 0x7f020a00;
    public static final int qzone_operation_button_bg = 0x7f020a01;
    public static final int qzone_page = 0x7f020a02;
    public static final int qzone_passivebarnum_bg = 0x7f020a03;
    public static final int qzone_permission_icon_friend = 0x7f020a04;
    public static final int qzone_permission_setting_emptyview = 0x7f020a05;
    public static final int qzone_photo_btn_add = 0x7f020a06;
    public static final int qzone_photo_btn_add_click = 0x7f020a07;
    public static final int qzone_photo_btn_add_selector = 0x7f020a08;
    public static final int qzone_photo_waikuang = 0x7f020a09;
    public static final int qzone_photolist_bg = 0x7f020a0a;
    public static final int qzone_photos_custom_dialog_list_item_bg = 0x7f020a0b;
    public static final int qzone_photos_custom_list_dialog_bg = 0x7f020a0c;
    public static final int qzone_picture_progress = 0x7f020a0d;
    public static final int qzone_pictureview_progress = 0x7f020a0e;
    public static final int qzone_pictureviewer_bottom_bg = 0x7f020a0f;
    public static final int qzone_pictureviewer_operation_bg = 0x7f020a10;
    public static final int qzone_pictureviewer_operation_icon1 = 0x7f020a11;
    public static final int qzone_pictureviewer_operation_icon2 = 0x7f020a12;
    public static final int qzone_pictureviewer_progress_horizontal = 0x7f020a13;
    public static final int qzone_picviewer_bottom_comment_icon = 0x7f020a14;
    public static final int qzone_picviewer_bottom_praise_icon = 0x7f020a15;
    public static final int qzone_picviewer_bottom_unpraise_icon = 0x7f020a16;
    public static final int qzone_point_normal = 0x7f020a17;
    public static final int qzone_point_selected = 0x7f020a18;
    public static final int qzone_progressbar_drawable_default = 0x7f020a19;
    public static final int qzone_publish_box_entry = 0x7f020a1a;
    public static final int qzone_publish_box_fail = 0x7f020a1b;
    public static final int qzone_publish_box_left_count = 0x7f020a1c;
    public static final int qzone_publish_box_num_bg1 = 0x7f020a1d;
    public static final int qzone_publish_box_num_bg2 = 0x7f020a1e;
    public static final int qzone_publish_box_num_bg_warning = 0x7f020a1f;
    public static final int qzone_publish_box_succ = 0x7f020a20;
    public static final int qzone_publish_mood_qq_selector = 0x7f020a21;
    public static final int qzone_publish_mood_weibo_selector = 0x7f020a22;
    public static final int qzone_qq_normal = 0x7f020a23;
    public static final int qzone_qq_selected = 0x7f020a24;
    public static final int qzone_question_ind = 0x7f020a25;
    public static final int qzone_qun_album_divide_line = 0x7f020a26;
    public static final int qzone_qun_album_more_local = 0x7f020a27;
    public static final int qzone_qun_album_more_new = 0x7f020a28;
    public static final int qzone_qun_album_more_qzone = 0x7f020a29;
    public static final int qzone_qun_default = 0x7f020a2a;
    public static final int qzone_qun_default_guide = 0x7f020a2b;
    public static final int qzone_r_write_antline = 0x7f020a2c;
    public static final int qzone_recordgift_btn_style_default = 0x7f020a2d;
    /**
     * The four numbered refresh entries are consecutive, 0x7f020a2e through 0x7f020a31.
     * qzone_refresh_success follows at 0x7f020a32, so refresh1 + 4 lands on refresh_success rather
     * than a fifth numbered entry.
     */
    public static final int qzone_refresh1 = 0x7f020a2e;
    public static final int qzone_refresh2 = 0x7f020a2f;
    public static final int qzone_refresh3 = 0x7f020a30;
    public static final int qzone_refresh4 = 0x7f020a31;
    public static final int qzone_refresh_success = 0x7f020a32;
    public static final int qzone_replybar_bg_default = 0x7f020a33;
    public static final int qzone_round = 0x7f020a34;
    public static final int qzone_scrollbar = 0x7f020a35;
    public static final int qzone_seal_imageview_selector = 0x7f020a36;
    public static final int qzone_select_seal_background = 0x7f020a37;
    public static final int qzone_selected_photo_mark = 0x7f020a38;
    public static final int qzone_selector_action_sheet_delete = 0x7f020a39;
    public static final int qzone_selector_blue_long_btn = 0x7f020a3a;
    public static final int qzone_selector_blue_short = 0x7f020a3b;
    public static final int qzone_selector_btn_alertdiaglog = 0x7f020a3c;
    public static final int qzone_selector_common_feeds_btn = 0x7f020a3d;
    public static final int qzone_selector_dot = 0x7f020a3e;
    public static final int qzone_selector_dot_cover = 0x7f020a3f;
    public static final int qzone_selector_dot_gift = 0x7f020a40;
    public static final int qzone_selector_feed_item = 0x7f020a41;
    public static final int qzone_selector_feed_item_bg = 0x7f020a42;
    public static final int qzone_selector_feed_leftthumb_down = 0x7f020a43;
    public static final int qzone_selector_feeddetail_item = 0x7f020a44;
    public static final int qzone_selector_gift_check = 0x7f020a45;
    public static final int qzone_selector_gray_long = 0x7f020a46;
    public static final int qzone_selector_gray_short = 0x7f020a47;
    public static final int qzone_selector_home = 0x7f020a48;
    public static final int qzone_selector_home_follow = 0x7f020a49;
    public static final int qzone_selector_image_select = 0x7f020a4a;
    public static final int qzone_selector_img_mask = 0x7f020a4b;
    public static final int qzone_selector_imgnavbar = 0x7f020a4c;
    public static final int qzone_selector_list_divider = 0x7f020a4d;
    public static final int qzone_selector_list_item = 0x7f020a4e;
    public static final int qzone_selector_plus_addapp_button = 0x7f020a4f;
    public static final int qzone_selector_plus_thirdparty_btn_popup_other_pack = 0x7f020a50;
    public static final int qzone_selector_seal_item = 0x7f020a51;
    public static final int qzone_selector_settingitem_single = 0x7f020a52;
    public static final int qzone_selector_to_be_vip = 0x7f020a53;
    public static final int qzone_selector_userinfo = 0x7f020a54;
    public static final int qzone_separater_vertical = 0x7f020a55;
    public static final int qzone_separator_all = 0x7f020a56;
    public static final int qzone_shape_cover_preview = 0x7f020a57;
    public static final int qzone_shape_dot_gift_normal = 0x7f020a58;
    public static final int qzone_shape_dot_gift_selected = 0x7f020a59;
    public static final int qzone_shape_dot_normal = 0x7f020a5a;
    public static final int qzone_shape_dot_normal2 = 0x7f020a5b;
    public static final int qzone_shape_dot_selected2 = 0x7f020a5c;
    public static final int qzone_shape_feed_source_content_line = 0x7f020a5d;
    public static final int qzone_sigin_icon_click = 0x7f020a5e;
    public static final int qzone_sigin_icon_clk = 0x7f020a5f;
    public static final int qzone_sigin_tab_selector = 0x7f020a60;
    public static final int qzone_sign_checkbox = 0x7f020a61;
    public static final int qzone_sign_checkbox_selected = 0x7f020a62;
    public static final int qzone_tab_bg = 0x7f020a63;
    public static final int qzone_tab_left = 0x7f020a64;
    public static final int qzone_tab_left_disabled = 0x7f020a65;
    public static final int qzone_tab_newfeeds = 0x7f020a66;
    public static final int qzone_tab_refresh = 0x7f020a67;
    public static final int qzone_tab_right = 0x7f020a68;
    public static final int qzone_tab_right_disabled = 0x7f020a69;
    public static final int qzone_tabbar_bg_feedsdetail = 0x7f020a6a;
    public static final int qzone_thirdparty_btn_popup_other_click = 0x7f020a6b;
    public static final int qzone_title_black_back_normal = 0x7f020a6c;
    public static final int qzone_title_black_back_pressed = 0x7f020a6d;
    public static final int qzone_title_black_btn_left = 0x7f020a6e;
    public static final int qzone_title_black_btn_right = 0x7f020a6f;
    public static final int qzone_title_black_button_left = 0x7f020a70;
    public static final int qzone_title_black_button_right = 0x7f020a71;
    public static final int qzone_title_black_press_left = 0x7f020a72;
    public static final int qzone_title_black_press_right = 0x7f020a73;
    public static final int qzone_toolbar_btn_at = 0x7f020a74;
    public static final int qzone_toolbar_btn_at_click = 0x7f020a75;
    public static final int qzone_toolbar_btn_camera = 0x7f020a76;
    public static final int qzone_toolbar_btn_camera_click = 0x7f020a77;
    public static final int qzone_toolbar_btn_camera_highlight = 0x7f020a78;
    public static final int qzone_toolbar_btn_camera_highlight_click = 0x7f020a79;
    public static final int qzone_toolbar_btn_camera_selector = 0x7f020a7a;
    public static final int qzone_toolbar_btn_face = 0x7f020a7b;
    public static final int qzone_toolbar_btn_face_click = 0x7f020a7c;
    public static final int qzone_toolbar_btn_keyboard = 0x7f020a7d;
    public static final int qzone_toolbar_btn_keyboard_click = 0x7f020a7e;
    public static final int qzone_toolbar_btn_lbs = 0x7f020a7f;
    public static final int qzone_toolbar_btn_lbs_sel = 0x7f020a80;
    public static final int qzone_toolbar_btn_point = 0x7f020a81;
    public static final int qzone_toolbar_icon_forward_selector = 0x7f020a82;
    public static final int qzone_toolbar_icon_refresh_selector = 0x7f020a83;
    public static final int qzone_toolbar_icon_webback_selector = 0x7f020a84;
    public static final int qzone_verifydialogbackground = 0x7f020a85;
    public static final int qzone_video_btn_play_s = 0x7f020a86;
    public static final int qzone_video_btn_play_s68 = 0x7f020a87;
    public static final int qzone_video_btn_play_s84 = 0x7f020a88;
    public static final int qzone_waitting_white = 0x7f020a89;
    public static final int qzone_weibo_normal = 0x7f020a8a;
    public static final int qzone_weibo_selected = 0x7f020a8b;
    /**
     * qzone_widget_vip_king (0x7f020a8c) sorts just before the numbered levels. It therefore sits
     * at lv1 - 1, and an offset of -1 from lv1 reaches it rather than a level zero.
     */
    public static final int qzone_widget_vip_king = 0x7f020a8c;
    /**
     * The widget levels lv1 to lv8 run consecutively from 0x7f020a8d to 0x7f020a94.
     * qzone_widget_vip_normal follows at 0x7f020a95, one past lv8. That keeps valid offsets from
     * lv1 within 0..7, the same bound as the diamond runs.
     */
    public static final int qzone_widget_vip_lv1 = 0x7f020a8d;
    public static final int qzone_widget_vip_lv2 = 0x7f020a8e;
    public static final int qzone_widget_vip_lv3 = 0x7f020a8f;
    public static final int qzone_widget_vip_lv4 = 0x7f020a90;
    public static final int qzone_widget_vip_lv5 = 0x7f020a91;
    public static final int qzone_widget_vip_lv6 = 0x7f020a92;
    public static final int qzone_widget_vip_lv7 = 0x7f020a93;
    public static final int qzone_widget_vip_lv8 = 0x7f020a94;
    public static final int qzone_widget_vip_normal = 0x7f020a95;
    public static final int qzone_widget_vip_open_arrow = 0x7f020a96;
    public static final int qzone_widget_vip_open_bg = 0x7f020a97;
    public static final int qzone_widget_vip_open_logo = 0x7f020a98;
    public static final int qzone_widget_vip_progress_bg = 0x7f020a99;
    public static final int qzone_widget_vip_progress_divider = 0x7f020a9a;
    public static final int qzone_widget_vip_progress_value = 0x7f020a9b;
    public static final int qzone_widget_vip_super = 0x7f020a9c;
    public static final int qzone_write_btn_submit_normal = 0x7f020a9d;
    public static final int qzone_write_btn_submit_pressed = 0x7f020a9e;
    public static final int qzone_write_qq_normal = 0x7f020a9f;
    /**
     * The trailing s on this name still sorts after every qzone_ entry, since '_' orders before
     * 's'. It continues the run at 0x7f020aa0, one past qzone_write_qq_normal.
     */
    public static final int qzones_download_click = 0x7f020aa0;
    /**
     * The entries from here to the end carry prefixes other than qzone and continue the same
     * single-step run without a gap, 0x7f020aa1 onward.
     */
    public static final int rawphoto_btn = 0x7f020aa1;
    public static final int rawphoto_button_normal = 0x7f020aa2;
    public static final int rawphoto_button_pressed = 0x7f020aa3;
    public static final int rawphoto_icon_resend = 0x7f020aa4;
    public static final int rawphoto_resendicon_normal = 0x7f020aa5;
    public static final int rawphoto_resendicon_pressed = 0x7f020aa6;
    public static final int reader_center_changebooks_btn_selector = 0x7f020aa7;
    public static final int reader_center_goback_btn_selector = 0x7f020aa8;
    public static final int reader_center_send_btn_selector = 0x7f020aa9;
    public static final int reading_gift_bg = 0x7f020aaa;
    public static final int reading_gift_bg_part = 0x7f020aab;
    public static final int reading_gift_edit_cursor = 0x7f020aac;
    public static final int reading_gift_frame_enter = 0x7f020aad;
    /**
     * The recent_ icon entries close the shown sequence, 0x7f020aae through 0x7f020ab2, still in
     * name order and one apart.
     */
    public static final int recent_icon_failed = 0x7f020aae;
    public static final int recent_icon_lbs = 0x7f020aaf;
    public static final int recent_icon_pic = 0x7f020ab0;
    public static final int recent_icon_ptt = 0x7f020ab1;
    /**
     * Highest value in the main run, 0x7f020ab2. The only larger values in this class are the four
     * placed out of sequence above, 0x7f020da7, 0x7f020da8, 0x7f020db0 and 0x7f020db2.
     */
    public static final int recent_icon_sending = 0x7f020ab2;

}
