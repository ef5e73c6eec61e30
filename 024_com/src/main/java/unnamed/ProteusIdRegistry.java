/*
 * Fills two lookup tables owned by StringCommon and ImageCommon. One pairs command and setter
 * names with small integer ids; the other pairs image names and paths with large integer values
 * through registerDrawable or, for a few keys, registerResource. All the work is in registerAll,
 * which the static initializer runs when the JVM first initializes this class. Calling isEnabled
 * or doNothing from another class is enough to force that to happen first. The enabled flag plays
 * no part in registration, and call order does not follow numeric order, so read each id from its
 * own line.
 */
package unnamed;

import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.common.ImageCommon;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.common.StringCommon;

public class ProteusIdRegistry {
  /**
   * Public and mutable, starting at true, and in this file only isEnabled reads it. Assigning it
   * from another class also triggers class initialization first, so registerAll has already run by
   * the time the flag can change.
   */
  public static boolean enabled = true;
  
  static {
      // Runs once per class loader, the first time any static member is used. The JVM makes other
      // threads that touch this class during initialization wait until it finishes. If a register
      // call throws here, the first user gets ExceptionInInitializerError and later users get
      // NoClassDefFoundError.
      registerAll();
  }
  
  /**
   * Besides returning the flag, a call from outside guarantees that the static initializer has
   * completed, so every registration below is in place once this returns normally.
   */
  public static boolean isEnabled() {
      return enabled;
  }

  /**
   * The body is empty, so its only effect is the class initialization that any static call
   * triggers. Callers can use it to make sure registerAll has run without reading the flag.
   */
  public static void doNothing() {
      
  }

