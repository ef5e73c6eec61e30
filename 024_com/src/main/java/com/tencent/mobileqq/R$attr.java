/*
 * Holds the integer identifiers for the app's custom XML attributes: one public static final int
 * per attribute, so code can refer to each attribute by name instead of by number. Every value
 * shares the high half 0x7f01 and differs only in its low 16 bits, running from 0x7f010000 for
 * name up to 0x7f010130 for veryical_unselectedAlpha. Each field is a compile-time constant, so
 * javac copies the number into any class that reads it, and a changed value only reaches callers
 * once they are recompiled. The class keeps no state and needs no call order; it serves only as a
 * namespace of constants.
 */
package com.tencent.mobileqq;

public final class R$attr {
	/**
	 * This entry is listed first because of its uppercase initial, but its value 0x7f01002e sits
	 * between uniqueButtonBackground (0x...2d) and centered (0x...2f). Position in this listing
	 * therefore says nothing about numeric neighbours.
	 */
	public static final int CirclePageIndicatorStyle = 0x7f01002e;
	public static final int actionTextColor = 0x7f0100ed;
	public static final int actionTextSize = 0x7f0100ee;
	/**
	 * This is a separate entry from ptrAdapterViewBackground (0x7f0100f7) despite the shared name
	 * stem. A lookup by one identifier never matches the other, so the two must be handled
	 * separately wherever both are read.
	 */
	public static final int adapterViewBackground = 0x7f010052;
	public static final int add_msg_bg_color = 0x7f0100dc;
	public static final int add_msg_bg_color_press = 0x7f0100dd;
	public static final int adressTextColor = 0x7f0100eb;
	public static final int adressTextSize = 0x7f0100ec;
	/**
	 * This plain entry (0x...e1) is one of a pair with veryical_animationDuration (0x...12e). They
	 * differ in value, so each is read under its own identifier.
	 */
	public static final int animationDuration = 0x7f0100e1;
	public static final int app_bg_block = 0x7f0100b3;
	public static final int app_titlebar_text = 0x7f0100b1;
	public static final int arrow = 0x7f0100e5;
	public static final int aspect = 0x7f010016;
	public static final int audio_bottom_background = 0x7f01005e;
	public static final int audio_middle_background = 0x7f01005d;
	public static final int audio_select_click_background = 0x7f01005c;
	public static final int audio_select_top_background = 0x7f01005b;
	public static final int audio_top_background = 0x7f01005a;
	public static final int auth_icon = 0x7f0100a0;
	public static final int avatarSize = 0x7f01012a;
	public static final int batch_loadup_button_bg = 0x7f0100bc;
	public static final int bg_base_nettraffic = 0x7f010092;
	public static final int bg_nettraffic = 0x7f010091;
	public static final int bg_nettraffic_title = 0x7f01008f;
	public static final int bgcolor = 0x7f01010e;
	public static final int bubble_bg_color = 0x7f0100bd;
	public static final int buttonText = 0x7f0100ef;
	public static final int button_bg = 0x7f010073;
	public static final int button_bg_shortedit = 0x7f010075;
	public static final int button_bg_sign = 0x7f010074;
	public static final int button_like = 0x7f0100a1;
	public static final int button_text = 0x7f010076;
	public static final int button_unlike = 0x7f0100a2;
	public static final int centered = 0x7f01002f;
	public static final int checked = 0x7f010011;
	public static final int checkin_line_color = 0x7f0100b2;
	public static final int checkin_line_down_color = 0x7f0100b8;
	public static final int checkin_line_up_select_color = 0x7f0100b6;
	public static final int checkin_line_up_unselect_color = 0x7f0100b7;
	public static final int checkin_select_location_titlebar_back = 0x7f0100ac;
	public static final int checkin_title_select_bg_color = 0x7f0100c0;
	public static final int checkin_title_select_text_color = 0x7f0100c2;
	public static final int checkin_title_unselect_bg_color = 0x7f0100c1;
	public static final int checkin_title_unselect_text_color = 0x7f0100c3;
	/**
	 * This entry belongs to an unbroken run of values 0x...2e through 0x...35, covering
	 * CirclePageIndicatorStyle, centered, fillColor, pageColor, circle_radius, snap, strokeColor
	 * and strokeWidth. The run follows the numeric order, not the listing order.
	 */
	public static final int circle_radius = 0x7f010032;
	/**
	 * The three clear-button entries take consecutive values 0x...0d, 0x...0e and 0x...0f. Width
	 * (0x...0e) comes before height (0x...0f) in value, although it is listed after height here.
	 */
	public static final int clearBtnDrawable = 0x7f01000d;
	public static final int clearBtnDrawableHeight = 0x7f01000f;
	public static final int clearBtnDrawableWidth = 0x7f01000e;
	public static final int clearFocusOnBack = 0x7f0100f4;
	public static final int click_remove_id = 0x7f010027;
	/**
	 * This entry opens a consecutive run from 0x...17 to 0x...29. The run spans the drag, remove,
	 * float, sort and fling entries, scattered alphabetically through this class, as well as
	 * use_default_controller and ignore_delete_enabled.
	 */
	public static final int collapsed_height = 0x7f010017;
	public static final int colorbutton_bg_color = 0x7f0100d5;
	public static final int colorbutton_disable_select_color = 0x7f0100d6;
	public static final int colorbutton_reply_bg_color = 0x7f0100d9;
	public static final int colorbutton_text_disable_select_color = 0x7f0100d7;
	public static final int colorbutton_write_bg_color = 0x7f0100d8;
	public static final int colorimage_bg_color = 0x7f0100c8;
	public static final int colorimage_bg_color_for_watermark = 0x7f0100ca;
	public static final int colorimage_feed_down_up = 0x7f0100c9;
	public static final int colorimage_indicator_bg_color = 0x7f0100cc;
	public static final int colorimage_right_arrow = 0x7f0100d3;
	public static final int colorimage_select_color = 0x7f0100cb;
	public static final int colorimage_speech_searchfriend_virtualframe = 0x7f0100c5;
	public static final int colorimage_srcover_bg_color = 0x7f0100cd;
	public static final int colorimage_tab_color = 0x7f0100c6;
	public static final int colorimage_white_tab_color = 0x7f0100c7;
	public static final int colorimage_write_bg_color = 0x7f0100ce;
	public static final int colorimage_write_sign_color = 0x7f0100cf;
	public static final int colorimage_uploading_bg_color = 0x7f0100d2;
	public static final int colorlinear_bg_color = 0x7f0100d4;
	public static final int columnWidth = 0x7f01011b;
	public static final int com_tencent_open_agent_selected_friend_title = 0x7f010050;
	public static final int comment_header = 0x7f010083;
	public static final int customCheckBox = 0x7f01008d;
	public static final int defaultAvatar = 0x7f0100f3;
	public static final int delta = 0x7f01004f;
	public static final int drag_enabled = 0x7f010021;
	public static final int drag_handle_id = 0x7f010025;
	public static final int drag_scroll_start = 0x7f010018;
	public static final int drag_start_mode = 0x7f010024;
	public static final int drop_animation_duration = 0x7f010020;
	public static final int edit_style = 0x7f01007d;
	/**
	 * The date entries are consecutive by value: startYear 0x...12, endYear 0x...13, minDate
	 * 0x...14, maxDate 0x...15. endYear is listed before startYear but has the higher number.
	 */
	public static final int endYear = 0x7f010013;
	public static final int entries = 0x7f010059;
	public static final int feed_background = 0x7f01005f;
	public static final int feed_header_bg = 0x7f010080;
	public static final int feed_header_content = 0x7f010081;
	public static final int feed_header_time = 0x7f010082;
	public static final int fillColor = 0x7f010030;
	/**
	 * The four button-background entries take 0x...2a to 0x...2d in the order first, last, middle,
	 * unique. Here value order happens to match listing order.
	 */
	public static final int firstButtonBackground = 0x7f01002a;
	public static final int fling_handle_id = 0x7f010026;
	public static final int float_alpha = 0x7f01001d;
	public static final int float_background_color = 0x7f01001a;
	public static final int fontFamily = 0x7f010049;
	public static final int friendlist_bg_divider = 0x7f010087;
	public static final int galleryStyle = 0x7f010056;
	/**
	 * The eight gp-prefixed entries fill exactly 0x...120 to 0x...127. They are numbered
	 * HorizontalSpacing, VerticalSpacing, ColumnStretchMode, RowStretchMode, ColumnWidth,
	 * RowHeight, NumColumns, NumRows, which differs from their alphabetical listing.
	 */
	public static final int gpColumnStretchMode = 0x7f010122;
	public static final int gpColumnWidth = 0x7f010124;
	public static final int gpHorizontalSpacing = 0x7f010120;
	public static final int gpNumColumns = 0x7f010126;
	public static final int gpNumRows = 0x7f010127;
	public static final int gpRowHeight = 0x7f010125;
	public static final int gpRowStretchMode = 0x7f010123;
	public static final int gpVerticalSpacing = 0x7f010121;
	public static final int gravity = 0x7f010058;
	public static final int headerBackground = 0x7f010053;
	public static final int headerTextColor = 0x7f010054;
	/**
	 * These are separate from the gp-prefixed spacing entries. horizontalSpacing 0x...118,
	 * verticalSpacing 0x...119, stretchMode 0x...11a, columnWidth 0x...11b and numColumns 0x...11c
	 * form their own run.
	 */
	public static final int horizontalSpacing = 0x7f010118;
	public static final int icon = 0x7f0100e4;
	public static final int ignore_delete_enabled = 0x7f010029;
	public static final int imageTextRelation = 0x7f010051;
	public static final int img_divider = 0x7f010089;
	public static final int imgsrc = 0x7f01004e;
	public static final int imput_bottom_style = 0x7f0100a4;
	/**
	 * itemWidth (0x...103), itemHeight (0x...104) and itemSpace (0x...105) are consecutive. Width
	 * precedes height by value even though height is listed first.
	 */
	public static final int itemHeight = 0x7f010104;
	public static final int itemSpace = 0x7f010105;
	public static final int itemWidth = 0x7f010103;
	public static final int item_uploading_bg = 0x7f010079;
	public static final int item_uploading_now_bg = 0x7f01007a;
	public static final int lastButtonBackground = 0x7f01002b;
	public static final int layoutId = 0x7f010003;
	public static final int layout_breakLine = 0x7f010128;
	public static final int layout_horizontalSpacing = 0x7f010129;
	public static final int linePadding = 0x7f01000c;
	public static final int list_bg = 0x7f010077;
	public static final int list_bg_divider = 0x7f010086;
	public static final int list_divider = 0x7f010088;
	public static final int list_item_bg = 0x7f01007b;
	public static final int list_title = 0x7f0100b4;
	public static final int loadedcolor = 0x7f010110;
	public static final int loadedwidth = 0x7f010114;
	/**
	 * The eight mark entries take 0x...106 to 0x...10d. The order runs mark, markVisible,
	 * markVisibleWhenSelected, markWidth, markHeight, markOffsetX, markOffsetY, markPosition.
	 */
	public static final int mark = 0x7f010106;
	public static final int markHeight = 0x7f01010a;
	public static final int markOffsetX = 0x7f01010b;
	public static final int markOffsetY = 0x7f01010c;
	public static final int markPosition = 0x7f01010d;
	public static final int markVisible = 0x7f010107;
	public static final int markVisibleWhenSelected = 0x7f010108;
	public static final int markWidth = 0x7f010109;
	public static final int maxDate = 0x7f010015;
	public static final int maxInstance = 0x7f010004;
	public static final int maxLength = 0x7f0100f5;
	/**
	 * The wave entries are consecutive: maxWaveRadius 0x...36, maxWaveSurroundRadius 0x...37,
	 * minWaveRadius 0x...38, then waveColor 0x...39 and waveSurroundColor 0x...3a.
	 */
	public static final int maxWaveRadius = 0x7f010036;
	public static final int maxWaveSurroundRadius = 0x7f010037;
	public static final int max_drag_scroll_speed = 0x7f010019;
	public static final int middleButtonBackground = 0x7f01002c;
	public static final int minDate = 0x7f010014;
	public static final int minWaveRadius = 0x7f010038;
	public static final int mini_bg_divider = 0x7f0100a5;
	public static final int mini_cert_text_color = 0x7f0100bf;
	public static final int mini_fortune_icon_back = 0x7f0100a7;
	public static final int mini_music_back = 0x7f0100a8;
	public static final int mini_music_bg_color = 0x7f0100da;
	public static final int mini_music_bg_color_press = 0x7f0100db;
	public static final int mini_music_btn_back = 0x7f0100ae;
	public static final int mini_music_down_line = 0x7f0100ab;
	public static final int mini_music_icon_back = 0x7f0100ad;
	public static final int mini_music_loading = 0x7f0100b0;
	public static final int mini_music_no_stroke_btn_back = 0x7f0100af;
	public static final int mini_music_process_setting = 0x7f0100a9;
	public static final int mini_music_up_line = 0x7f0100aa;
	public static final int mini_weather_icon_back = 0x7f0100a6;
	public static final int mode = 0x7f010055;
	public static final int myfeed_entry_bg = 0x7f0100b9;
	/**
	 * name holds the lowest value in the class, 0x7f010000. It is followed by spanX, spanY,
	 * layoutId, maxInstance and skintype at 0x...01 to 0x...05.
	 */
	public static final int name = 0x7f010000;
	public static final int needAction = 0x7f0100f0;
	public static final int needAdress = 0x7f0100f2;
	public static final int needLeftButton = 0x7f0100f1;
	/**
	 * This entry is listed after needLeftButton and before newfeed_num_bg, so the listing is not
	 * strictly alphabetical. By value it opens the run 0x...e7 to 0x...f6, which ends at
	 * sidebuffer.
	 */
	public static final int nickNameTextColor = 0x7f0100e7;
	public static final int nickNameTextSize = 0x7f0100e8;
	public static final int newfeed_num_bg = 0x7f01009e;
	public static final int next_step_bg = 0x7f010078;
	public static final int no_app_short = 0x7f010070;
	public static final int numColumns = 0x7f01011c;
	public static final int pageBackground = 0x7f01011e;
	public static final int pageBackgroundMode = 0x7f01011f;
	public static final int pageColor = 0x7f010031;
	public static final int pageMargin = 0x7f01011d;
	public static final int penetrateTouch = 0x7f010117;
	public static final int progress_drawable = 0x7f01009b;
	/**
	 * The twelve ptr entries occupy 0x...f7 through 0x...102 without gaps. The four paddings are
	 * numbered left, top, right, bottom (0x...ff to 0x...102), whereas the listing orders them
	 * bottom, left, right, top.
	 */
	public static final int ptrAdapterViewBackground = 0x7f0100f7;
	public static final int ptrCoverMode = 0x7f0100fe;
	public static final int ptrDrawable = 0x7f0100fd;
	public static final int ptrHeaderBackground = 0x7f0100f8;
	public static final int ptrHeaderSubTextColor = 0x7f0100fa;
	public static final int ptrHeaderTextColor = 0x7f0100f9;
	public static final int ptrMode = 0x7f0100fb;
	public static final int ptrPaddingBottom = 0x7f010102;
	public static final int ptrPaddingLeft = 0x7f0100ff;
	public static final int ptrPaddingRight = 0x7f010101;
	public static final int ptrPaddingTop = 0x7f010100;
	public static final int ptrShowIndicator = 0x7f0100fc;
	public static final int radius = 0x7f010115;
	public static final int recordgift_background = 0x7f0100bb;
	public static final int remove_animation_duration = 0x7f01001f;
	public static final int remove_enabled = 0x7f010023;
	public static final int remove_mode = 0x7f01001b;
	public static final int reply_btn_textColor = 0x7f010094;
	public static final int reply_edit_box = 0x7f01009f;
	public static final int replybar_bg = 0x7f01009a;
	public static final int scrollbar_drawable = 0x7f01009d;
	public static final int selected_del_bg_color = 0x7f0100de;
	public static final int selected_del_bg_color_press = 0x7f0100df;
	public static final int selected_friend_title = 0x7f0100b5;
	public static final int selected_listgo_bg_color = 0x7f0100e0;
	public static final int separater_vertical = 0x7f0100ba;
	public static final int sidebuffer = 0x7f0100f6;
	public static final int skintype = 0x7f010005;
	public static final int slide_shuffle_speed = 0x7f01001e;
	public static final int slide_view_dot = 0x7f0100d1;
	public static final int snap = 0x7f010033;
	public static final int sort_enabled = 0x7f010022;
	public static final int spacing = 0x7f0100e2;
	public static final int spanX = 0x7f010001;
	public static final int spanY = 0x7f010002;
	public static final int spinnerStyle = 0x7f010057;
	public static final int startYear = 0x7f010012;
	public static final int stretchMode = 0x7f01011a;
	public static final int stretchable = 0x7f010116;
	public static final int strokeColor = 0x7f010034;
	public static final int strokeWidth = 0x7f010035;
	public static final int summaryText = 0x7f010007;
	public static final int summaryTextColor = 0x7f01000b;
	public static final int summaryTextSize = 0x7f010009;
	/**
	 * The switch-related entries run 0x...3b to 0x...43, starting at switchStyle and continuing
	 * through thumb, track, textOn, textOff and thumbTextPadding. The general text entries then
	 * continue the sequence from textAppearance 0x...44 to textAllCaps 0x...4d.
	 */
	public static final int switchMinWidth = 0x7f010042;
	public static final int switchPadding = 0x7f010043;
	public static final int switchStyle = 0x7f01003b;
	public static final int switchTextAppearance = 0x7f010041;
	public static final int sync_QQ_GO = 0x7f0100a3;
	public static final int tab_selection_bg = 0x7f01007f;
	public static final int tabbar_bg = 0x7f010099;
	/**
	 * text (0x...10) is unrelated by value to the many text_ entries, which cluster between
	 * 0x...60 and 0x...85. Sharing a prefix implies no shared number range.
	 */
	public static final int text = 0x7f010010;
	public static final int textAllCaps = 0x7f01004d;
	public static final int textAppearance = 0x7f010044;
	public static final int textColor = 0x7f010045;
	public static final int textColorHighlight = 0x7f01004a;
	public static final int textColorHint = 0x7f01004b;
	public static final int textColorLink = 0x7f01004c;
	public static final int textOff = 0x7f01003f;
	/**
	 * textOn holds the lower value (0x...3e) and textOff the next one (0x...3f), the reverse of
	 * their listing order.
	 */
	public static final int textOn = 0x7f01003e;
	public static final int textSize = 0x7f010046;
	public static final int textStyle = 0x7f010047;
	public static final int text_audio_select_name = 0x7f010062;
	public static final int text_audio_to = 0x7f010063;
	public static final int text_comment = 0x7f01007e;
	public static final int text_content = 0x7f01006b;
	public static final int text_home_tab_highlight = 0x7f010072;
	public static final int text_list = 0x7f01008c;
	public static final int text_list_bg = 0x7f01008b;
	public static final int text_more_color = 0x7f0100be;
	public static final int text_nettraffic_content = 0x7f010090;
	public static final int text_nettraffic_title = 0x7f01008e;
	public static final int text_nick_name = 0x7f010060;
	public static final int text_personinfo = 0x7f01006a;
	public static final int text_qq_accept = 0x7f010065;
	public static final int text_qq_batch_all = 0x7f010067;
	public static final int text_qq_http_cancel = 0x7f010068;
	public static final int text_qq_http_refresh = 0x7f010069;
	public static final int text_qq_ignore = 0x7f010066;
	public static final int text_reply = 0x7f01006f;
	public static final int text_summary = 0x7f010071;
	public static final int text_tab_name = 0x7f010061;
	public static final int text_time = 0x7f01006c;
	public static final int text_time_in_tab = 0x7f01006d;
	public static final int text_tip = 0x7f010084;
	public static final int text_tip_close = 0x7f010085;
	public static final int text_title = 0x7f010064;
	public static final int text_uploading = 0x7f01006e;
	/**
	 * Java names are case-sensitive, so textcolor (0x...111) and textColor (0x...45) are two
	 * distinct constants. textsize and textSize differ in the same way. Reading the wrong casing
	 * silently yields a different attribute.
	 */
	public static final int textcolor = 0x7f010111;
	public static final int textsize = 0x7f010112;
	public static final int thumb = 0x7f01003c;
	public static final int thumbTextPadding = 0x7f010040;
	public static final int timeTextColor = 0x7f0100e9;
	public static final int timeTextSize = 0x7f0100ea;
	public static final int tips_bg_color = 0x7f0100c4;
	public static final int titleText = 0x7f010006;
	public static final int titleTextColor = 0x7f01000a;
	public static final int titleTextSize = 0x7f010008;
	/**
	 * This entry belongs to the run 0x...10e to 0x...117. By value the run is bgcolor,
	 * toloadcolor, loadedcolor, textcolor, textsize, toloadwidth, loadedwidth, radius,
	 * stretchable, penetrateTouch.
	 */
	public static final int toloadcolor = 0x7f01010f;
	public static final int toloadwidth = 0x7f010113;
	public static final int track = 0x7f01003d;
	public static final int track_drag_sort = 0x7f01001c;
	public static final int tree_comment_bg = 0x7f01007c;
	public static final int typeface = 0x7f010048;
	public static final int uniqueButtonBackground = 0x7f01002d;
	public static final int unreadMessageBg = 0x7f0100e6;
	public static final int unselectedAlpha = 0x7f0100e3;
	public static final int upload_button_cancel = 0x7f0100d0;
	public static final int use_default_controller = 0x7f010028;
	public static final int verticalSpacing = 0x7f010119;
	/**
	 * The vertical and veryical entries form the top run, 0x...12b to 0x...130. Their unprefixed
	 * counterparts live elsewhere, e.g. entries 0x...59, gravity 0x...58 and spacing 0x...e2, so
	 * each pair member has its own identifier.
	 */
	public static final int vertical_entries = 0x7f01012b;
	public static final int vertical_galleryStyle = 0x7f01012d;
	public static final int vertical_gravity = 0x7f01012c;
	public static final int veryical_animationDuration = 0x7f01012e;
	public static final int veryical_spacing = 0x7f01012f;
	public static final int veryical_unselectedAlpha = 0x7f010130;
	public static final int waveColor = 0x7f010039;
	public static final int waveSurroundColor = 0x7f01003a;
	public static final int write_antline = 0x7f010097;
	public static final int write_btn_textColor = 0x7f010093;
	public static final int write_buttonimage_bg = 0x7f01009c;
	public static final int write_footer = 0x7f01008a;
	public static final int write_pagebottom = 0x7f010098;
	public static final int write_syn_qq = 0x7f010095;
	public static final int write_syn_weibo = 0x7f010096;

	/**
	 * The constructor takes no arguments and sets nothing. Every field is static, so an instance
	 * carries no data, and the constants are read through the class name.
	 */
	public R$attr() {
	}
}
