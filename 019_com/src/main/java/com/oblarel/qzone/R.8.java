package com.oblarel.qzone;

public final class R {
    public static final class id {
        public static final int ButtonBubble=0x7f0902ba;
        public static final int ButtonDanmu=0x7f0902b9;
        public static final int ButtonSmiley2=0x7f0902bc;
        public static final int CB_receivePush=0x7f0902ae;
        public static final int ET_content=0x7f0902b0;
        public static final int FILL=0x7f090037;
        public static final int STROKE=0x7f090038;
        public static final int Storage_total_container=0x7f090158;
        public static final int TV_receivePush=0x7f0902af;
        public static final int actionSheetCancelButton=0x7f090180;
        public static final int action_sheet_actionView=0x7f09003d;
        public static final int action_sheet_btnCancel=0x7f09003f;
        public static final int action_sheet_button=0x7f090040;
        public static final int action_sheet_checkedIcon=0x7f090041;
        public static final int action_sheet_contentView=0x7f09003e;
        public static final int action_sheet_secondary_title=0x7f090044;
        public static final int action_sheet_showIcon=0x7f090042;
        public static final int action_sheet_title=0x7f090043;
        public static final int activity_main=0x7f090045;
        public static final int animation_view=0x7f090344;
        public static final int auto=0x7f090039;
        public static final int auto_fit=0x7f090018;
        public static final int background=0x7f09017c;
        public static final int bar_back_button=0x7f09036d;
        public static final int bar_back_photo=0x7f09036e;
        public static final int bar_left_button=0x7f09036f;
        public static final int bar_refresh=0x7f090373;
        public static final int bar_refresh_image=0x7f090374;
        public static final int bar_refreshing_image=0x7f090372;
        public static final int bar_right_button=0x7f0902be;
        public static final int bar_right_button_more=0x7f090000;
        public static final int bar_right_button_new=0x7f090371;
        public static final int bar_title=0x7f09036b;
        public static final int bar_title_layout=0x7f09036a;
        public static final int beautify_dm_bar_text=0x7f09021b;
        public static final int beautify_dm_delete_parting_line=0x7f0902df;
        public static final int beautify_dm_delete_recyclerview=0x7f0902e0;
        public static final int beautify_dm_delete_return=0x7f0902de;
        public static final int beautify_dynamic_mask_icon=0x7f090221;
        public static final int beautify_dynamic_mask_image=0x7f09021f;
        public static final int beautify_dynamic_mask_layout=0x7f09021c;
        public static final int beautify_dynamic_mask_ocupy=0x7f09021d;
        public static final int beautify_dynamic_mask_progressbar=0x7f090222;
        public static final int beautify_dynamic_mask_progressbar_background=0x7f090220;
        public static final int beautify_dynamic_mask_ring=0x7f09021e;
        public static final int beautify_facial_image=0x7f09022a;
        public static final int beautify_facial_layout=0x7f090228;
        public static final int beautify_facial_name=0x7f09022b;
        public static final int beautify_facial_ocupy=0x7f090229;
        public static final int beautify_filter_image=0x7f09022f;
        public static final int beautify_filter_layout=0x7f09022c;
        public static final int beautify_filter_name=0x7f090230;
        public static final int beautify_filter_ocupy=0x7f09022d;
        public static final int beautify_filter_ring=0x7f09022e;
        public static final int both=0x7f090033;
        public static final int bottom=0x7f090019;
        public static final int btn_get_code=0x7f090184;
        public static final int bubbleName=0x7f090173;
        public static final int bubbleType=0x7f090170;
        public static final int bubble_back=0x7f090177;
        public static final int bubble_bg_view=0x7f09017b;
        public static final int bubble_center=0x7f090171;
        public static final int bubble_comment_select_view=0x7f090058;
        public static final int bubble_desption=0x7f090174;
        public static final int bubble_detail=0x7f09016f;
        public static final int bubble_detail_btn=0x7f090176;
        public static final int bubble_detail_img=0x7f090172;
        public static final int bubble_image=0x7f090178;
        public static final int bubble_info=0x7f09017a;
        public static final int bubble_item=0x7f090046;
        public static final int bubble_name=0x7f090179;
        public static final int bubble_red_dot=0x7f0902bb;
        public static final int bubble_tab=0x7f09016e;
        public static final int bubble_time=0x7f090175;
        public static final int cancel_btn=0x7f0901f5;
        public static final int center=0x7f090010;
        public static final int centerCrop=0x7f09002c;
        public static final int centerInside=0x7f09002d;
        public static final int center_horizontal=0x7f09001a;
        public static final int center_vertical=0x7f09001b;
        public static final int choose_number_gift_view=0x7f090163;
        public static final int clip_horizontal=0x7f09001c;
        public static final int clip_vertical=0x7f09001d;
        public static final int columnWidth=0x7f090013;
        public static final int comment_item_layout=0x7f09028a;
        public static final int commonWidget=0x7f090279;
        public static final int connect_line_btn_cancel=0x7f090196;
        public static final int connect_line_btn_confirm=0x7f090198;
        public static final int connect_line_content_avatar=0x7f090199;
        public static final int connect_line_content_container=0x7f09018f;
        public static final int connect_line_content_except_avatar_container=0x7f090190;
        public static final int connect_line_content_name_txt=0x7f090191;
        public static final int connect_line_content_split_line=0x7f090195;
        public static final int connect_line_content_timeview=0x7f090194;
        public static final int connect_line_content_tips=0x7f090193;
        public static final int connect_line_content_txt=0x7f090192;
        public static final int connect_line_end_btn_cancel=0x7f09019f;
        public static final int connect_line_end_btn_confirm=0x7f0901a1;
        public static final int connect_line_end_content_container=0x7f09019b;
        public static final int connect_line_end_content_except_avatar_container=0x7f09019c;
        public static final int connect_line_end_content_split_line=0x7f09019e;
        public static final int connect_line_end_content_txt=0x7f09019d;
        public static final int connect_line_end_root_view=0x7f09019a;
        public static final int connect_line_host_btn_cancel=0x7f0901a7;
        public static final int connect_line_host_btn_confirm=0x7f0901a9;
        public static final int connect_line_host_content_avatar=0x7f0901aa;
        public static final int connect_line_host_content_container=0x7f0901a3;
        public static final int connect_line_host_content_except_avatar_container=0x7f0901a4;
        public static final int connect_line_host_content_split_line=0x7f0901a6;
        public static final int connect_line_host_content_txt=0x7f0901a5;
        public static final int connect_line_host_root_view=0x7f0901a2;
        public static final int connect_line_root_view=0x7f09018e;
        public static final int connect_online_item_layout=0x7f09028c;
        public static final int connnect_line_content_line=0x7f090197;
        public static final int connnect_line_end_content_line=0x7f0901a0;
        public static final int connnect_line_host_content_line=0x7f0901a8;
        public static final int content=0x7f0902ac;
        public static final int create_screen_permission_container=0x7f090125;
        public static final int create_screen_permission_tv=0x7f090126;
        public static final int create_screen_record_back=0x7f090120;
        public static final int create_screen_record_close=0x7f090121;
        public static final int create_screen_record_live_root_view=0x7f09011e;
        public static final int create_screen_record_live_share_container_layout=0x7f090127;
        public static final int create_screen_record_live_share_img_layout=0x7f09012a;
        public static final int create_screen_record_live_share_tips_layout=0x7f090129;
        public static final int create_screen_record_live_status_iv=0x7f090124;
        public static final int create_screen_record_live_title_tv=0x7f090123;
        public static final int create_screen_timer=0x7f090122;
        public static final int curstom_goto_room_btn=0x7f090139;
        public static final int curstom_room_id=0x7f090138;
        public static final int custom_layout=0x7f090137;
        public static final int customButtonContainer=0x7f09017f;
        public static final int debug_panel_close_btn=0x7f090278;
        public static final int debug_panel_comment_all_action=0x7f09026a;
        public static final int debug_panel_comment_flash=0x7f09026b;
        public static final int debug_panel_comment_noble=0x7f09026c;
        public static final int debug_panel_content_action_1=0x7f090266;
        public static final int debug_panel_content_action_2=0x7f090267;
        public static final int debug_panel_content_action_3=0x7f090268;
        public static final int debug_panel_content_layout=0x7f090263;
        public static final int debug_panel_content_title=0x7f090264;
        public static final int debug_panel_crop_switch=0x7f090275;
        public static final int debug_panel_flash_ad_layout=0x7f090265;
        public static final int debug_panel_flash_ad_layout2=0x7f090269;
        public static final int debug_panel_flash_ad_layout3=0x7f09026d;
        public static final int debug_panel_to_recommend_guide=0x7f090276;
        public static final int debug_panel_to_record_screen_guide=0x7f090277;
        public static final int debug_panel_to_role_poor_machine=0x7f090270;
        public static final int debug_panel_to_role_sdk181=0x7f09026e;
        public static final int debug_panel_to_role_user_client=0x7f090271;
        public static final int debug_panel_to_role_vip=0x7f09026f;
        public static final int debug_panel_to_role_wn181=0x7f090272;
        public static final int debug_panel_to_role_wn182=0x7f090273;
        public static final int debug_panel_to_role_wn183=0x7f090274;
        public static final int description=0x7f090346;
        public static final int description_container=0x7f090345;
        public static final int dialog_start_topic_content_container=0x7f0901ed;
        public static final int dialog_start_topic_root_view=0x7f0901ec;
        public static final int dialog_topic_btn_close=0x7f0901f3;
        public static final int dialog_topic_btn_start=0x7f0901f2;
        public static final int dialog_topic_content=0x7f0901f1;
        public static final int dialog_topic_pic=0x7f0901ef;
        public static final int dialog_topic_title=0x7f0901f0;
        public static final int dialog_topic_upper=0x7f0901ee;
        public static final int disabled=0x7f090034;
        public static final int divider=0x7f0902b4;
        public static final int emowindow_gv_emo=0x7f090057;
        public static final int empty_button=0x7f0902c2;
        public static final int empty_icon=0x7f0902bf;
        public static final int empty_msg=0x7f0902c0;
        public static final int et_phone_number=0x7f090182;
        public static final int et_verify_code=0x7f090183;
        public static final int feed_back_layout=0x7f090092;
        public static final int feed_scroller_container_layout=0x7f09035e;
        public static final int fill=0x7f09001e;
        public static final int fill_horizontal=0x7f09001f;
        public static final int fill_stroke=0x7f09003b;
        public static final int fill_vertical=0x7f090020;
        public static final int fitCenter=0x7f09002e;
        public static final int fitEnd=0x7f09002f;
        public static final int fitStart=0x7f090030;
        public static final int fitXY=0x7f090031;
        public static final int fixed=0x7f09003a;
        public static final int footer_more_truth_entrance_tv=0x7f09028f;
        public static final int gdt_ad_bottom_layout=0x7f09008f;
        public static final int gdt_ad_icon=0x7f090090;
        public static final int gdt_ad_img_0=0x7f09008c;
        public static final int gdt_ad_img_1=0x7f09008d;
        public static final int gdt_ad_img_2=0x7f09008e;
        public static final int gdt_ad_tv=0x7f090091;
        public static final int gdt_close_ad=0x7f090093;
        public static final int get_more_jump_area=0x7f09034d;
        public static final int get_more_jump_tips_btn=0x7f09034e;
        public static final int get_more_toggle_area=0x7f09034b;
        public static final int get_more_toggle_arrow_btn=0x7f09034c;
        public static final int gift_describe_box1=0x7f0901de;
        public static final int gift_describe_box2=0x7f0901e1;

    }
    public static final class styleable {
        public static final int[] CellTextView={
                0x01010095, 0x01010098,
                0x010100d6, 0x010100d7, 0x010100d8,
                0x010100d9, 0x0101011f, 0x0101014f,
                0x01010153, 0x0101015d
        };
        public static final int CellTextView_android_maxLines=8; // 0x01010153
        public static final int CellTextView_android_maxWidth=6; // 0x0101011f
        public static final int CellTextView_android_paddingBottom=5; // 0x010100d9
        public static final int CellTextView_android_paddingLeft=2; // 0x010100d6
        public static final int CellTextView_android_paddingRight=4; // 0x010100d8
        public static final int CellTextView_android_paddingTop=3; // 0x010100d7
        public static final int CellTextView_android_singleLine=9; // 0x0101015d
        public static final int CellTextView_android_text=7; // 0x0101014f
        public static final int CellTextView_android_textColor=1; // 0x01010098
        public static final int CellTextView_android_textSize=0; // 0x01010095
        public static final int[] CommonLine={
                0x7f010005, 0x7f010006
        };
        public static final int CommonLine_lineAlpha=0;
        public static final int CommonLine_linePosition=1;
        public static final int[] CustomGridLayout={
                0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
                0x7f01000b
        };
        public static final int CustomGridLayout_columnWidth=3;
        public static final int CustomGridLayout_horizontalSpacing=0;
        public static final int CustomGridLayout_numColumns=4;
        public static final int CustomGridLayout_stretchMode=2;
        public static final int CustomGridLayout_verticalSpacing=1;
        public static final int[] DrawRing={
                0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        public static final int DrawRing_ringColor=0;
        public static final int DrawRing_ringRadius=1;
        public static final int DrawRing_ringWidth=2;
        public static final int[] ExpandablePanel={
                0x7f010000, 0x7f01000f, 0x7f010010, 0x7f010011
        };
        public static final int ExpandablePanel_animationDuration=0;
        public static final int ExpandablePanel_collapsedHeight=3;
        public static final int ExpandablePanel_content=2;
        public static final int ExpandablePanel_handle=1;
        public static final int[] ExtendAbsSpinner={
                0x7f010012
        };
        public static final int ExtendAbsSpinner_entries=0;
        public static final int[] ExtendEditText={
                0x7f010013, 0x7f010014
        };
        public static final int ExtendEditText_clearFocusOnBack=0;
        public static final int ExtendEditText_maxLength=1;
        public static final int[] ExtendGallery={
                0x7f010000, 0x7f010001, 0x7f010004, 0x7f010015
        };
        public static final int ExtendGallery_animationDuration=0;
        public static final int ExtendGallery_gravity=3;
        public static final int ExtendGallery_spacing=1;
        public static final int ExtendGallery_unselectedAlpha=2;
        public static final int[] ExtendGridView={
                0x7f010016, 0x7f010017
        };
        public static final int ExtendGridView_penetrateTouch=1;
        public static final int ExtendGridView_stretchable=0;
        public static final int[] GridViewPager={
                0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
                0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
                0x7f010020, 0x7f010021, 0x7f010022
        };
        public static final int GridViewPager_gpColumnStretchMode=5;
        public static final int GridViewPager_gpColumnWidth=7;
        public static final int GridViewPager_gpHorizontalSpacing=3;
        public static final int GridViewPager_gpNumColumns=9;
        public static final int GridViewPager_gpNumRows=10;
        public static final int GridViewPager_gpRowHeight=8;
        public static final int GridViewPager_gpRowStretchMode=6;
        public static final int GridViewPager_gpVerticalSpacing=4;
        public static final int GridViewPager_pageBackground=1;
        public static final int GridViewPager_pageBackgroundMode=2;
        public static final int GridViewPager_pageMargin=0;
        public static final int[] Markable={
                0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
                0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
                0x7f01002b
        };
        public static final int Markable_mark=0;
        public static final int Markable_markHeight=4;
        public static final int Markable_markOffsetX=5;
        public static final int Markable_markOffsetY=6;
        public static final int Markable_markPosition=7;
        public static final int Markable_markScaleType=8;
        public static final int Markable_markVisible=1;
        public static final int Markable_markVisibleWhenSelected=2;
        public static final int Markable_markWidth=3;
        public static final int[] ModuleLyricView={
                0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
                0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
                0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
                0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
                0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
                0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
                0x7f010044
        };
        public static final int ModuleLyricView_lyricFoldLineMargin=9;
        public static final int ModuleLyricView_lyricHilightColor=6;
        public static final int ModuleLyricView_lyricHilightFakeBold=23;
        public static final int ModuleLyricView_lyricHilightHeight=8;
        public static final int ModuleLyricView_lyricHilightSize=5;
        public static final int ModuleLyricView_lyricHilightThinColor=7;
        public static final int ModuleLyricView_lyricLeftAlign=22;
        public static final int ModuleLyricView_lyricLeftAttachPadding=21;
        public static final int ModuleLyricView_lyricLineHeight=4;
        public static final int ModuleLyricView_lyricLineMargin=3;
        public static final int ModuleLyricView_lyricLineNumbers=11;
        public static final int ModuleLyricView_lyricLiteratim=20;
        public static final int ModuleLyricView_lyricMarkBackgroundColor=17;
        public static final int ModuleLyricView_lyricMarkTextColor=15;
        public static final int ModuleLyricView_lyricMarkTextSize=16;
        public static final int ModuleLyricView_lyricPadding=19;
        public static final int ModuleLyricView_lyricScoreHighColor=14;
        public static final int ModuleLyricView_lyricScoreLowColor=12;
        public static final int ModuleLyricView_lyricScoreMiddleColor=13;
        public static final int ModuleLyricView_lyricScrollable=18;
        public static final int ModuleLyricView_lyricSingleLine=10;
        public static final int ModuleLyricView_lyricTextColor=1;
        public static final int ModuleLyricView_lyricTextSize=0;
        public static final int ModuleLyricView_lyricTextThinColor=2;
        public static final int ModuleLyricView_lyricUpSpace=24;
        public static final int[] PaddingControalableTextView={
                0x7f010045, 0x7f010046
        };
        public static final int PaddingControalableTextView_fontPaddingBottom=1;
        public static final int PaddingControalableTextView_fontPaddingTop=0;
        public static final int[] PullToRefresh={
                0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
                0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e,
                0x7f01004f, 0x7f010050, 0x7f010051
        };
        public static final int PullToRefresh_ptrAdapterViewBackground=0;
        public static final int PullToRefresh_ptrDrawable=6;
        public static final int PullToRefresh_ptrHeaderBackground=1;
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrPaddingBottom=10;
        public static final int PullToRefresh_ptrPaddingLeft=7;
        public static final int PullToRefresh_ptrPaddingRight=9;
        public static final int PullToRefresh_ptrPaddingTop=8;
        public static final int PullToRefresh_ptrShowIndicator=5;
        public static final int[] RoundProgressBar={
                0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055,
                0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059
        };
        public static final int RoundProgressBar_perMax=5;
        public static final int RoundProgressBar_roundColor=0;
        public static final int RoundProgressBar_roundProgressColor=1;
        public static final int RoundProgressBar_roundWidth=2;
        public static final int RoundProgressBar_style=7;
        public static final int RoundProgressBar_textColor=3;
        public static final int RoundProgressBar_textIsDisplayable=6;
        public static final int RoundProgressBar_textSize=4;
        public static final int[] SnakeView={
                0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d,
                0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061,
                0x7f010062
        };
        public static final int SnakeView_sv_animationDuration=6;
        public static final int SnakeView_sv_chartStyle=8;
        public static final int SnakeView_sv_fillColor=1;
        public static final int SnakeView_sv_maxValue=4;
        public static final int SnakeView_sv_maximumNumberOfValues=5;
        public static final int SnakeView_sv_minValue=3;
        public static final int SnakeView_sv_scaleMode=7;
        public static final int SnakeView_sv_strokeColor=0;
        public static final int SnakeView_sv_strokeWidth=2;
        public static final int[] Switch={
                0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066,
                0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a
        };
        public static final int Switch_switchMinWidth=6;
        public static final int Switch_switchPadding=7;
        public static final int Switch_switchTextAppearance=5;
        public static final int Switch_textOff=3;
        public static final int Switch_textOn=2;
        public static final int Switch_thumb=0;
        public static final int Switch_thumbTextPadding=4;
        public static final int Switch_track=1;
        public static final int[] TextAppearanceSwitch={
                0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e,
                0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072,
                0x7f010073
        };
        public static final int TextAppearanceSwitch_switchFontFamily=4;
        public static final int TextAppearanceSwitch_switchTextAllCaps=8;
        public static final int TextAppearanceSwitch_switchTextColor=0;
        public static final int TextAppearanceSwitch_switchTextColorHighlight=5;
        public static final int TextAppearanceSwitch_switchTextColorHint=6;
        public static final int TextAppearanceSwitch_switchTextColorLink=7;
        public static final int TextAppearanceSwitch_switchTextSize=1;
        public static final int TextAppearanceSwitch_switchTextStyle=2;
        public static final int TextAppearanceSwitch_switchTypeface=3;
    }
}