  /**
   * Public, so it can run again after static initialization. A second call repeats every
   * registration with identical values, and what a repeat does to the tables is decided inside
   * StringCommon and ImageCommon. String ids here cover 1001 to 1170, with 1071 unused and no two
   * string keys sharing a number. Image values, by contrast, are often shared.
   */
  public static void registerAll() {
    // Each call pairs one name with one id and is independent of the calls around it. Entries are
    // not sorted, so find an id by its key, not by its position in the list.
    StringCommon.registerId("cmd_dislike_click", 1001);
    StringCommon.registerId("cmd_like_click", 1002);
    StringCommon.registerId("cmd_comment_click", 1003);
    StringCommon.registerId("cmd_biu_click", 1004);
    StringCommon.registerId("cmd_topic_recommend_header_click", 1005);//话题推荐
    // 1033 sits beside 1005 although its number follows 1032, which shows that position here says
    // nothing about the value.
    StringCommon.registerId("cmd_hot_question_header_click", 1033);//热门问答
    StringCommon.registerId("cmd_follow_click", 1006);
    StringCommon.registerId("cmd_summary_click", 1007);
    StringCommon.registerId("cmd_article_wrapper_click", 1008);
    StringCommon.registerId("setArticleModel:", 1009);
    StringCommon.registerId("cmd_jump_wrapper_click", 1010);
    StringCommon.registerId("loadQQAvatar:", 1011);
    StringCommon.registerId("cmd_social_header_follow_click", 1012);
    StringCommon.registerId("cmd_topic_capsule_click", 1013);//话题胶囊
    StringCommon.registerId("cmd_super_topic_click", 1014);//超级话题
    StringCommon.registerId("cmd_read_article_click", 1015);//我要爆料
    StringCommon.registerId("cmd_answer_capsule_click", 1016);//问答胶囊
    StringCommon.registerId("setCommentContent:", 1017);//设置评论内容
    StringCommon.registerId("setCommentAllLink:", 1018);//设置全文链接属性
    StringCommon.registerId("cmd_social_header_wrapper_click", 1019);
    StringCommon.registerId("cmd_users_comment_click", 1020);
    StringCommon.registerId("cmd_social_data_like_click", 1021);
    StringCommon.registerId("cmd_social_data_biu_click", 1022);
    StringCommon.registerId("cmd_avatar_click", 1023);
    // 1025 is registered just before 1024. Swapping these two lines changes nothing, because each
    // call stands alone.
    StringCommon.registerId("cmd_pack_bottom_click", 1025);
    StringCommon.registerId("cmd_users_comment_edit_click", 1024);
    StringCommon.registerId("cmd_friends_biu_click", 1026);
    StringCommon.registerId("cmd_account_card_click", 1027);
    StringCommon.registerId("setArticleInfo", 1028);
    StringCommon.registerId("cmd_large_video_activity_wrapper_click", 1029);
    StringCommon.registerId("setLocation:", 1030);
    StringCommon.registerId("cmd_jump_channel_bar_click", 1031);
    StringCommon.registerId("cmd_super_topic_button_click", 1032);
    StringCommon.registerId("setFeedsModel", 1034);
    StringCommon.registerId("cmd_social_header_folder_click", 1035);
    StringCommon.registerId("cmd_social_bottom_click", 1036);
    // setFeedsModel takes 1034 and setFeedsModel: takes 1041. They differ only by the trailing
    // colon, yet they are separate keys with separate ids.
    StringCommon.registerId("setFeedsModel:", 1041);
    StringCommon.registerId("cmd_large_img_click", 1042);
    StringCommon.registerId("cmd_large_video_click", 1043);
    // Ids 1037 to 1040 are registered after 1041 to 1043 in call order.
    StringCommon.registerId("cmd_privacy_capsule_click", 1037);
    StringCommon.registerId("cmd_url_click_card_report", 1038);
    StringCommon.registerId("cmd_do_nothing", 1039);
    StringCommon.registerId("cmd_url_click_no_card_report", 1040);
    StringCommon.registerId("cmd_ugc_ad_click", 1044);
    StringCommon.registerId("cmd_gallery_comment_click", 1045);
    StringCommon.registerId("cmd_gallery_share_click", 1046);
    // The numbers jump from 1046 to 1053 here. The ids 1047 to 1052 are assigned further down,
    // with the scroll and edge-drag setters.
    StringCommon.registerId("progressStyle:", 1053);
    StringCommon.registerId("setDownloadBtnStyle:", 1054);
    StringCommon.registerId("cmd_comment_reply_click", 1055);
    StringCommon.registerId("cmd_comment_dot_click", 1056);
    StringCommon.registerId("defaultImage", 1057);
    StringCommon.registerId("setCommentModel:", 1058);
    StringCommon.registerId("cmd_comment_delete_click", 1059);
    StringCommon.registerId("cmd_expose_comment_click", 1060);
    StringCommon.registerId("cmd_comment_content_click", 1061);
    StringCommon.registerId("cmd_operation_click", 1062);
    StringCommon.registerId("setAwesomeCommentInfo:", 1063);
    StringCommon.registerId("cmd_header_medal_click", 1064);//社区项目 远航团证书
    StringCommon.registerId("cmd_community_capsule_click", 1065);//社区项目 话题圈子胶囊
    StringCommon.registerId("cmd_awesome_click", 1066);
    StringCommon.registerId("setRightMarginString:", 1067);//圆形组件右边外边距
    StringCommon.registerId("showAdIconBorder:", 1068);//显示广告头像边框
    StringCommon.registerId("setArticleModels:", 1069);//设置列表型组件
    StringCommon.registerId("cmd_native_detail_ad_negative_click", 1070);//反馈页文章详情页双图点“负反馈”小按钮
    // No key in this method takes 1071, so after 1070 the next id used is 1072.
    StringCommon.registerId("cmd_operation_banner_click", 1072);//文章底部通栏运营位点击
    StringCommon.registerId("cmd_choose_comment_type_click", 1073);//综合评论点击icon
    StringCommon.registerId("cmd_daily_festival_title_click", 1074);//每日精选节日模式title点击
    StringCommon.registerId("loadAvatarByUin:", 1075);
    StringCommon.registerId("loadAvatarByUrl:", 1076);
    StringCommon.registerId("cmd_expose_subcommment_one", 1077);//曝光第一行子评论
    StringCommon.registerId("cmd_expose_subcommment_two", 1078);//曝光第二行子评论
    StringCommon.registerId("cmd_native_inner_ad_cover_click", 1085);//点击内广告cover
    StringCommon.registerId("cmd_native_inner_ad_title_click", 1086);//点击内广告titile
    StringCommon.registerId("cmd_native_inner_ad_button_click", 1087);//点击内广告button
    // 1164 stands among the 1085 to 1090 entries by name, although its number lies near the top of
    // the range.
    StringCommon.registerId("cmd_native_inner_game_button_click", 1164);//点击内广告下载按钮
    StringCommon.registerId("cmd_native_inner_ad_icon_click", 1088);//点击内广告icon
    StringCommon.registerId("cmd_native_inner_ad_source_click", 1089);//点击内广告来源
    StringCommon.registerId("cmd_native_inner_ad_nothing_click", 1090);//点击广告空白区域
    StringCommon.registerId("cmd_diversion_click", 1091);//分流框点击
    StringCommon.registerId("cmd_comment_media_click", 1092);//评论区点击客态
    StringCommon.registerId("cmd_guide_jump_clicked", 1093);//跳转处哦按钮
    StringCommon.registerId("cmd_guide_dismiss_clicked", 1094);//关闭按钮
    StringCommon.registerId("cmd_url_click_partner_header_report", 1095);//相关推荐卡片挂件上报
    StringCommon.registerId("cmd_family_comment_icon_click", 1144);  //评论框点击
    StringCommon.registerId("cmd_native_detail_ad_triple_pic_click", 1102);
    StringCommon.registerId("cmd_share_click", 1145);  //分享按钮点击
    StringCommon.registerId("cmd_write_comment_click", 1146);  //评论框点击
    StringCommon.registerId("cmd_collect_click", 1147);  //喜欢点击事件
    StringCommon.registerId("cmd_article_video_click", 1148);  //trans视频点击
    StringCommon.registerId("cmd_article_image_click", 1149);  //trans图片点击
    StringCommon.registerId("cmd_family_close_click", 1150);  //关闭框
    StringCommon.registerId("cmd_article_link_click", 1161);  //trans链接点击
    StringCommon.registerId("cmd_like_biu_fusion_click", 1160);  //合并后的点赞点击行为
    // Ids 1079 to 1084 are registered here, after several ids above 1140, and 1079 itself comes
    // last in this group.
    StringCommon.registerId("setAdLocationStyle:", 1081);//设置广告二跳的位置序号
    StringCommon.registerId("cmd_location_click", 1082);//点击广告二跳
    StringCommon.registerId("setRightImage:", 1083);//设置右箭头图片
    StringCommon.registerId("setImagePadding:", 1084);//设置图片的lefttopRightBottom
    StringCommon.registerId("setLineSpace:", 1080);//设置行间距

    StringCommon.registerId("setCornerUrls:", 1079);

    // 1096 to 1101 follow here. 1102 was registered earlier, beside the triple-picture ad entry.
    StringCommon.registerId("ad_title_click_in_recommend", 1096);//ad_title_click_in_recommend
    StringCommon.registerId("ad_Text_click", 1097);//ad_Text_click
    StringCommon.registerId("ad_name_click_in_recommend", 1098);//ad_name_click_in_recommend
    StringCommon.registerId("ad_nothing_click_in_recommend", 1099);//ad_nothing_click_in_recommend
    StringCommon.registerId("ad_img_click", 1100); //点击相关推荐模板三小图 三大图广告小img
    StringCommon.registerId("ad_download_area_click", 1101); //广告下载区域点击
    StringCommon.registerId("ad_title_click_in_detail", 1110);//详情页运营广告点击ad_title_click_in_detail
    StringCommon.registerId("ad_name_click_in_detail", 1111);//详情页运营广告domain_click
    StringCommon.registerId("ad_img_click_in_detail", 1112);//详情页运营广告img_click
    StringCommon.registerId("ad_nothing_click_in_detail", 1115);//详情页运营广告nothing_click
    StringCommon.registerId("ad_button_click_in_detail", 1113);//详情页运营广告ad_button_click_in_detail

    StringCommon.registerId("ad_text_click_in_detail", 1114);//详情页运营广告text click
    StringCommon.registerId("cmd_operation_pk_left_click", 1103);//外链pk位点击
    StringCommon.registerId("cmd_operation_pk_right_click", 1104);//内链pk位点击
    StringCommon.registerId("ad_pk_title_click", 1105);//广告pk位标题点击
    StringCommon.registerId("ad_pk_operate_click", 1106);//广告pk位播放按钮点击
    StringCommon.registerId("ad_pk_root_click", 1107);//广告pk位pk左二点击
    StringCommon.registerId("ad_pk_btn_left_click", 1108);//广告pk位pk左一点击
    StringCommon.registerId("ad_pk_btn_right_click", 1109);//广告pk位pk右一点击
    StringCommon.registerId("cmd_subscribed_list_item_click", 1116);// 订阅二级页item区域点击
    StringCommon.registerId("cmd_overscroll_jump_action", 1117);// 过度滚动的边缘跳转
    StringCommon.registerId("cmd_url_click_left_card_report", 1120);//左卡片挂件上报
    StringCommon.registerId("cmd_url_click_right_card_report", 1121);//右卡片挂件上报
    StringCommon.registerId("column_entrances_click", 1122);//相关推荐专栏点击事件
    StringCommon.registerId("cmd_page_close", 1123);//Swipe点击&详情页关闭点击
    StringCommon.registerId("cmd_share_icon_click", 1124);//分享icon 点击事件
    StringCommon.registerId("setEdgeDragString:", 1047);
    StringCommon.registerId("setScrollJumpUrl:", 1048);
    StringCommon.registerId("setScrollTypeString:", 1049);
    StringCommon.registerId("setScrollIndicatorString:", 1050);
    // This key shares its first part with setScrollIndicatorString: but adds a second argument
    // label, so it is a separate key with its own id, 1118.
    StringCommon.registerId("setScrollIndicatorString:colors:", 1118);
    StringCommon.registerId("setScrollIndicatorSizeType:width:height:radius:interval:marginBottom:", 1119);
    StringCommon.registerId("setScrollBounceString:", 1051);
    StringCommon.registerId("setScrollInsetLeft:right:top:bottom:", 1052);
    StringCommon.registerId("setScrollInfiniteRoll:", 1126);

    StringCommon.registerId("setAutoRollTime:", 1125);

    StringCommon.registerId("setEdgeDragBackgroundColorString:", 1127);
    StringCommon.registerId("setEdgeDragArrowPath:", 1128);
    StringCommon.registerId("setEdgeDragHeight:type:", 1129);
    StringCommon.registerId("setEdgeDragCenterY:type:", 1130);
    // The video setters in 1131 to 1141 are registered out of order: 1133 to 1135 first, then 1132
    // and 1131.
    StringCommon.registerId("setVideoId:", 1133);
    StringCommon.registerId("setShouldRepeat:", 1134);
    StringCommon.registerId("setShouldMute:", 1135);
    StringCommon.registerId("setCoverImageUrl:", 1132);
    StringCommon.registerId("setMediaUrl:", 1131);
    StringCommon.registerId("setVideoScaleType:", 1136);
    StringCommon.registerId("setPlayIconWidth:height:", 1137);
    StringCommon.registerId("setPlayIconUrl:", 1138);
    StringCommon.registerId("setPlayIconVisible:", 1139);
    // setVideoId:busiType: is a different key from setVideoId:, so it gets 1140 rather than 1133.
    StringCommon.registerId("setVideoId:busiType:", 1140);
    StringCommon.registerId("setPlayMode:", 1141);
    StringCommon.registerId("setGifUrl:", 1143);
    StringCommon.registerId("setGifCoverUrl:", 1151);

    StringCommon.registerId("setReportPlayDuration:", 1142);
    StringCommon.registerId("cmd_double_video_left_account_container_click", 1152);  //双pa视频样式点击
    StringCommon.registerId("cmd_double_video_right_account_container_click", 1153);  //双pa视频样式点击
    StringCommon.registerId("cmd_double_video_left_account_icon_click", 1154);  //双pa视频样式点击
    StringCommon.registerId("cmd_double_video_right_account_icon_click", 1155);  //双pa视频样式点击


    StringCommon.registerId("setAnimationUrl:", 1156); //vs封面动画

    StringCommon.registerId("cmd_cover_click", 1157);  //封面
    StringCommon.registerId("cmd_zhitiao_guide_click", 1158);  //跳转引导文字
    StringCommon.registerId("cmd_zhitiao_tips_click", 1159);  //分享引导文字

    StringCommon.registerId("pgc_video_jump_url", 1163);
    StringCommon.registerId("pgc_video_content_audio_click", 1162);

    StringCommon.registerId("setProgressData:", 1165);
    StringCommon.registerId("setPreBlankNum:", 1169);
    StringCommon.registerId("setPreAccountUin:", 1170);
    StringCommon.registerId("showCommentText:", 1166);
    StringCommon.registerId("cmd_image_container_click", 1167);//图片容器点击
    // This is the last string registration. Any new key given a number from 1001 to 1170 other
    // than 1071 would share it with an existing key.
    StringCommon.registerId("cmd_column_capsule_click", 1168);



    // The image entries start here. Their large values are passed through unchanged, and many keys
    // below share a value with another key.
    ImageCommon.registerDrawable("mengceng.png", 2130841437);
    ImageCommon.registerDrawable("pa_video_play.png", 2130842823);

    // rij_play_icon gets the same value as pa_video_play.png, so the two names resolve to one
    // entry value.
    ImageCommon.registerDrawable("rij_play_icon", 2130842823);
    ImageCommon.registerDrawable("qq_readinjoy_gallery_count", 2130845420);
    // The bare name and this prefixed .png path are separate keys mapped to the same value,
    // 2130845420.
    ImageCommon.registerDrawable("ReadInJoy/qq_readinjoy_gallery_count.png", 2130845420);
    ImageCommon.registerDrawable("public_account_video_profile", 2130842614);
    ImageCommon.registerDrawable("public_account_small_video_mengceng", 2130841419);


    ImageCommon.registerDrawable("like_normal", 2130845845);
    ImageCommon.registerDrawable("like_active", 2130845842);
    ImageCommon.registerDrawable("comment", 2130845840);
    // comment and comment_active share one value, as do biu_icon and biu_icon_active below, so
    // lookups of either state return the same number.
    ImageCommon.registerDrawable("comment_active", 2130845840);
    ImageCommon.registerDrawable("biu_icon", 2130842369);
    ImageCommon.registerDrawable("share_icon", 2130842609);
    ImageCommon.registerDrawable("biu_icon_active", 2130842369);

    ImageCommon.registerDrawable("green_v.png", 2130842494);
    ImageCommon.registerDrawable("feeds_dislike", 2130842645);
    ImageCommon.registerDrawable("topic_pre_image", 2130842521);
    ImageCommon.registerDrawable("topic_arrow_image", 2130842626);
    // small_video_play_icon reuses the value of public_account_video_profile, 2130842614.
    ImageCommon.registerDrawable("small_video_play_icon", 2130842614);
    ImageCommon.registerDrawable("readinjoy_star_postmark.png", 2130848908);
    ImageCommon.registerDrawable("qqreadinjoy_kandian_down_arrow.png", 2130845841);
    ImageCommon.registerDrawable("Base_Blue", 2130842361);
    ImageCommon.registerDrawable("Base_Grey", 2130842362);
    ImageCommon.registerDrawable("plus", 2130842569);
    ImageCommon.registerDrawable("1pixel", 2130842321);
    ImageCommon.registerDrawable("feedback_more", 2130842480);
    ImageCommon.registerDrawable("free_netflow_icon", 2130842501);
    ImageCommon.registerDrawable("img_book_right", 2130842374);
    ImageCommon.registerDrawable("readinjoy_right_arrow.png", 2130848894);
    ImageCommon.registerDrawable("social_header_fold", 2130842573);

    ImageCommon.registerDrawable("readinjoy_privacy_vis_some.png", 2130842652);//首页可见私密相关图片
    ImageCommon.registerDrawable("readinjoy_privacy_vis_self.png", 2130842539);
    ImageCommon.registerDrawable("rij_collection_arrow", 2130848895);

    ImageCommon.registerDrawable("feeds_dislike_grey", 2130848824);
    ImageCommon.registerDrawable("rij_comment_3dot", 2130841320);
    ImageCommon.registerDrawable("rij_comment_type_choose", 2130848800);
    ImageCommon.registerDrawable("readinjoy_comment_type_choose_highlight", 2130848801);
    ImageCommon.registerDrawable("rij_icon_notify", 2130848836);
    ImageCommon.registerDrawable("rij_comment_v", 2130848802);
    ImageCommon.registerDrawable("rij_comment_avatar_borders", 2130848786);
    ImageCommon.registerDrawable("comment_gray", 2130842668);

    ImageCommon.registerDrawable("like_normal_gray", 2130842538);
    // like_active_gray reuses like_active's value, 2130845842, while like_normal_gray has a value
    // of its own.
    ImageCommon.registerDrawable("like_active_gray", 2130845842);
    ImageCommon.registerDrawable("biu_icon_gray", 2130842664);

    ImageCommon.registerDrawable("pa_video_more_feeds_maintab", 2130841442);//视频列表更多tab

    ImageCommon.registerDrawable("native_ad_download", 2130839698);
    ImageCommon.registerDrawable("native_ad_open", 2130839700);
    ImageCommon.registerDrawable("default_comment_avatar", 2130841396);
    ImageCommon.registerDrawable("awsome_postmark", 2130841363); //组件feedCardBottom 精华

    ImageCommon.registerDrawable("video_play_icon", 2130842757);
    // This key is registered again later in this method with a different value, 2130848843.
    ImageCommon.registerDrawable("ReadInJoy/small_video_play_icon.png", 2130842614); //小视频播放按钮
    // One of four keys in this method passed to registerResource instead of registerDrawable. How
    // the two methods differ is defined inside ImageCommon.
    ImageCommon.registerResource("ReadInJoy/Mask.png", 2130848840);

    ImageCommon.registerDrawable("feeds_native_detail_ad", 2130842553);//原生广告详情页图标
    ImageCommon.registerDrawable("feeds_native_detail_ad_arrow", 2130842656);
    // feeds_native_mask and feeds_native_detail_ad_arrow both map to 2130842656.
    ImageCommon.registerDrawable("feeds_native_mask", 2130842656);

    ImageCommon.registerResource("right_arrow_white", 2130842583);
    ImageCommon.registerResource("weather_refresh_white", 2130842782);
    ImageCommon.registerResource("ReadInJoy/brief_content_icon.png", 2130842375);

    ImageCommon.registerDrawable("mengceng_60.png", 2130841432);
    ImageCommon.registerDrawable("readinjoy_comment_guide_close", 2130848791);
    ImageCommon.registerDrawable("readinjoy_comment_guide_big_bg", 2130848790);
    ImageCommon.registerDrawable("share_close.png", 2130840098);
    ImageCommon.registerDrawable("ReadInJoy/ic_share.png", 2130841301);
    ImageCommon.registerDrawable("rij_multi_video_column_arrow", 2130848841);
    ImageCommon.registerDrawable("rij_multi_video_column_play", 2130848842);
    ImageCommon.registerDrawable("rij_multi_video_column_play_s", 2130848843);
    // This is the second registration of ReadInJoy/small_video_play_icon.png, now with 2130848843
    // instead of 2130842614. Which pairing remains depends on how registerDrawable handles a key
    // that already exists.
    ImageCommon.registerDrawable("ReadInJoy/small_video_play_icon.png", 2130848843);
    ImageCommon.registerDrawable("edge_drag_arrow_black", 2130842844);
    ImageCommon.registerDrawable("edge_drag_arrow_white", 2130842845);

    ImageCommon.registerDrawable("NativeArticleCollectionEnable", 2130841325);
    ImageCommon.registerDrawable("NativeArticleCollectionDisable", 2130841339);
    ImageCommon.registerDrawable("NativeArticleLikeEnable", 2130841346);
    ImageCommon.registerDrawable("NativeArticleLikeDisable", 2130841341);
    ImageCommon.registerDrawable("NativeArticleShare_gray", 2130842555);
    ImageCommon.registerDrawable("NativeArticleDislike_gray", 2130841328);
    ImageCommon.registerDrawable("NativeArticleWriteComment", 2130842790); //评论编辑框
    ImageCommon.registerDrawable("NativeArticleComment", 2130841326);
    ImageCommon.registerDrawable("NativeArticleBiu", 2130841324);
    ImageCommon.registerDrawable("biu_comment_icon", 2130842366);
    ImageCommon.registerDrawable("iconarrow", 2130842584);

    ImageCommon.registerDrawable("msg_bg_card", 2130842314);
    // This key shares 2130841437 with mengceng.png at the start of the image entries.
    ImageCommon.registerDrawable("video_feed_bottom_controller_bg", 2130841437);
    ImageCommon.registerDrawable("ReadInJoy/video_play_icon.png", 2130842828);
    ImageCommon.registerDrawable("NativeArticleHasBiu", 2130841334);
    // NativeArticleBiu is registered again with the same value as before, so the pairing is the
    // same whichever registration is kept.
    ImageCommon.registerDrawable("NativeArticleBiu", 2130841324);

    ImageCommon.registerDrawable("poly_topic", 2130842628);
    // poly_gallery reuses 2130845420, the value of the two gallery count keys.
    ImageCommon.registerDrawable("poly_gallery", 2130845420);
    ImageCommon.registerDrawable("poly_article", 2130842350);
    // This key maps to 2130848842, the same value as rij_multi_video_column_play and
    // rij_play_icon.png.
    ImageCommon.registerDrawable("ReadInJoy/rij_play_icon.png", 2130848842); // 我的合辑小视频播放按钮

    ImageCommon.registerDrawable("video_audio_mute", 2130842660);
    ImageCommon.registerDrawable("video_audio_speak", 2130842661);
    ImageCommon.registerDrawable("readinjoy_red_packet.png", 2130841393);
    ImageCommon.registerDrawable("biu_comment", 2130841367);
    ImageCommon.registerDrawable("biu_comment_like_normal", 2130842368);
    ImageCommon.registerDrawable("biu_comment_like_active", 2130842367);
    ImageCommon.registerDrawable("readinjoy_column_icon", 2130848784);
    ImageCommon.registerDrawable("readinjoy_column_arrow", 2130842405);
    ImageCommon.registerDrawable("readinjoy_column_icon_white", 2130848785);
    ImageCommon.registerDrawable("more_image_icon.png", 2130842542);
    ImageCommon.registerDrawable("column_icon.png", 2130842406);
    // column_arrow.png and readinjoy_column_arrow both map to 2130842405.
    ImageCommon.registerDrawable("column_arrow.png", 2130842405);
    ImageCommon.registerDrawable("rij_play_icon.png", 2130848842);
    ImageCommon.registerDrawable("rij_hot_comment_title_icon",2130848833);
    ImageCommon.registerDrawable("rij_new_comment_title_icon",2130848844);
    ImageCommon.registerDrawable("rij_comment_menu_hot_icon",2130848794);
    ImageCommon.registerDrawable("rij_comment_menu_new_icon",2130848795);


    ImageCommon.registerDrawable("article_no_img", 2130845421);
    // This is the final entry. The method catches nothing, so an exception from any register call
    // skips every entry after it, and during static initialization it makes class initialization
    // fail.
    ImageCommon.registerDrawable("rij_commentBiu_backgroundColor", 2130848787);
  }
}
