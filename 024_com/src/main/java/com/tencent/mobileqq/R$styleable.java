/*
 * Holds the tables that link each custom view, layout or theme group to the attribute ids it reads
 * from layout XML. Each int[] lists the group's attribute ids in ascending numeric order. Each int
 * constant named Group_attr is the position of that attribute inside the array named Group, so a
 * TypedArray built from that array is read at that position. An array and its index constants
 * change together: inserting or removing an id shifts the index of every later entry in the same
 * group. One id can appear in many arrays, and it can sit at a different index in each of them.
 */
package com.tencent.mobileqq;

/**
 * The class has no methods, only public static final fields. The int index fields are compile-time
 * constants, so javac copies their values into every class that reads them, and a changed index
 * only takes effect once those classes are recompiled. The int[] fields are not constants. They
 * are created in this class's static initializer, which runs the first time any array is read, and
 * that one run allocates every array in the class.
 */
public final class R$styleable
{
  /**
   * A group with a single attribute still needs its own array, because readers pass the array
   * rather than a lone id. Index 0 selects 2131034624, the only entry.
   */
  public static final int AEAlbumLinearLayout_minPreviewHeight = 0;
  public static final int[] AEAlbumLinearLayout = { 2131034624 };
  /**
   * The three ids run without a gap from 2131034469 to 2131034471, so here index equals id minus
   * 2131034469: gridThickness at 2 reads 2131034471. Many groups below have gaps, so this shortcut
   * only holds inside a gap-free run.
   */
  public static final int AECropperGridView_gridColor = 0;
  public static final int AECropperGridView_gridOpacity = 1;
  public static final int AECropperGridView_gridThickness = 2;
  public static final int[] AECropperGridView = { 2131034469, 2131034470, 2131034471 };
  /**
   * The ids 2131034134, 2131034415 and 2131034672 are far apart, but each index is only the id's
   * rank within the array. fitToCenter is 1 because 2131034415 is the second-smallest id, not
   * because of the size of the gap.
   */
  public static final int AECropperImageView_addPaddingToMakeSquare = 0;
  public static final int AECropperImageView_fitToCenter = 1;
  public static final int AECropperImageView_paddingColor = 2;
  public static final int[] AECropperImageView = { 2131034134, 2131034415, 2131034672 };
  /**
   * delta at 0 maps to 2131034335 and imgsrc at 1 maps to 2131034488. The smaller id takes index
   * 0.
   */
  public static final int APTypegifView_delta = 0;
  public static final int APTypegifView_imgsrc = 1;
  public static final int[] APTypegifView = { 2131034335, 2131034488 };
  /**
   * The id 2131034391 also appears at index 0 of ExtendAbsSpinner, MyAbsSpinner and Theme. An
   * attribute id names one attribute everywhere, while each array gives it its own slot.
   */
  public static final int AbsSpinner_entries = 0;
  public static final int[] AbsSpinner = { 2131034391 };
  /**
   * The fourteen ids run without a gap from 2131034119 to 2131034132, so index equals id minus
   * 2131034119, and adStarNum at 13 reads 2131034132. RatingBar further down has the same fourteen
   * positions with other ids, so its indexes match these while its values do not.
   */
  public static final int AdRatingBar_adEnableRate = 0;
  public static final int AdRatingBar_adRating = 1;
  public static final int AdRatingBar_adStarCount = 2;
  public static final int AdRatingBar_adStarEmpty = 3;
  public static final int AdRatingBar_adStarEmptyDrawable = 4;
  public static final int AdRatingBar_adStarFill = 5;
  public static final int AdRatingBar_adStarFillDrawable = 6;
  public static final int AdRatingBar_adStarHalfDrawable = 7;
  public static final int AdRatingBar_adStarImageHeight = 8;
  public static final int AdRatingBar_adStarImageMarginRight = 9;
  public static final int AdRatingBar_adStarImagePadding = 10;
  public static final int AdRatingBar_adStarImageSize = 11;
  public static final int AdRatingBar_adStarImageWidth = 12;
  public static final int AdRatingBar_adStarNum = 13;
  public static final int[] AdRatingBar = { 2131034119, 2131034120, 2131034121, 2131034122, 2131034123, 2131034124, 2131034125, 2131034126, 2131034127, 2131034128, 2131034129, 2131034130, 2131034131, 2131034132 };
  /**
   * Seven scattered ids: background_color at 0 is 2131034191 and triangle_round_radius at 6 is
   * 2131035076. The neighbours shadow_color 4 and shadow_size 5 are the consecutive ids 2131034885
   * and 2131034886.
   */
  public static final int AddContactBubbleLayout_background_color = 0;
  public static final int AddContactBubbleLayout_corner_radius = 1;
  public static final int AddContactBubbleLayout_direction = 2;
  public static final int AddContactBubbleLayout_offset = 3;
  public static final int AddContactBubbleLayout_shadow_color = 4;
  public static final int AddContactBubbleLayout_shadow_size = 5;
  public static final int AddContactBubbleLayout_triangle_round_radius = 6;
  public static final int[] AddContactBubbleLayout = { 2131034191, 2131034318, 2131034353, 2131034665, 2131034885, 2131034886, 2131035076 };
  /**
   * circleRadius here is 2131034258, and CirclePageIndicator_circle_radius is 2131034260. The
   * names look alike, but they are different attributes with different ids, so one index cannot
   * stand in for the other.
   */
  public static final int ArcBackGroundTextView_arcHeight = 0;
  public static final int ArcBackGroundTextView_circleRadius = 1;
  public static final int[] ArcBackGroundTextView = { 2131034167, 2131034258 };
  /**
   * content 0 maps to 2131034308, position 1 to 2131034702 and type 2 to 2131035078. Ascending id
   * order happens to match the alphabetical order of the names here.
   */
  public static final int AuthorizationItem_content = 0;
  public static final int AuthorizationItem_position = 1;
  public static final int AuthorizationItem_type = 2;
  public static final int[] AuthorizationItem = { 2131034308, 2131034702, 2131035078 };
  /**
   * avatarSize is 2131034185, which sits between AvatarListView's avatarRadius 2131034184 and
   * avatarWidth 2131034186. Adjacent ids can belong to different groups, so a group's ids do not
   * form a closed block.
   */
  public static final int AvatarImageView_avatarSize = 0;
  public static final int[] AvatarImageView = { 2131034185 };
  /**
   * Seven entries. Because 2131034185 belongs to AvatarImageView, avatarWidth at 2 jumps to
   * 2131034186, and the range then breaks again for reverseOrder 5 (2131034814) and space 6
   * (2131034915).
   */
  public static final int AvatarListView_avatarHeight = 0;
  public static final int AvatarListView_avatarRadius = 1;
  public static final int AvatarListView_avatarWidth = 2;
  public static final int AvatarListView_circleBackgroundColor = 3;
  public static final int AvatarListView_circleBackgroundPadding = 4;
  public static final int AvatarListView_reverseOrder = 5;
  public static final int AvatarListView_space = 6;
  public static final int[] AvatarListView = { 2131034183, 2131034184, 2131034186, 2131034255, 2131034256, 2131034814, 2131034915 };
  /**
   * ball_scale at 0 is 2131034192, the only entry.
   */
  public static final int BallLoadingView_ball_scale = 0;
  public static final int[] BallLoadingView = { 2131034192 };
  /**
   * android_background at 0 holds 16842964, which is smaller than every app id in the array, so it
   * comes first. The shadow ids 2131034875 and 2131034879 to 2131034881 leave a gap: 2131034876 is
   * SlidingUpPanelLayout_shadowHeight, and 2131034877 and 2131034878 belong to shadowCardView.
   */
  public static final int BubbleFrameLayout_android_background = 0;
  public static final int BubbleFrameLayout_borderColor = 1;
  public static final int BubbleFrameLayout_borderRadius = 2;
  public static final int BubbleFrameLayout_borderWidth = 3;
  public static final int BubbleFrameLayout_shadowColor = 4;
  public static final int BubbleFrameLayout_shadowOffsetX = 5;
  public static final int BubbleFrameLayout_shadowOffsetY = 6;
  public static final int BubbleFrameLayout_shadowRadius = 7;
  public static final int BubbleFrameLayout_triPosition = 8;
  public static final int BubbleFrameLayout_triSize = 9;
  public static final int[] BubbleFrameLayout = { 16842964, 2131034211, 2131034212, 2131034213, 2131034875, 2131034879, 2131034880, 2131034881, 2131035074, 2131035075 };
  /**
   * The first seven ids run without a gap from 2131034156 to 2131034162, and bubbleUpHeight at 7
   * jumps to 2131034218. animSpeed is 4 here and maps to 2131034160. FrameAnimView reuses that
   * same id at index 3.
   */
  public static final int BubbleUpFrameAnimView_animHeight = 0;
  public static final int BubbleUpFrameAnimView_animHeightCnt = 1;
  public static final int BubbleUpFrameAnimView_animImageSrc = 2;
  public static final int BubbleUpFrameAnimView_animImageUrl = 3;
  public static final int BubbleUpFrameAnimView_animSpeed = 4;
  public static final int BubbleUpFrameAnimView_animWidth = 5;
  public static final int BubbleUpFrameAnimView_animWidthCnt = 6;
  public static final int BubbleUpFrameAnimView_bubbleUpHeight = 7;
  public static final int[] BubbleUpFrameAnimView = { 2131034156, 2131034157, 2131034158, 2131034159, 2131034160, 2131034161, 2131034162, 2131034218 };
  /**
   * bulletTextColor 0 and bulletTextSize 1 are 2131034220 and 2131034221. marginY 2 is 2131034591
   * and myBulletTextColor 3 is 2131034644.
   */
  public static final int BulletScreenView_bulletTextColor = 0;
  public static final int BulletScreenView_bulletTextSize = 1;
  public static final int BulletScreenView_marginY = 2;
  public static final int BulletScreenView_myBulletTextColor = 3;
  public static final int[] BulletScreenView = { 2131034220, 2131034221, 2131034591, 2131034644 };
  /**
   * height_weight 0 is 2131034475 and width_weight 1 is 2131035139. The ids differ from the other
   * weight pairs further down, such as ResizeURLImageView's and VideoViewGroup's.
   */
  public static final int CameraCaptureView_height_weight = 0;
  public static final int CameraCaptureView_width_weight = 1;
  public static final int[] CameraCaptureView = { 2131034475, 2131035139 };
  /**
   * The ids 2131034236 to 2131034238 fall inside CardView's run, between cardPreventCornerOverlap
   * 2131034235 and cardUseCompatPadding 2131034239. That gap is why CardView's own ids jump there.
   */
  public static final int CardShadowView_cardShadowColor = 0;
  public static final int CardShadowView_cardShadowRadius = 1;
  public static final int CardShadowView_cardShadowSize = 2;
  public static final int[] CardShadowView = { 2131034236, 2131034237, 2131034238 };
  /**
   * minHeight is declared first but holds 1, while minWidth holds 0. Declaration follows name
   * order, whereas the value follows the array, where minWidth 16843071 is smaller than minHeight
   * 16843072.
   */
  public static final int CardView_android_minHeight = 1;
  public static final int CardView_android_minWidth = 0;
  /**
   * After the two android_ entries, the custom ids start at index 2 with cardBackgroundColor
   * 2131034231. contentPadding through contentPaddingTop, indexes 8 to 12, are the consecutive ids
   * 2131034309 to 2131034313.
   */
  public static final int CardView_cardBackgroundColor = 2;
  public static final int CardView_cardCornerRadius = 3;
  public static final int CardView_cardElevation = 4;
  public static final int CardView_cardMaxElevation = 5;
  public static final int CardView_cardPreventCornerOverlap = 6;
  public static final int CardView_cardUseCompatPadding = 7;
  public static final int CardView_contentPadding = 8;
  public static final int CardView_contentPaddingBottom = 9;
  public static final int CardView_contentPaddingLeft = 10;
  public static final int CardView_contentPaddingRight = 11;
  public static final int CardView_contentPaddingTop = 12;
  public static final int[] CardView = { 16843071, 16843072, 2131034231, 2131034232, 2131034233, 2131034234, 2131034235, 2131034239, 2131034309, 2131034310, 2131034311, 2131034312, 2131034313 };
  /**
   * horizontal_spacing 0 is 2131034478 and vertical_spacing 1 is 2131035110. Both differ from
   * CustomGridLayout's horizontalSpacing 2131034477 and FlowLayout's android_horizontalSpacing
   * 16843028.
   */
  public static final int CascadeLayout_horizontal_spacing = 0;
  public static final int CascadeLayout_vertical_spacing = 1;
  public static final int[] CascadeLayout = { 2131034478, 2131035110 };
  /**
   * All thirteen entries use android_ names, so the array holds only the smaller ids and indexes
   * follow numeric order, not the names. Traced: textSize 0 is 16842901, typeface 1 is 16842902,
   * textColor 3 is 16842904, maxWidth 8 is 16843039, and fontFamily 12 is 16843692, the largest.
   */
  public static final int CellTextView_android_fontFamily = 12;
  public static final int CellTextView_android_maxLines = 10;
  public static final int CellTextView_android_maxWidth = 8;
  public static final int CellTextView_android_paddingBottom = 7;
  public static final int CellTextView_android_paddingLeft = 4;
  public static final int CellTextView_android_paddingRight = 6;
  public static final int CellTextView_android_paddingTop = 5;
  public static final int CellTextView_android_singleLine = 11;
  public static final int CellTextView_android_text = 9;
  public static final int CellTextView_android_textColor = 3;
  public static final int CellTextView_android_textSize = 0;
  public static final int CellTextView_android_textStyle = 2;
  public static final int CellTextView_android_typeface = 1;
  public static final int[] CellTextView = { 16842901, 16842902, 16842903, 16842904, 16842966, 16842967, 16842968, 16842969, 16843039, 16843087, 16843091, 16843101, 16843692 };
  /**
   * Four consecutive ids, 2131034261 to 2131034264, so civ_fill_color at 3 reads 2131034264.
   */
  public static final int CircleBoarderImageView_civ_border_color = 0;
  public static final int CircleBoarderImageView_civ_border_overlay = 1;
  public static final int CircleBoarderImageView_civ_border_width = 2;
  public static final int CircleBoarderImageView_civ_fill_color = 3;
  public static final int[] CircleBoarderImageView = { 2131034261, 2131034262, 2131034263, 2131034264 };
  /**
   * Thirteen entries. centerBgColor 0 is 2131034240, circleFileProgress 2 is 2131034257,
   * circleState 3 is 2131034259, and ringWidth 12 is 2131034827. The gaps at 2131034258 and
   * 2131034728 belong to ArcBackGroundTextView_circleRadius and CircleProgressBar_progressColor.
   */
  public static final int CircleFileState_centerBgColor = 0;
  public static final int CircleFileState_centerBgPressedColor = 1;
  public static final int CircleFileState_circleFileProgress = 2;
  public static final int CircleFileState_circleState = 3;
  public static final int CircleFileState_downloadDrawable = 4;
  public static final int CircleFileState_pauseDrawable = 5;
  public static final int CircleFileState_progressBgAlpha = 6;
  public static final int CircleFileState_progressBgColor = 7;
  public static final int CircleFileState_progressPauseColor = 8;
  public static final int CircleFileState_progressRateAlpha = 9;
  public static final int CircleFileState_progressRateColor = 10;
  public static final int CircleFileState_progressRatePressedColor = 11;
  public static final int CircleFileState_ringWidth = 12;
  public static final int[] CircleFileState = { 2131034240, 2131034241, 2131034257, 2131034259, 2131034363, 2131034694, 2131034726, 2131034727, 2131034729, 2131034730, 2131034731, 2131034732, 2131034827 };
  /**
   * Three consecutive ids, 2131034557 to 2131034559, for loading_color, loading_roundSize and
   * loading_width.
   */
  public static final int CircleLoadingView_loading_color = 0;
  public static final int CircleLoadingView_loading_roundSize = 1;
  public static final int CircleLoadingView_loading_width = 2;
  public static final int[] CircleLoadingView = { 2131034557, 2131034558, 2131034559 };
  /**
   * android_background is 1 here, while it is 0 in BubbleFrameLayout. The reason is that
   * android_orientation's id 16842948 is smaller than background's 16842964, so orientation takes
   * slot 0. Index constants are per array and cannot be copied across groups.
   */
  public static final int CirclePageIndicator_android_background = 1;
  public static final int CirclePageIndicator_android_orientation = 0;
  public static final int CirclePageIndicator_centered = 2;
  public static final int CirclePageIndicator_circle_radius = 3;
  public static final int CirclePageIndicator_fillColor = 4;
  public static final int CirclePageIndicator_pageColor = 5;
  public static final int CirclePageIndicator_snap = 6;
  public static final int CirclePageIndicator_strokeColor = 7;
  public static final int CirclePageIndicator_strokeWidth = 8;
  public static final int[] CirclePageIndicator = { 16842948, 16842964, 2131034242, 2131034260, 2131034405, 2131034675, 2131034911, 2131034941, 2131034942 };
  /**
   * Fifteen entries. avaRingColor 0 is 2131034180 and textTransform 14 is 2131035009.
   * progressColor 10 is 2131034728, which falls inside CircleFileState's progress run.
   */
  public static final int CircleProgressBar_avaRingColor = 0;
  public static final int CircleProgressBar_fileRingColor = 1;
  public static final int CircleProgressBar_fileRingSize = 2;
  public static final int CircleProgressBar_innerRingSize = 3;
  public static final int CircleProgressBar_otherRingColor = 4;
  public static final int CircleProgressBar_otherRingSize = 5;
  public static final int CircleProgressBar_outerRingSize = 6;
  public static final int CircleProgressBar_processTextColor = 7;
  public static final int CircleProgressBar_processTextSize = 8;
  public static final int CircleProgressBar_progressArg = 9;
  public static final int CircleProgressBar_progressColor = 10;
  public static final int CircleProgressBar_qqRingColor = 11;
  public static final int CircleProgressBar_qqRingSize = 12;
  public static final int CircleProgressBar_ringBgColor = 13;
  public static final int CircleProgressBar_textTransform = 14;
  public static final int[] CircleProgressBar = { 2131034180, 2131034403, 2131034404, 2131034504, 2131034667, 2131034668, 2131034669, 2131034722, 2131034723, 2131034724, 2131034728, 2131034774, 2131034775, 2131034826, 2131035009 };
  /**
   * Twelve entries. selected_del_bg_color_press 10 is 2131034866 and selected_listgo_bg_color 11
   * is 2131034868. The skipped 2131034867 is View_selected_friend_title, index 62 of the View
   * array.
   */
  public static final int ColorButton_add_msg_bg_color = 0;
  public static final int ColorButton_add_msg_bg_color_press = 1;
  public static final int ColorButton_colorbutton_bg_color = 2;
  public static final int ColorButton_colorbutton_disable_select_color = 3;
  public static final int ColorButton_colorbutton_reply_bg_color = 4;
  public static final int ColorButton_colorbutton_text_disable_select_color = 5;
  public static final int ColorButton_colorbutton_write_bg_color = 6;
  public static final int ColorButton_mini_music_bg_color = 7;
  public static final int ColorButton_mini_music_bg_color_press = 8;
  public static final int ColorButton_selected_del_bg_color = 9;
  public static final int ColorButton_selected_del_bg_color_press = 10;
  public static final int ColorButton_selected_listgo_bg_color = 11;
  public static final int[] ColorButton = { 2131034135, 2131034136, 2131034280, 2131034281, 2131034282, 2131034283, 2131034284, 2131034630, 2131034631, 2131034865, 2131034866, 2131034868 };
  /**
   * Indexes 0 to 12 are the gap-free ids 2131034285 to 2131034297, so index equals id minus
   * 2131034285 only up to 12. slide_view_dot 13 jumps to 2131034905 and upload_button_cancel 14 to
   * 2131035103, where the shortcut no longer holds.
   */
  public static final int ColorImageView_colorimage_bg_color = 0;
  public static final int ColorImageView_colorimage_bg_color_for_watermark = 1;
  public static final int ColorImageView_colorimage_feed_down_up = 2;
  public static final int ColorImageView_colorimage_indicator_bg_color = 3;
  public static final int ColorImageView_colorimage_right_arrow = 4;
  public static final int ColorImageView_colorimage_select_color = 5;
  public static final int ColorImageView_colorimage_speech_searchfriend_virtualframe = 6;
  public static final int ColorImageView_colorimage_srcover_bg_color = 7;
  public static final int ColorImageView_colorimage_tab_color = 8;
  public static final int ColorImageView_colorimage_uploading_bg_color = 9;
  public static final int ColorImageView_colorimage_white_tab_color = 10;
  public static final int ColorImageView_colorimage_write_bg_color = 11;
  public static final int ColorImageView_colorimage_write_sign_color = 12;
  public static final int ColorImageView_slide_view_dot = 13;
  public static final int ColorImageView_upload_button_cancel = 14;
  public static final int[] ColorImageView = { 2131034285, 2131034286, 2131034287, 2131034288, 2131034289, 2131034290, 2131034291, 2131034292, 2131034293, 2131034294, 2131034295, 2131034296, 2131034297, 2131034905, 2131035103 };
  /**
   * colorlinear_bg_color 0 is 2131034298, one above ColorImageView's last run id 2131034297.
   */
  public static final int ColorLinearLayout_colorlinear_bg_color = 0;
  public static final int[] ColorLinearLayout = { 2131034298 };
  /**
   * Seven entries. bubble_bg_color 0 is 2131034219, the four checkin_title ids 1 to 4 are
   * 2131034250 to 2131034253, and text_more_color 6 is 2131035020.
   */
  public static final int ColorTextView_bubble_bg_color = 0;
  public static final int ColorTextView_checkin_title_select_bg_color = 1;
  public static final int ColorTextView_checkin_title_select_text_color = 2;
  public static final int ColorTextView_checkin_title_unselect_bg_color = 3;
  public static final int ColorTextView_checkin_title_unselect_text_color = 4;
  public static final int ColorTextView_mini_cert_text_color = 5;
  public static final int ColorTextView_text_more_color = 6;
  public static final int[] ColorTextView = { 2131034219, 2131034250, 2131034251, 2131034252, 2131034253, 2131034627, 2131035020 };
  /**
   * tips_bg_color 0 is 2131035057, the only entry.
   */
  public static final int ColorTipsView_tips_bg_color = 0;
  public static final int[] ColorTipsView = { 2131035057 };
  /**
   * comment_item_color 0 is 2131034302 and comment_item_selector_color 1 is 2131034303. LikesView
   * keeps the same two-slot shape with ids 2131034537 and 2131034538.
   */
  public static final int CommentsView_comment_item_color = 0;
  public static final int CommentsView_comment_item_selector_color = 1;
  public static final int[] CommentsView = { 2131034302, 2131034303 };
  /**
   * columnWidth 0 is 2131034299, horizontalSpacing 1 is 2131034477, and verticalSpacing 4 is
   * 2131035106. Five entries in name order, which here matches id order.
   */
  public static final int CustomGridLayout_columnWidth = 0;
  public static final int CustomGridLayout_horizontalSpacing = 1;
  public static final int CustomGridLayout_numColumns = 2;
  public static final int CustomGridLayout_stretchMode = 3;
  public static final int CustomGridLayout_verticalSpacing = 4;
  public static final int[] CustomGridLayout = { 2131034299, 2131034477, 2131034661, 2131034938, 2131035106 };
  /**
   * android_background at 0 is 16842964. titleTextColor at 4 is 2131035061, the same id that
   * checkLayout holds at index 5, so one attribute reads from two slots in two groups.
   */
  public static final int DailyTitleBar_android_background = 0;
  public static final int DailyTitleBar_endDrawable = 1;
  public static final int DailyTitleBar_startDrawable = 2;
  public static final int DailyTitleBar_title = 3;
  public static final int DailyTitleBar_titleTextColor = 4;
  public static final int[] DailyTitleBar = { 16842964, 2131034388, 2131034936, 2131035058, 2131035061 };
  /**
   * Eighteen entries. calendarHeight 0 is 2131034229, the seven color ids 1 to 7 run from
   * 2131034273 to 2131034279, headerMonthHeight 12 is 2131034473, and textSizeMonth 17 is
   * 2131035007.
   */
  public static final int DatePickerView_calendarHeight = 0;
  public static final int DatePickerView_colorCurrentDay = 1;
  public static final int DatePickerView_colorDayName = 2;
  public static final int DatePickerView_colorMonthName = 3;
  public static final int DatePickerView_colorNormalDay = 4;
  public static final int DatePickerView_colorPreviousDay = 5;
  public static final int DatePickerView_colorSelectedDayBackground = 6;
  public static final int DatePickerView_colorSelectedDayText = 7;
  public static final int DatePickerView_currentDaySelected = 8;
  public static final int DatePickerView_drawRoundRect = 9;
  public static final int DatePickerView_enablePreviousDay = 10;
  public static final int DatePickerView_firstMonth = 11;
  public static final int DatePickerView_headerMonthHeight = 12;
  public static final int DatePickerView_lastMonth = 13;
  public static final int DatePickerView_selectedDayRadius = 14;
  public static final int DatePickerView_textSizeDay = 15;
  public static final int DatePickerView_textSizeDayName = 16;
  public static final int DatePickerView_textSizeMonth = 17;
  public static final int[] DatePickerView = { 2131034229, 2131034273, 2131034274, 2131034275, 2131034276, 2131034277, 2131034278, 2131034279, 2131034324, 2131034372, 2131034386, 2131034414, 2131034473, 2131034519, 2131034864, 2131035005, 2131035006, 2131035007 };
  /**
   * measureAtMost 0 is 2131034613.
   */
  public static final int DingdongListView_measureAtMost = 0;
  public static final int[] DingdongListView = { 2131034613 };
  /**
   * Four consecutive ids, 2131034734 to 2131034737, for the icon drawable, icon visibility, text
   * and text visibility.
   */
  public static final int DingdongPromptView_promptIconDrawable = 0;
  public static final int DingdongPromptView_promptIconVisibility = 1;
  public static final int DingdongPromptView_promptText = 2;
  public static final int DingdongPromptView_promptTextVisibility = 3;
  public static final int[] DingdongPromptView = { 2131034734, 2131034735, 2131034736, 2131034737 };
  /**
   * Fifteen gap-free ids, 2131034338 to 2131034352, so index equals id minus 2131034338. For
   * example, repeatCount 10 reads 2131034348.
   */
  public static final int DiniFlyAnimationView_dinifly_autoPlay = 0;
  public static final int DiniFlyAnimationView_dinifly_cacheStrategy = 1;
  public static final int DiniFlyAnimationView_dinifly_colorFilter = 2;
  public static final int DiniFlyAnimationView_dinifly_enableMergePathsForKitKatAndAbove = 3;
  public static final int DiniFlyAnimationView_dinifly_fileName = 4;
  public static final int DiniFlyAnimationView_dinifly_imageAssetsFolder = 5;
  public static final int DiniFlyAnimationView_dinifly_loop = 6;
  public static final int DiniFlyAnimationView_dinifly_progress = 7;
  public static final int DiniFlyAnimationView_dinifly_rawRes = 8;
  public static final int DiniFlyAnimationView_dinifly_renderMode = 9;
  public static final int DiniFlyAnimationView_dinifly_repeatCount = 10;
  public static final int DiniFlyAnimationView_dinifly_repeatMode = 11;
  public static final int DiniFlyAnimationView_dinifly_scale = 12;
  public static final int DiniFlyAnimationView_dinifly_speed = 13;
  public static final int DiniFlyAnimationView_dinifly_url = 14;
  public static final int[] DiniFlyAnimationView = { 2131034338, 2131034339, 2131034340, 2131034341, 2131034342, 2131034343, 2131034344, 2131034345, 2131034346, 2131034347, 2131034348, 2131034349, 2131034350, 2131034351, 2131034352 };
  /**
   * Nineteen entries. click_remove_id 0 is 2131034269 and collapsed_height 1 is 2131034271; the
   * 2131034270 between them is ExpandableTextView_collapseText. drag_scroll_start 4 is 2131034368,
   * just after RefreshLayout_drag_ratio 2131034367. use_default_controller 18 is 2131035105.
   */
  public static final int DragSortListView_click_remove_id = 0;
  public static final int DragSortListView_collapsed_height = 1;
  public static final int DragSortListView_drag_enabled = 2;
  public static final int DragSortListView_drag_handle_id = 3;
  public static final int DragSortListView_drag_scroll_start = 4;
  public static final int DragSortListView_drag_start_mode = 5;
  public static final int DragSortListView_drop_animation_duration = 6;
  public static final int DragSortListView_fling_handle_id = 7;
  public static final int DragSortListView_float_alpha = 8;
  public static final int DragSortListView_float_background_color = 9;
  public static final int DragSortListView_ignore_delete_enabled = 10;
  public static final int DragSortListView_max_drag_scroll_speed = 11;
  public static final int DragSortListView_remove_animation_duration = 12;
  public static final int DragSortListView_remove_enabled = 13;
  public static final int DragSortListView_remove_mode = 14;
  public static final int DragSortListView_slide_shuffle_speed = 15;
  public static final int DragSortListView_sort_enabled = 16;
  public static final int DragSortListView_track_drag_sort = 17;
  public static final int DragSortListView_use_default_controller = 18;
  public static final int[] DragSortListView = { 2131034269, 2131034271, 2131034365, 2131034366, 2131034368, 2131034369, 2131034373, 2131034417, 2131034418, 2131034419, 2131034482, 2131034610, 2131034808, 2131034809, 2131034810, 2131034904, 2131034914, 2131035072, 2131035105 };
  /**
   * canvasBgColor 0 is 2131034230. drawLineColor 1 and drawLineWidth 2 are the consecutive ids
   * 2131034370 and 2131034371.
   */
  public static final int DrawActionView_canvasBgColor = 0;
  public static final int DrawActionView_drawLineColor = 1;
  public static final int DrawActionView_drawLineWidth = 2;
  public static final int[] DrawActionView = { 2131034230, 2131034370, 2131034371 };
  /**
   * edge_position 0 is 2131034375 and edge_width 1 is 2131034376.
   */
  public static final int EdgeTransparentView_edge_position = 0;
  public static final int EdgeTransparentView_edge_width = 1;
  public static final int[] EdgeTransparentView = { 2131034375, 2131034376 };
  /**
   * Despite the group name, both entries are app ids: clearFocusOnBack 0 is 2131034268 and
   * maxLength 1 is 2131034609. No framework ids appear here.
   */
  public static final int EditText_clearFocusOnBack = 0;
  public static final int EditText_maxLength = 1;
  public static final int[] EditText = { 2131034268, 2131034609 };
  /**
   * alignCenter 0 is 2131034145, end_str_width 1 is 2131034390, and maxlines 2 is 2131034612.
   */
  public static final int EllipsizingTextView_alignCenter = 0;
  public static final int EllipsizingTextView_end_str_width = 1;
  public static final int EllipsizingTextView_maxlines = 2;
  public static final int[] EllipsizingTextView = { 2131034145, 2131034390, 2131034612 };
  /**
   * emo_icon_alignment 0 is 2131034382 and emo_icon_scale 1 is 2131034383.
   */
  public static final int EmoText_emo_icon_alignment = 0;
  public static final int EmoText_emo_icon_scale = 1;
  public static final int[] EmoText = { 2131034382, 2131034383 };
  /**
   * gravity at 3 is 2131034468, the same id that Gallery, ExtendGallery and MyGallery use for
   * gravity, each at its own index.
   */
  public static final int ExpandableEntranceLayout_childSize = 0;
  public static final int ExpandableEntranceLayout_expandRadius = 1;
  public static final int ExpandableEntranceLayout_fromDegree = 2;
  public static final int ExpandableEntranceLayout_gravity = 3;
  public static final int ExpandableEntranceLayout_offAnimDuration = 4;
  public static final int ExpandableEntranceLayout_onAnimDuration = 5;
  public static final int ExpandableEntranceLayout_toDegree = 6;
  public static final int[] ExpandableEntranceLayout = { 2131034254, 2131034395, 2131034430, 2131034468, 2131034664, 2131034666, 2131035064 };
  /**
   * expandText 3 here is 2131034396, while ExpandableTextViewAttr_expandedText is 2131034397. The
   * two groups read different attributes, even though the names look alike.
   */
  public static final int ExpandableTextView_animAlphaStart = 0;
  public static final int ExpandableTextView_animDuration = 1;
  public static final int ExpandableTextView_collapseText = 2;
  public static final int ExpandableTextView_expandText = 3;
  public static final int ExpandableTextView_maxCollapsedLines = 4;
  public static final int[] ExpandableTextView = { 2131034154, 2131034155, 2131034270, 2131034396, 2131034604 };
  /**
   * expandDuration 0 is 2131034392, expandedText 1 is 2131034397, maxExpandLines 2 is 2131034606,
   * and noExpandText 3 is 2131034658.
   */
  public static final int ExpandableTextViewAttr_expandDuration = 0;
  public static final int ExpandableTextViewAttr_expandedText = 1;
  public static final int ExpandableTextViewAttr_maxExpandLines = 2;
  public static final int ExpandableTextViewAttr_noExpandText = 3;
  public static final int[] ExpandableTextViewAttr = { 2131034392, 2131034397, 2131034606, 2131034658 };
  /**
   * Same single id as AbsSpinner, 2131034391 at index 0. The array is a separate object with equal
   * contents.
   */
  public static final int ExtendAbsSpinner_entries = 0;
  public static final int[] ExtendAbsSpinner = { 2131034391 };
  /**
   * VoiceWaveType 0 is 2131034116.
   */
  public static final int ExtendFriendView_VoiceWaveType = 0;
  public static final int[] ExtendFriendView = { 2131034116 };
  /**
   * The same four ids as Gallery, but without Gallery's leading framework entry. As a result,
   * every index here is one lower: gravity is 1 here and 2 in Gallery, both for 2131034468.
   */
  public static final int ExtendGallery_animationDuration = 0;
  public static final int ExtendGallery_gravity = 1;
  public static final int ExtendGallery_spacing = 2;
  public static final int ExtendGallery_unselectedAlpha = 3;
  public static final int[] ExtendGallery = { 2131034163, 2131034468, 2131034916, 2131035102 };
  /**
   * mediaOverlay 0 is 2131034614.
   */
  public static final int FaceFocusAnim_mediaOverlay = 0;
  public static final int[] FaceFocusAnim = { 2131034614 };
  /**
   * showForwardIcon 0 is 2131034891. It sits between the two ids 2131034890 and 2131034892 of a
   * list view group further down, which shows again that groups do not own id blocks.
   */
  public static final int FeedContent_showForwardIcon = 0;
  public static final int[] FeedContent = { 2131034891 };
  /**
   * Thirteen entries. actionTextColor 0 is 2131034117, the two address entries 2 and 3 are
   * 2131034143 and 2131034144, and timeTextSize 12 is 2131035052.
   */
  public static final int FeedTitle_actionTextColor = 0;
  public static final int FeedTitle_actionTextSize = 1;
  public static final int FeedTitle_adressTextColor = 2;
  public static final int FeedTitle_adressTextSize = 3;
  public static final int FeedTitle_buttonText = 4;
  public static final int FeedTitle_defaultAvatar = 5;
  public static final int FeedTitle_needAction = 6;
  public static final int FeedTitle_needAdress = 7;
  public static final int FeedTitle_needLeftButton = 8;
  public static final int FeedTitle_nickNameTextColor = 9;
  public static final int FeedTitle_nickNameTextSize = 10;
  public static final int FeedTitle_timeTextColor = 11;
  public static final int FeedTitle_timeTextSize = 12;
  public static final int[] FeedTitle = { 2131034117, 2131034118, 2131034143, 2131034144, 2131034222, 2131034331, 2131034647, 2131034648, 2131034651, 2131034656, 2131034657, 2131035051, 2131035052 };
  /**
   * ratioH 0 is 2131034785 and ratioW 1 is 2131034787. FixedWidthRatioFrameLayout's ratioHeight
   * 2131034786 and ratioWidth 2131034788 interleave with them, so similar names do not share ids.
   */
  public static final int FixWidthRatioRelativeLayout_ratioH = 0;
  public static final int FixWidthRatioRelativeLayout_ratioW = 1;
  public static final int[] FixWidthRatioRelativeLayout = { 2131034785, 2131034787 };
  /**
   * bounceDelay 0 is 2131034216, damping 1 is 2131034330, and triggerOverScrollThreshold 4 is
   * 2131035077.
   */
  public static final int FixedBounceScrollView_bounceDelay = 0;
  public static final int FixedBounceScrollView_damping = 1;
  public static final int FixedBounceScrollView_incrementalDamping = 2;
  public static final int FixedBounceScrollView_scrollOrientation = 3;
  public static final int FixedBounceScrollView_triggerOverScrollThreshold = 4;
  public static final int[] FixedBounceScrollView = { 2131034216, 2131034330, 2131034490, 2131034858, 2131035077 };
  /**
   * ratioHeight 0 is 2131034786, ratioWidth 1 is 2131034788, and roundRadius 2 is 2131034846.
   */
  public static final int FixedWidthRatioFrameLayout_ratioHeight = 0;
  public static final int FixedWidthRatioFrameLayout_ratioWidth = 1;
  public static final int FixedWidthRatioFrameLayout_roundRadius = 2;
  public static final int[] FixedWidthRatioFrameLayout = { 2131034786, 2131034788, 2131034846 };
  /**
   * FlowLayout_LayoutParams is its own array, separate from FlowLayout. These indexes belong only
   * with that array: layout_breakLine 0 is 2131034522 and layout_horizontalSpacing 1 is
   * 2131034524. The skipped ids 2131034523 and 2131034525 are ScaleFitXYFrameLayout's weights.
   */
  public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
  public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
  public static final int[] FlowLayout_LayoutParams = { 2131034522, 2131034524 };
  /**
   * Both entries are framework ids: horizontalSpacing 0 is 16843028 and verticalSpacing 1 is
   * 16843029.
   */
  public static final int FlowLayout_android_horizontalSpacing = 0;
  public static final int FlowLayout_android_verticalSpacing = 1;
  public static final int[] FlowLayout = { 16843028, 16843029 };
  /**
   * Six entries. The hint ids 0 and 1 are 2131034393 and 2131034394, the fold ids 2 to 4 are
   * 2131034421 to 2131034423, and initHintStatus 5 is 2131034502.
   */
  public static final int FoldableTextView_expandHintColor = 0;
  public static final int FoldableTextView_expandHintText = 1;
  public static final int FoldableTextView_foldHintColor = 2;
  public static final int FoldableTextView_foldHintText = 3;
  public static final int FoldableTextView_foldLines = 4;
  public static final int FoldableTextView_initHintStatus = 5;
  public static final int[] FoldableTextView = { 2131034393, 2131034394, 2131034421, 2131034422, 2131034423, 2131034502 };
  /**
   * The three android_ entries take indexes 0 to 2 in numeric order: textSize 16842901, textColor
   * 16842904 and text 16843087. The folder entries follow at 3 to 5 with the ids 2131034424 to
   * 2131034426.
   */
  public static final int FolderTextView_android_text = 2;
  public static final int FolderTextView_android_textColor = 1;
  public static final int FolderTextView_android_textSize = 0;
  public static final int FolderTextView_folderHintColor = 3;
  public static final int FolderTextView_folderHintText = 4;
  public static final int FolderTextView_folderLines = 5;
  public static final int[] FolderTextView = { 16842901, 16842904, 16843087, 2131034424, 2131034425, 2131034426 };
  /**
   * Twenty-four entries. leftIcon 7 is 2131034526, leftIconHeight 8 is 2131034527, and
   * leftIconWidth 9 is 2131034530. switchText 23 is the last entry, 2131034958.
   */
  public static final int FormItem_background = 0;
  public static final int FormItem_bgType = 1;
  public static final int FormItem_customHeight = 2;
  public static final int FormItem_customPadding = 3;
  public static final int FormItem_editHint = 4;
  public static final int FormItem_editMinWidth = 5;
  public static final int FormItem_firstLineText = 6;
  public static final int FormItem_leftIcon = 7;
  public static final int FormItem_leftIconHeight = 8;
  public static final int FormItem_leftIconWidth = 9;
  public static final int FormItem_leftText = 10;
  public static final int FormItem_leftTextColor = 11;
  public static final int FormItem_needFocusBg = 12;
  public static final int FormItem_needSetHeght = 13;
  public static final int FormItem_rightIcon = 14;
  public static final int FormItem_rightIconHeight = 15;
  public static final int FormItem_rightIconWidth = 16;
  public static final int FormItem_rightText = 17;
  public static final int FormItem_rightTextColor = 18;
  public static final int FormItem_secondLineText = 19;
  public static final int FormItem_showArrow = 20;
  public static final int FormItem_switchChecked = 21;
  public static final int FormItem_switchSubText = 22;
  public static final int FormItem_switchText = 23;
  public static final int[] FormItem = { 2131034187, 2131034197, 2131034326, 2131034328, 2131034377, 2131034379, 2131034410, 2131034526, 2131034527, 2131034530, 2131034532, 2131034533, 2131034649, 2131034652, 2131034815, 2131034816, 2131034819, 2131034821, 2131034822, 2131034860, 2131034887, 2131034951, 2131034956, 2131034958 };
  /**
   * This group reuses six of BubbleUpFrameAnimView's ids. It drops animHeight (2131034156) and
   * animWidth (2131034161), so animSpeed is 3 here and 4 there for the same id 2131034160.
   * keepLastFrameWhileEnd 5 is 2131034516.
   */
  public static final int FrameAnimView_animHeightCnt = 0;
  public static final int FrameAnimView_animImageSrc = 1;
  public static final int FrameAnimView_animImageUrl = 2;
  public static final int FrameAnimView_animSpeed = 3;
  public static final int FrameAnimView_animWidthCnt = 4;
  public static final int FrameAnimView_keepLastFrameWhileEnd = 5;
  public static final int[] FrameAnimView = { 2131034157, 2131034158, 2131034159, 2131034160, 2131034162, 2131034516 };
  /**
   * is_smallscreen 0 is 2131034507.
   */
  public static final int GLRootView_is_smallscreen = 0;
  public static final int[] GLRootView = { 2131034507 };
  /**
   * galleryItemBackground at 0 is 16842828, the smallest id in the array. It pushes the shared ids
   * 2131034163, 2131034468, 2131034916 and 2131035102 to indexes 1 to 4.
   */
  public static final int Gallery_android_galleryItemBackground = 0;
  public static final int Gallery_animationDuration = 1;
  public static final int Gallery_gravity = 2;
  public static final int Gallery_spacing = 3;
  public static final int Gallery_unselectedAlpha = 4;
  public static final int[] Gallery = { 16842828, 2131034163, 2131034468, 2131034916, 2131035102 };
  /**
   * Gallery1 and GalleryPhoto each hold only 16842828, the same id that Gallery puts at index 0.
   */
  public static final int Gallery1_android_galleryItemBackground = 0;
  public static final int[] Gallery1 = { 16842828 };
  public static final int GalleryPhoto_android_galleryItemBackground = 0;
  public static final int[] GalleryPhoto = { 16842828 };
  /**
   * Twenty-two gap-free ids, 2131034432 to 2131034453, so index equals id minus 2131034432; for
   * example, gest_maxZoom 11 reads 2131034443. GestureView declares an array with equal contents
   * and equal indexes.
   */
  public static final int GestureFrameLayout_gest_animationDuration = 0;
  public static final int GestureFrameLayout_gest_boundsType = 1;
  public static final int GestureFrameLayout_gest_disableBounds = 2;
  public static final int GestureFrameLayout_gest_disableGestures = 3;
  public static final int GestureFrameLayout_gest_doubleTapEnabled = 4;
  public static final int GestureFrameLayout_gest_doubleTapZoom = 5;
  public static final int GestureFrameLayout_gest_exitEnabled = 6;
  public static final int GestureFrameLayout_gest_fillViewport = 7;
  public static final int GestureFrameLayout_gest_fitMethod = 8;
  public static final int GestureFrameLayout_gest_flingEnabled = 9;
  public static final int GestureFrameLayout_gest_gravity = 10;
  public static final int GestureFrameLayout_gest_maxZoom = 11;
  public static final int GestureFrameLayout_gest_minZoom = 12;
  public static final int GestureFrameLayout_gest_movementAreaHeight = 13;
  public static final int GestureFrameLayout_gest_movementAreaWidth = 14;
  public static final int GestureFrameLayout_gest_overscrollX = 15;
  public static final int GestureFrameLayout_gest_overscrollY = 16;
  public static final int GestureFrameLayout_gest_overzoomFactor = 17;
  public static final int GestureFrameLayout_gest_panEnabled = 18;
  public static final int GestureFrameLayout_gest_restrictRotation = 19;
  public static final int GestureFrameLayout_gest_rotationEnabled = 20;
  public static final int GestureFrameLayout_gest_zoomEnabled = 21;
  public static final int[] GestureFrameLayout = { 2131034432, 2131034433, 2131034434, 2131034435, 2131034436, 2131034437, 2131034438, 2131034439, 2131034440, 2131034441, 2131034442, 2131034443, 2131034444, 2131034445, 2131034446, 2131034447, 2131034448, 2131034449, 2131034450, 2131034451, 2131034452, 2131034453 };
  /**
   * This array holds the same twenty-two ids as GestureFrameLayout and is a separate array object.
   * A change to one group's attributes needs the same change in the other to keep their indexes
   * equal.
   */
  public static final int GestureView_gest_animationDuration = 0;
  public static final int GestureView_gest_boundsType = 1;
  public static final int GestureView_gest_disableBounds = 2;
  public static final int GestureView_gest_disableGestures = 3;
  public static final int GestureView_gest_doubleTapEnabled = 4;
  public static final int GestureView_gest_doubleTapZoom = 5;
  public static final int GestureView_gest_exitEnabled = 6;
  public static final int GestureView_gest_fillViewport = 7;
  public static final int GestureView_gest_fitMethod = 8;
  public static final int GestureView_gest_flingEnabled = 9;
  public static final int GestureView_gest_gravity = 10;
  public static final int GestureView_gest_maxZoom = 11;
  public static final int GestureView_gest_minZoom = 12;
  public static final int GestureView_gest_movementAreaHeight = 13;
  public static final int GestureView_gest_movementAreaWidth = 14;
  public static final int GestureView_gest_overscrollX = 15;
  public static final int GestureView_gest_overscrollY = 16;
  public static final int GestureView_gest_overzoomFactor = 17;
  public static final int GestureView_gest_panEnabled = 18;
  public static final int GestureView_gest_restrictRotation = 19;
  public static final int GestureView_gest_rotationEnabled = 20;
  public static final int GestureView_gest_zoomEnabled = 21;
  public static final int[] GestureView = { 2131034432, 2131034433, 2131034434, 2131034435, 2131034436, 2131034437, 2131034438, 2131034439, 2131034440, 2131034441, 2131034442, 2131034443, 2131034444, 2131034445, 2131034446, 2131034447, 2131034448, 2131034449, 2131034450, 2131034451, 2131034452, 2131034453 };
  /**
   * src 0 here is 2131034920, an app id. It is a separate attribute from the framework id 16843033
   * used by ImageElement_android_src.
   */
  public static final int GiftBackgroundImage_src = 0;
  public static final int[] GiftBackgroundImage = { 2131034920 };
  /**
   * glowViewDrawable 0 is 2131034454, innerViewDrawable 1 is 2131034505, and multipleX 2 and
   * multipleY 3 are 2131034642 and 2131034643.
   */
  public static final int GlowView_glowViewDrawable = 0;
  public static final int GlowView_innerViewDrawable = 1;
  public static final int GlowView_multipleX = 2;
  public static final int GlowView_multipleY = 3;
  public static final int[] GlowView = { 2131034454, 2131034505, 2131034642, 2131034643 };
  /**
   * gradientAnimEndColor 0 is 2131034463 and gradientAnimStartColor 1 is 2131034464.
   * VariableGradientView_gradientShape 2131034465 and gradientTextViewDefinedAttr's 2131034466 and
   * 2131034467 follow right after.
   */
  public static final int GradientAnimTextView_gradientAnimEndColor = 0;
  public static final int GradientAnimTextView_gradientAnimStartColor = 1;
  public static final int[] GradientAnimTextView = { 2131034463, 2131034464 };
  /**
   * penetrateTouch 0 is 2131034700 and stretchable 1 is 2131034939. No framework ids appear here
   * despite the group name.
   */
  public static final int GridView_penetrateTouch = 0;
  public static final int GridView_stretchable = 1;
  public static final int[] GridView = { 2131034700, 2131034939 };
  /**
   * Eleven entries. The eight gp ids 0 to 7 run from 2131034455 to 2131034462. pageBackground 8
   * and pageBackgroundMode 9 are 2131034673 and 2131034674, and pageMargin 10 is 2131034676; the
   * skipped 2131034675 is CirclePageIndicator_pageColor.
   */
  public static final int GridViewPager_gpColumnStretchMode = 0;
  public static final int GridViewPager_gpColumnWidth = 1;
  public static final int GridViewPager_gpHorizontalSpacing = 2;
  public static final int GridViewPager_gpNumColumns = 3;
  public static final int GridViewPager_gpNumRows = 4;
  public static final int GridViewPager_gpRowHeight = 5;
  public static final int GridViewPager_gpRowStretchMode = 6;
  public static final int GridViewPager_gpVerticalSpacing = 7;
  public static final int GridViewPager_pageBackground = 8;
  public static final int GridViewPager_pageBackgroundMode = 9;
  public static final int GridViewPager_pageMargin = 10;
  public static final int[] GridViewPager = { 2131034455, 2131034456, 2131034457, 2131034458, 2131034459, 2131034460, 2131034461, 2131034462, 2131034673, 2131034674, 2131034676 };
  /**
   * itemCurrTextColor 0 is 2131034508, itemTextColor 1 is 2131034511, and itemTextSize 2 is
   * 2131034512. photos_Gallery's 2131034509, 2131034510 and 2131034513 interleave with them.
   */
  public static final int HorizontalItemIndicator_itemCurrTextColor = 0;
  public static final int HorizontalItemIndicator_itemTextColor = 1;
  public static final int HorizontalItemIndicator_itemTextSize = 2;
  public static final int[] HorizontalItemIndicator = { 2131034508, 2131034511, 2131034512 };
  /**
   * fadingEdgeLength 0 is 16842976, divider 1 is 16843049, and requiresFadingEdge 2 is 16843685.
   * The app id dividerWidth comes last at 3 as 2131034362.
   */
  public static final int HorizontalListView_android_divider = 1;
  public static final int HorizontalListView_android_fadingEdgeLength = 0;
  public static final int HorizontalListView_android_requiresFadingEdge = 2;
  public static final int HorizontalListView_dividerWidth = 3;
  public static final int[] HorizontalListView = { 16842976, 16843049, 16843685, 2131034362 };
  /**
   * src 0 is 16843033, scaleType 1 is 16843037, and tint 2 is 16843041. This is why scaleType
   * holds 1 even though its constant is declared first.
   */
  public static final int ImageElement_android_scaleType = 1;
  public static final int ImageElement_android_src = 0;
  public static final int ImageElement_android_tint = 2;
  public static final int[] ImageElement = { 16843033, 16843037, 16843041 };
  /**
   * Seven entries in numeric order: icon 16842754, textSize 16842901, textColor 16842904,
   * orientation 16842948, spacing 16843027, text 16843087. The only app id, imageTextRelation
   * 2131034483, ends the array at 6.
   */
  public static final int ImageTextButton_android_icon = 0;
  public static final int ImageTextButton_android_orientation = 3;
  public static final int ImageTextButton_android_spacing = 4;
  public static final int ImageTextButton_android_text = 5;
  public static final int ImageTextButton_android_textColor = 2;
  public static final int ImageTextButton_android_textSize = 1;
  public static final int ImageTextButton_imageTextRelation = 6;
  public static final int[] ImageTextButton = { 16842754, 16842901, 16842904, 16842948, 16843027, 16843087, 2131034483 };
  /**
   * Eight gap-free ids, 2131034893 to 2131034900, for the sidebar attributes. For example,
   * sidebarTipsDrawable 7 reads 2131034900.
   */
  public static final int IndexBar_sidebarBackgroundColor = 0;
  public static final int IndexBar_sidebarItemHeight = 1;
  public static final int IndexBar_sidebarTextColor = 2;
  public static final int IndexBar_sidebarTextColorChoose = 3;
  public static final int IndexBar_sidebarTextPadding = 4;
  public static final int IndexBar_sidebarTextSize = 5;
  public static final int IndexBar_sidebarTextSizeChoose = 6;
  public static final int IndexBar_sidebarTipsDrawable = 7;
  public static final int[] IndexBar = { 2131034893, 2131034894, 2131034895, 2131034896, 2131034897, 2131034898, 2131034899, 2131034900 };
  /**
   * count 0 is 2131034322, indicatorMargin 1 is 2131034494, and the two drawable entries 2 and 3
   * are 2131034499 and 2131034500.
   */
  public static final int IndexIndicatorView_count = 0;
  public static final int IndexIndicatorView_indicatorMargin = 1;
  public static final int IndexIndicatorView_indicatorSelectedDrawable = 2;
  public static final int IndexIndicatorView_indicatorUnSelectedDrawable = 3;
  public static final int[] IndexIndicatorView = { 2131034322, 2131034494, 2131034499, 2131034500 };
  /**
   * Six gap-free ids, 2131034137 to 2131034142, so additionTouchDelegateCount at 5 reads
   * 2131034142.
   */
  public static final int LargeTouchableAreaView_addition = 0;
  public static final int LargeTouchableAreaView_additionBottom = 1;
  public static final int LargeTouchableAreaView_additionLeft = 2;
  public static final int LargeTouchableAreaView_additionRight = 3;
  public static final int LargeTouchableAreaView_additionTop = 4;
  public static final int LargeTouchableAreaView_additionTouchDelegateCount = 5;
  public static final int[] LargeTouchableAreaView = { 2131034137, 2131034138, 2131034139, 2131034140, 2131034141, 2131034142 };
  /**
   * like_item_color 0 is 2131034537 and like_item_selector_color 1 is 2131034538.
   */
  public static final int LikesView_like_item_color = 0;
  public static final int LikesView_like_item_selector_color = 1;
  public static final int[] LikesView = { 2131034537, 2131034538 };
  /**
   * contentTextSize 0 is 2131034314, countLimit 1 is 2131034323, hint 2 is 2131034476, and
   * topTitle 4 is 2131035070.
   */
  public static final int LimitWordCountEditText_contentTextSize = 0;
  public static final int LimitWordCountEditText_countLimit = 1;
  public static final int LimitWordCountEditText_hint = 2;
  public static final int LimitWordCountEditText_singleLine = 3;
  public static final int LimitWordCountEditText_topTitle = 4;
  public static final int[] LimitWordCountEditText = { 2131034314, 2131034323, 2131034476, 2131034902, 2131035070 };
  /**
   * aspect 0 is 2131034169.
   */
  public static final int LockPatternView_aspect = 0;
  public static final int[] LockPatternView = { 2131034169 };
  /**
   * Nine gap-free ids, 2131034592 to 2131034600; markWidth 8 reads 2131034600.
   */
  public static final int Markable_mark = 0;
  public static final int Markable_markHeight = 1;
  public static final int Markable_markOffsetX = 2;
  public static final int Markable_markOffsetY = 3;
  public static final int Markable_markPosition = 4;
  public static final int Markable_markScaleType = 5;
  public static final int Markable_markVisible = 6;
  public static final int Markable_markVisibleWhenSelected = 7;
  public static final int Markable_markWidth = 8;
  public static final int[] Markable = { 2131034592, 2131034593, 2131034594, 2131034595, 2131034596, 2131034597, 2131034598, 2131034599, 2131034600 };
  /**
   * This group mirrors FormItem with Sdk-suffixed names and its own ids, and the sort order
   * differs: leftIconHeightSdk is 7 (2131034528) and leftIconSdk is 8 (2131034529), whereas
   * FormItem has leftIcon 7 and leftIconHeight 8. Copying index numbers from one group to the
   * other would read the wrong attribute.
   */
  public static final int MiniSdkFormItem_backgroundSdk = 0;
  public static final int MiniSdkFormItem_bgTypeSdk = 1;
  public static final int MiniSdkFormItem_customHeightSdk = 2;
  public static final int MiniSdkFormItem_customPaddingSdk = 3;
  public static final int MiniSdkFormItem_editHintSdk = 4;
  public static final int MiniSdkFormItem_editMinWidthSdk = 5;
  public static final int MiniSdkFormItem_firstLineTextSdk = 6;
  public static final int MiniSdkFormItem_leftIconHeightSdk = 7;
  public static final int MiniSdkFormItem_leftIconSdk = 8;
  public static final int MiniSdkFormItem_leftIconWidthSdk = 9;
  public static final int MiniSdkFormItem_leftTextColorSdk = 10;
  public static final int MiniSdkFormItem_leftTextSdk = 11;
  public static final int MiniSdkFormItem_needFocusBgSdk = 12;
  public static final int MiniSdkFormItem_needSetHeghtSdk = 13;
  public static final int MiniSdkFormItem_rightIconHeightSdk = 14;
  public static final int MiniSdkFormItem_rightIconSdk = 15;
  public static final int MiniSdkFormItem_rightIconWidthSdk = 16;
  public static final int MiniSdkFormItem_rightTextColorSdk = 17;
  public static final int MiniSdkFormItem_rightTextSdk = 18;
  public static final int MiniSdkFormItem_secondLineTextSdk = 19;
  public static final int MiniSdkFormItem_showArrowSdk = 20;
  public static final int MiniSdkFormItem_switchCheckedSdk = 21;
  public static final int MiniSdkFormItem_switchSubTextSdk = 22;
  public static final int MiniSdkFormItem_switchTextSdk = 23;
  public static final int[] MiniSdkFormItem = { 2131034190, 2131034198, 2131034327, 2131034329, 2131034378, 2131034380, 2131034412, 2131034528, 2131034529, 2131034531, 2131034534, 2131034535, 2131034650, 2131034653, 2131034817, 2131034818, 2131034820, 2131034823, 2131034824, 2131034862, 2131034888, 2131034952, 2131034957, 2131034960 };
  /**
   * Twenty-one gap-free ids, 2131034563 to 2131034583. lyricTextThinColor 20 reads 2131034583; the
   * next id, 2131034584, is SingleLyricView_lyric_type.
   */
  public static final int ModuleLyricView_lyricFoldLineMargin = 0;
  public static final int ModuleLyricView_lyricHiLightLyricBold = 1;
  public static final int ModuleLyricView_lyricHilightColor = 2;
  public static final int ModuleLyricView_lyricHilightHeight = 3;
  public static final int ModuleLyricView_lyricHilightSize = 4;
  public static final int ModuleLyricView_lyricHilightThinColor = 5;
  public static final int ModuleLyricView_lyricLeftAlign = 6;
  public static final int ModuleLyricView_lyricLeftAttachPadding = 7;
  public static final int ModuleLyricView_lyricLineHeight = 8;
  public static final int ModuleLyricView_lyricLineMargin = 9;
  public static final int ModuleLyricView_lyricLineNumbers = 10;
  public static final int ModuleLyricView_lyricLiteratim = 11;
  public static final int ModuleLyricView_lyricPadding = 12;
  public static final int ModuleLyricView_lyricScoreHighColor = 13;
  public static final int ModuleLyricView_lyricScoreLowColor = 14;
  public static final int ModuleLyricView_lyricScoreMiddleColor = 15;
  public static final int ModuleLyricView_lyricScrollable = 16;
  public static final int ModuleLyricView_lyricSingleLine = 17;
  public static final int ModuleLyricView_lyricTextColor = 18;
  public static final int ModuleLyricView_lyricTextSize = 19;
  public static final int ModuleLyricView_lyricTextThinColor = 20;
  public static final int[] ModuleLyricView = { 2131034563, 2131034564, 2131034565, 2131034566, 2131034567, 2131034568, 2131034569, 2131034570, 2131034571, 2131034572, 2131034573, 2131034574, 2131034575, 2131034576, 2131034577, 2131034578, 2131034579, 2131034580, 2131034581, 2131034582, 2131034583 };
  /**
   * imageViewBackground 0 is 2131034484 and label 1 is 2131034517.
   */
  public static final int MoodPicLabel_imageViewBackground = 0;
  public static final int MoodPicLabel_label = 1;
  public static final int[] MoodPicLabel = { 2131034484, 2131034517 };
  /**
   * Nine entries. bg_type 0 is 2131034202, the two image ids 2 and 3 are 2131034485 and
   * 2131034486, and right_margin 8 is 2131034825.
   */
  public static final int MultiLineItem_bg_type = 0;
  public static final int MultiLineItem_free_form = 1;
  public static final int MultiLineItem_image_height = 2;
  public static final int MultiLineItem_image_width = 3;
  public static final int MultiLineItem_left_margin = 4;
  public static final int MultiLineItem_line_num = 5;
  public static final int MultiLineItem_min_height = 6;
  public static final int MultiLineItem_picture_text_margin = 7;
  public static final int MultiLineItem_right_margin = 8;
  public static final int[] MultiLineItem = { 2131034202, 2131034428, 2131034485, 2131034486, 2131034536, 2131034544, 2131034625, 2131034701, 2131034825 };
  /**
   * The same single id, 2131034391, as AbsSpinner and ExtendAbsSpinner, at index 0.
   */
  public static final int MyAbsSpinner_entries = 0;
  public static final int[] MyAbsSpinner = { 2131034391 };
  /**
   * Equal contents to ExtendGallery, with the four ids at 0 to 3. Gallery holds the same ids one
   * slot later.
   */
  public static final int MyGallery_animationDuration = 0;
  public static final int MyGallery_gravity = 1;
  public static final int MyGallery_spacing = 2;
  public static final int MyGallery_unselectedAlpha = 3;
  public static final int[] MyGallery = { 2131034163, 2131034468, 2131034916, 2131035102 };
  /**
   * ocr_bottom_tab_image 0 is 2131034662 and ocr_bottom_tab_text 1 is 2131034663.
   */
  public static final int OCRBottomTabView_ocr_bottom_tab_image = 0;
  public static final int OCRBottomTabView_ocr_bottom_tab_text = 1;
  public static final int[] OCRBottomTabView = { 2131034662, 2131034663 };
  /**
   * The constant names repeat the group prefix: the array is OverlapLayout and the attributes are
   * OverlapLayout_pileWidth (2131034114) and OverlapLayout_vertivalSpace (2131034115).
   */
  public static final int OverlapLayout_OverlapLayout_pileWidth = 0;
  public static final int OverlapLayout_OverlapLayout_vertivalSpace = 1;
  public static final int[] OverlapLayout = { 2131034114, 2131034115 };
  /**
   * checked 0 is 2131034244 and text 1 is 2131034995. This text is an app id, not the framework id
   * 16843087.
   */
  public static final int PadQQCheckBox_checked = 0;
  public static final int PadQQCheckBox_text = 1;
  public static final int[] PadQQCheckBox = { 2131034244, 2131034995 };
  /**
   * The two ids 2131034681 and 2131034682 lie inside ParticipleView's range, between its
   * 2131034680 and 2131034683.
   */
  public static final int ParticipleBottomMenuView_participle_bottom_view_alpha_animation_duration = 0;
  public static final int ParticipleBottomMenuView_participle_bottom_view_style = 1;
  public static final int[] ParticipleBottomMenuView = { 2131034681, 2131034682 };
  /**
   * Twelve entries. alpha_animation_duration 0 is 2131034680, then indexes 1 to 11 run without a
   * gap from 2131034683 to 2131034693. Index equals id minus 2131034682 only from 1 onward.
   */
  public static final int ParticipleView_participle_alpha_animation_duration = 0;
  public static final int ParticipleView_participle_fill_animation_duration = 1;
  public static final int ParticipleView_participle_horizontal_spacing = 2;
  public static final int ParticipleView_participle_item_bg_radius = 3;
  public static final int ParticipleView_participle_item_selected_text_color = 4;
  public static final int ParticipleView_participle_item_text_horizontal_padding = 5;
  public static final int ParticipleView_participle_item_text_size = 6;
  public static final int ParticipleView_participle_item_text_vertical_padding = 7;
  public static final int ParticipleView_participle_item_unselected_text_color = 8;
  public static final int ParticipleView_participle_selected_item_bg_color = 9;
  public static final int ParticipleView_participle_unselected_item_bg_color = 10;
  public static final int ParticipleView_participle_vertical_spacing = 11;
  public static final int[] ParticipleView = { 2131034680, 2131034683, 2131034684, 2131034685, 2131034686, 2131034687, 2131034688, 2131034689, 2131034690, 2131034691, 2131034692, 2131034693 };
  /**
   * Equal contents to RoundBackgroundTextView: 2131034842, 2131034843, 2131034847 and 2131034848.
   * The skipped 2131034844 and 2131034845 belong to SquareRoundImageView, and 2131034846 to
   * FixedWidthRatioFrameLayout.
   */
  public static final int PressEffectRoundImageView_roundBackgroundColor = 0;
  public static final int PressEffectRoundImageView_roundBackgroundRadius = 1;
  public static final int PressEffectRoundImageView_roundStrokeColor = 2;
  public static final int PressEffectRoundImageView_roundStrokeWidth = 3;
  public static final int[] PressEffectRoundImageView = { 2131034842, 2131034843, 2131034847, 2131034848 };
  /**
   * bgcolor 0 is 2131034203, the two loaded ids 1 and 2 are 2131034555 and 2131034556, radius 3 is
   * 2131034782, and toloadwidth 7 is 2131035066.
   */
  public static final int ProgressCircle_bgcolor = 0;
  public static final int ProgressCircle_loadedcolor = 1;
  public static final int ProgressCircle_loadedwidth = 2;
  public static final int ProgressCircle_radius = 3;
  public static final int ProgressCircle_textcolor = 4;
  public static final int ProgressCircle_textsize = 5;
  public static final int ProgressCircle_toloadcolor = 6;
  public static final int ProgressCircle_toloadwidth = 7;
  public static final int[] ProgressCircle = { 2131034203, 2131034555, 2131034556, 2131034782, 2131035042, 2131035043, 2131035065, 2131035066 };
  /**
   * The three android_ ids fill 0 to 2 in numeric order. The ppv entries follow at 3 to 18 as the
   * gap-free ids 2131034703 to 2131034718, so ppvMax 7 reads 2131034707.
   */
  public static final int ProgressPieView_android_text = 2;
  public static final int ProgressPieView_android_textColor = 1;
  public static final int ProgressPieView_android_textSize = 0;
  public static final int ProgressPieView_ppvBackgroundColor = 3;
  public static final int ProgressPieView_ppvCounterclockwise = 4;
  public static final int ProgressPieView_ppvImage = 5;
  public static final int ProgressPieView_ppvInverted = 6;
  public static final int ProgressPieView_ppvMax = 7;
  public static final int ProgressPieView_ppvProgress = 8;
  public static final int ProgressPieView_ppvProgressColor = 9;
  public static final int ProgressPieView_ppvProgressFillType = 10;
  public static final int ProgressPieView_ppvProgressPreColor = 11;
  public static final int ProgressPieView_ppvProgressWidth = 12;
  public static final int ProgressPieView_ppvShowStroke = 13;
  public static final int ProgressPieView_ppvShowText = 14;
  public static final int ProgressPieView_ppvStartAngle = 15;
  public static final int ProgressPieView_ppvStrokeColor = 16;
  public static final int ProgressPieView_ppvStrokeWidth = 17;
  public static final int ProgressPieView_ppvTypeface = 18;
  public static final int[] ProgressPieView = { 16842901, 16842904, 16843087, 2131034703, 2131034704, 2131034705, 2131034706, 2131034707, 2131034708, 2131034709, 2131034710, 2131034711, 2131034712, 2131034713, 2131034714, 2131034715, 2131034716, 2131034717, 2131034718 };
  /**
   * Twenty-two gap-free ids, 2131034738 to 2131034759, so index equals id minus 2131034738; for
   * example, ptfMode 14 reads 2131034752.
   */
  public static final int PullToFresh_ptfAdapterViewBackground = 0;
  public static final int PullToFresh_ptfAnimationStyle = 1;
  public static final int PullToFresh_ptfDrawable = 2;
  public static final int PullToFresh_ptfDrawableBottom = 3;
  public static final int PullToFresh_ptfDrawableEnd = 4;
  public static final int PullToFresh_ptfDrawableStart = 5;
  public static final int PullToFresh_ptfDrawableTop = 6;
  public static final int PullToFresh_ptfHeaderBackground = 7;
  public static final int PullToFresh_ptfHeaderMarginBottomAdd = 8;
  public static final int PullToFresh_ptfHeaderMarginTopAdd = 9;
  public static final int PullToFresh_ptfHeaderSubTextColor = 10;
  public static final int PullToFresh_ptfHeaderTextAppearance = 11;
  public static final int PullToFresh_ptfHeaderTextColor = 12;
  public static final int PullToFresh_ptfListViewExtrasEnabled = 13;
  public static final int PullToFresh_ptfMode = 14;
  public static final int PullToFresh_ptfOverScroll = 15;
  public static final int PullToFresh_ptfRecyclerViewExtrasEnabled = 16;
  public static final int PullToFresh_ptfRefreshableViewBackground = 17;
  public static final int PullToFresh_ptfRotateDrawableWhilePulling = 18;
  public static final int PullToFresh_ptfScrollingWhileRefreshingEnabled = 19;
  public static final int PullToFresh_ptfShowIndicator = 20;
  public static final int PullToFresh_ptfSubHeaderTextAppearance = 21;
  public static final int[] PullToFresh = { 2131034738, 2131034739, 2131034740, 2131034741, 2131034742, 2131034743, 2131034744, 2131034745, 2131034746, 2131034747, 2131034748, 2131034749, 2131034750, 2131034751, 2131034752, 2131034753, 2131034754, 2131034755, 2131034756, 2131034757, 2131034758, 2131034759 };
  /**
   * Sixteen entries. adapterViewBackground 0 is 2131034133, headerBackground 1 is 2131034472,
   * headerTextColor 2 is 2131034474, and mode 3 is 2131034640. The ptr entries 4 to 15 run without
   * a gap from 2131034760 to 2131034771.
   */
  public static final int PullToRefresh_adapterViewBackground = 0;
  public static final int PullToRefresh_headerBackground = 1;
  public static final int PullToRefresh_headerTextColor = 2;
  public static final int PullToRefresh_mode = 3;
  public static final int PullToRefresh_ptrAdapterViewBackground = 4;
  public static final int PullToRefresh_ptrCoverMode = 5;
  public static final int PullToRefresh_ptrDrawable = 6;
  public static final int PullToRefresh_ptrHeaderBackground = 7;
  public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
  public static final int PullToRefresh_ptrHeaderTextColor = 9;
  public static final int PullToRefresh_ptrMode = 10;
  public static final int PullToRefresh_ptrPaddingBottom = 11;
  public static final int PullToRefresh_ptrPaddingLeft = 12;
  public static final int PullToRefresh_ptrPaddingRight = 13;
  public static final int PullToRefresh_ptrPaddingTop = 14;
  public static final int PullToRefresh_ptrShowIndicator = 15;
  public static final int[] PullToRefresh = { 2131034133, 2131034472, 2131034474, 2131034640, 2131034760, 2131034761, 2131034762, 2131034763, 2131034764, 2131034765, 2131034766, 2131034767, 2131034768, 2131034769, 2131034770, 2131034771 };
  /**
   * Five entries. The three auth icon ids 0 to 2 are 2131034175 to 2131034177, and the two border
   * ids 3 and 4 are 2131034181 and 2131034182.
   */
  public static final int QCircleAvatarView_authIconEnable = 0;
  public static final int QCircleAvatarView_authIconHeight = 1;
  public static final int QCircleAvatarView_authIconWidth = 2;
  public static final int QCircleAvatarView_avatarBorderColor = 3;
  public static final int QCircleAvatarView_avatarBorderWidth = 4;
  public static final int[] QCircleAvatarView = { 2131034175, 2131034176, 2131034177, 2131034181, 2131034182 };
  /**
   * The single entry at 0 is 2131034772.
   */
  public static final int QCircleMaxHeightScrollView_qcircleMaxHeight = 0;
  public static final int[] QCircleMaxHeightScrollView = { 2131034772 };
  /**
   * rankNum 0 is 2131034783.
   */
  public static final int QCirclePushRankItemView_rankNum = 0;
  public static final int[] QCirclePushRankItemView = { 2131034783 };
  /**
   * Ten entries. The ids run from 2131034981 to 2131034991 but skip 2131034985, which is
   * SimpleSlidingIndicator_tabPaddingLeftRight. As a result, tabStartEndMargin at 4 reads
   * 2131034986.
   */
  public static final int QIMSlidingTabViewStyle_tabIndicatorColor = 0;
  public static final int QIMSlidingTabViewStyle_tabIndicatorHeight = 1;
  public static final int QIMSlidingTabViewStyle_tabIndicatorPadding = 2;
  public static final int QIMSlidingTabViewStyle_tabPadding = 3;
  public static final int QIMSlidingTabViewStyle_tabStartEndMargin = 4;
  public static final int QIMSlidingTabViewStyle_tabTextCheckedColor = 5;
  public static final int QIMSlidingTabViewStyle_tabTextNormalColor = 6;
  public static final int QIMSlidingTabViewStyle_tabTextSize = 7;
  public static final int QIMSlidingTabViewStyle_tabUnderlineColor = 8;
  public static final int QIMSlidingTabViewStyle_tabUnderlineHeight = 9;
  public static final int[] QIMSlidingTabViewStyle = { 2131034981, 2131034982, 2131034983, 2131034984, 2131034986, 2131034987, 2131034988, 2131034989, 2131034990, 2131034991 };
  /**
   * The array is declared before its index constant. The order does not matter, because the index
   * is a compile-time constant and the array is filled during class initialization.
   */
  public static final int[] QQCustomDialog = { 2131034210 };
  public static final int QQCustomDialog_borderBrandColor = 0;
  /**
   * layoutId 0 is 2131034520, maxInstance 1 is 2131034608, and spanX 3 and spanY 4 are 2131034917
   * and 2131034918.
   */
  public static final int QQWidget_layoutId = 0;
  public static final int QQWidget_maxInstance = 1;
  public static final int QQWidget_name = 2;
  public static final int QQWidget_spanX = 3;
  public static final int QQWidget_spanY = 4;
  public static final int[] QQWidget = { 2131034520, 2131034608, 2131034646, 2131034917, 2131034918 };
  /**
   * The two ids at 0 and 1 are 2131034777 and 2131034778.
   */
  public static final int QwRoundView_qwNoBottomRadius = 0;
  public static final int QwRoundView_qwRadius = 1;
  public static final int[] QwRoundView = { 2131034777, 2131034778 };
  /**
   * Three consecutive ids, 2131034779 to 2131034781, declared ahead of their three index
   * constants.
   */
  public static final int[] Qwsong = { 2131034779, 2131034780, 2131034781 };
  public static final int Qwsong_qw_bgcolor = 0;
  public static final int Qwsong_qw_frcolor = 1;
  public static final int Qwsong_qw_txtcolor = 2;
  /**
   * Ten entries. The two padding ids 0 and 1 are 2131034193 and 2131034194. lineColor to
   * lineOffset, 2 to 4, are 2131034539 to 2131034541, and lineWeight 5 is 2131034543; 2131034542
   * is checkLayout_linePadding. unitCount 9 is 2131035100.
   */
  public static final int RangeButtonView_barLeftPadding = 0;
  public static final int RangeButtonView_barRightPadding = 1;
  public static final int RangeButtonView_lineColor = 2;
  public static final int RangeButtonView_lineHeight = 3;
  public static final int RangeButtonView_lineOffset = 4;
  public static final int RangeButtonView_lineWeight = 5;
  public static final int RangeButtonView_thumbSrcId = 6;
  public static final int RangeButtonView_titleColor = 7;
  public static final int RangeButtonView_titleTopPadding = 8;
  public static final int RangeButtonView_unitCount = 9;
  public static final int[] RangeButtonView = { 2131034193, 2131034194, 2131034539, 2131034540, 2131034541, 2131034543, 2131035045, 2131035059, 2131035063, 2131035100 };
  /**
   * Fourteen entries. enableRate 0 is 2131034387 and rating 1 is 2131034784, then the star ids 2
   * to 13 run without a gap from 2131034924 to 2131034935. starNum 13 reads 2131034935.
   */
  public static final int RatingBar_enableRate = 0;
  public static final int RatingBar_rating = 1;
  public static final int RatingBar_starCount = 2;
  public static final int RatingBar_starEmpty = 3;
  public static final int RatingBar_starEmptyDrawable = 4;
  public static final int RatingBar_starFill = 5;
  public static final int RatingBar_starFillDrawable = 6;
  public static final int RatingBar_starHalfDrawable = 7;
  public static final int RatingBar_starImageHeight = 8;
  public static final int RatingBar_starImageMarginRight = 9;
  public static final int RatingBar_starImagePadding = 10;
  public static final int RatingBar_starImageSize = 11;
  public static final int RatingBar_starImageWidth = 12;
  public static final int RatingBar_starNum = 13;
  public static final int[] RatingBar = { 2131034387, 2131034784, 2131034924, 2131034925, 2131034926, 2131034927, 2131034928, 2131034929, 2131034930, 2131034931, 2131034932, 2131034933, 2131034934, 2131034935 };
  /**
   * The group holds only framework ids, sorted: textSize 16842901, textColor 16842904, src
   * 16843033, text 16843087, drawableLeft 16843119 and drawablePadding 16843121. That is why
   * drawableLeft is 4 even though it is declared first.
   */
  public static final int ReadInJoyCapsuleView_android_drawableLeft = 4;
  public static final int ReadInJoyCapsuleView_android_drawablePadding = 5;
  public static final int ReadInJoyCapsuleView_android_src = 2;
  public static final int ReadInJoyCapsuleView_android_text = 3;
  public static final int ReadInJoyCapsuleView_android_textColor = 1;
  public static final int ReadInJoyCapsuleView_android_textSize = 0;
  public static final int[] ReadInJoyCapsuleView = { 16842901, 16842904, 16843033, 16843087, 16843119, 16843121 };
  /**
   * showFooterView 0 is 2131034890 and showHeaderView 1 is 2131034892. FeedContent's 2131034891
   * lies between them.
   */
  public static final int ReadInJoyXListView_showFooterView = 0;
  public static final int ReadInJoyXListView_showHeaderView = 1;
  public static final int[] ReadInJoyXListView = { 2131034890, 2131034892 };
  /**
   * Seven gap-free ids, 2131034615 to 2131034621, for the menu icon and text attributes.
   */
  public static final int ReadInjoyMenuIconView_menuIconBackground = 0;
  public static final int ReadInjoyMenuIconView_menuIconHeight = 1;
  public static final int ReadInjoyMenuIconView_menuIconWidth = 2;
  public static final int ReadInjoyMenuIconView_menuTextColor = 3;
  public static final int ReadInjoyMenuIconView_menuTextMarginTop = 4;
  public static final int ReadInjoyMenuIconView_menuTextSize = 5;
  public static final int ReadInjoyMenuIconView_menuTextValue = 6;
  public static final int[] ReadInjoyMenuIconView = { 2131034615, 2131034616, 2131034617, 2131034618, 2131034619, 2131034620, 2131034621 };
  /**
   * indicatorHeight 0 is 2131034493, the four sliding ids 1 to 4 are 2131034906 to 2131034909, and
   * the underline ids 5 and 6 are 2131035096 and 2131035097.
   */
  public static final int ReadingJoySlidingIndicator_indicatorHeight = 0;
  public static final int ReadingJoySlidingIndicator_slidingCheckTextColor = 1;
  public static final int ReadingJoySlidingIndicator_slidingIndicatorColor = 2;
  public static final int ReadingJoySlidingIndicator_slidingTabPaddingLeftRight = 3;
  public static final int ReadingJoySlidingIndicator_slidingUncheckTextColor = 4;
  public static final int ReadingJoySlidingIndicator_underlineColor = 5;
  public static final int ReadingJoySlidingIndicator_underlineHeight = 6;
  public static final int[] ReadingJoySlidingIndicator = { 2131034493, 2131034906, 2131034907, 2131034908, 2131034909, 2131035096, 2131035097 };
  /**
   * progressBarColor 0 is 2131034725. The array comes first in the text, which has no effect on
   * the constant.
   */
  public static final int[] RecommActionButtonStyle = { 2131034725 };
  public static final int RecommActionButtonStyle_progressBarColor = 0;
  /**
   * cornerRadius 0 is 2131034315. ViewfinderView's corner ids start right after it, at 2131034316.
   */
  public static final int[] RectFAsyncImageView = { 2131034315 };
  public static final int RectFAsyncImageView_cornerRadius = 0;
  /**
   * backgroundPadding 0 is 2131034189.
   */
  public static final int[] RedDotImageView = { 2131034189 };
  public static final int RedDotImageView_backgroundPadding = 0;
  /**
   * Seventeen entries. The two default_ durations 0 and 1 are 2131034332 and 2131034333,
   * drag_ratio 2 is 2131034367, the load_more ids 3 to 7 are 2131034550 to 2131034554, the refresh
   * and release ids 8 to 14 are 2131034801 to 2131034807, and the swiping ids 15 and 16 are
   * 2131034949 and 2131034950.
   */
  public static final int RefreshLayout_default_to_loading_more_scrolling_duration = 0;
  public static final int RefreshLayout_default_to_refreshing_scrolling_duration = 1;
  public static final int RefreshLayout_drag_ratio = 2;
  public static final int RefreshLayout_load_more_complete_delay_duration = 3;
  public static final int RefreshLayout_load_more_complete_to_default_scrolling_duration = 4;
  public static final int RefreshLayout_load_more_enabled = 5;
  public static final int RefreshLayout_load_more_final_drag_offset = 6;
  public static final int RefreshLayout_load_more_trigger_offset = 7;
  public static final int RefreshLayout_refresh_complete_delay_duration = 8;
  public static final int RefreshLayout_refresh_complete_to_default_scrolling_duration = 9;
  public static final int RefreshLayout_refresh_enabled = 10;
  public static final int RefreshLayout_refresh_final_drag_offset = 11;
  public static final int RefreshLayout_refresh_trigger_offset = 12;
  public static final int RefreshLayout_release_to_loading_more_scrolling_duration = 13;
  public static final int RefreshLayout_release_to_refreshing_scrolling_duration = 14;
  public static final int RefreshLayout_swiping_to_load_more_to_default_scrolling_duration = 15;
  public static final int RefreshLayout_swiping_to_refresh_to_default_scrolling_duration = 16;
  public static final int[] RefreshLayout = { 2131034332, 2131034333, 2131034367, 2131034550, 2131034551, 2131034552, 2131034553, 2131034554, 2131034801, 2131034802, 2131034803, 2131034804, 2131034805, 2131034806, 2131034807, 2131034949, 2131034950 };
  /**
   * view_height_weight 0 is 2131035125 and view_width_weight 1 is 2131035126. RollViewPager and
   * VideoViewGroup declare their own weight ids, so the three pairs cannot swap arrays.
   */
  public static final int ResizeURLImageView_view_height_weight = 0;
  public static final int ResizeURLImageView_view_width_weight = 1;
  public static final int[] ResizeURLImageView = { 2131035125, 2131035126 };
  /**
   * rvp_view_height_weight 0 is 2131034852 and rvp_view_width_weight 1 is 2131034853.
   */
  public static final int RollViewPager_rvp_view_height_weight = 0;
  public static final int RollViewPager_rvp_view_width_weight = 1;
  public static final int[] RollViewPager = { 2131034852, 2131034853 };
  /**
   * Ten gap-free ids, 2131034789 to 2131034798; rciv_circle_background_color 9 reads 2131034798.
   */
  public static final int RotateCircleImageView_rciv_border_colors = 0;
  public static final int RotateCircleImageView_rciv_border_overlay = 1;
  public static final int RotateCircleImageView_rciv_border_padding = 2;
  public static final int RotateCircleImageView_rciv_border_rotate_duration = 3;
  public static final int RotateCircleImageView_rciv_border_style = 4;
  public static final int RotateCircleImageView_rciv_border_track_duration = 5;
  public static final int RotateCircleImageView_rciv_border_track_end_color = 6;
  public static final int RotateCircleImageView_rciv_border_track_start_color = 7;
  public static final int RotateCircleImageView_rciv_border_width = 8;
  public static final int RotateCircleImageView_rciv_circle_background_color = 9;
  public static final int[] RotateCircleImageView = { 2131034789, 2131034790, 2131034791, 2131034792, 2131034793, 2131034794, 2131034795, 2131034796, 2131034797, 2131034798 };
  /**
   * layout_angle 0 is 2131034521, one below FlowLayout_LayoutParams' first id, 2131034522.
   */
  public static final int RotateLayout_layout_angle = 0;
  public static final int[] RotateLayout = { 2131034521 };
  /**
   * Equal contents and equal indexes to PressEffectRoundImageView. The two groups are kept in step
   * only by hand.
   */
  public static final int RoundBackgroundTextView_roundBackgroundColor = 0;
  public static final int RoundBackgroundTextView_roundBackgroundRadius = 1;
  public static final int RoundBackgroundTextView_roundStrokeColor = 2;
  public static final int RoundBackgroundTextView_roundStrokeWidth = 3;
  public static final int[] RoundBackgroundTextView = { 2131034842, 2131034843, 2131034847, 2131034848 };
  /**
   * Six entries: 2131034411 and 2131034413 for the first-line attributes, 2131034660 and
   * 2131034719 for the backgrounds, and 2131034861 and 2131034863 for the second line. FormItem
   * and MiniSdkFormItem hold the ids in between.
   */
  public static final int RoundRectButton_firstLineTextColor = 0;
  public static final int RoundRectButton_firstLineTextSize = 1;
  public static final int RoundRectButton_normalBackground = 2;
  public static final int RoundRectButton_pressedBackground = 3;
  public static final int RoundRectButton_secondLineTextColor = 4;
  public static final int RoundRectButton_secondLineTextSize = 5;
  public static final int[] RoundRectButton = { 2131034411, 2131034413, 2131034660, 2131034719, 2131034861, 2131034863 };
  /**
   * topRadius 0 is 2131035068, between VariableGradientView's topEndColor 2131035067 and
   * topStartColor 2131035069.
   */
  public static final int[] RoundRectImageView = { 2131035068 };
  public static final int RoundRectImageView_topRadius = 0;
  /**
   * allRadius 0 is 2131034147.
   */
  public static final int[] RoundRectRelativeLayout = { 2131034147 };
  public static final int RoundRectRelativeLayout_allRadius = 0;
  /**
   * round_bg_color 0 is 2131034849.
   */
  public static final int[] RoundTextView = { 2131034849 };
  public static final int RoundTextView_round_bg_color = 0;
  /**
   * android_scaleType at 0 is 16843037, which is index 1 in ImageElement. The riv_ entries follow
   * at 1 to 12 as the gap-free ids 2131034828 to 2131034839, so riv_tile_mode_y 12 reads
   * 2131034839.
   */
  public static final int RoundedImageView_android_scaleType = 0;
  public static final int RoundedImageView_riv_border_color = 1;
  public static final int RoundedImageView_riv_border_width = 2;
  public static final int RoundedImageView_riv_corner_radius = 3;
  public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
  public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
  public static final int RoundedImageView_riv_corner_radius_top_left = 6;
  public static final int RoundedImageView_riv_corner_radius_top_right = 7;
  public static final int RoundedImageView_riv_mutate_background = 8;
  public static final int RoundedImageView_riv_oval = 9;
  public static final int RoundedImageView_riv_tile_mode = 10;
  public static final int RoundedImageView_riv_tile_mode_x = 11;
  public static final int RoundedImageView_riv_tile_mode_y = 12;
  public static final int[] RoundedImageView = { 16843037, 2131034828, 2131034829, 2131034830, 2131034831, 2131034832, 2131034833, 2131034834, 2131034835, 2131034836, 2131034837, 2131034838, 2131034839 };
  /**
   * layout_height_weight 0 is 2131034523 and layout_width_weight 1 is 2131034525, interleaved with
   * FlowLayout_LayoutParams.
   */
  public static final int ScaleFitXYFrameLayout_layout_height_weight = 0;
  public static final int ScaleFitXYFrameLayout_layout_width_weight = 1;
  public static final int[] ScaleFitXYFrameLayout = { 2131034523, 2131034525 };
  /**
   * autoStart 0 is 2131034179. The eight viewFinder entries 1 to 8 run without a gap from
   * 2131035116 to 2131035123.
   */
  public static final int ScannerView_autoStart = 0;
  public static final int ScannerView_viewFinder = 1;
  public static final int ScannerView_viewFinder_bottom = 2;
  public static final int ScannerView_viewFinder_gravity = 3;
  public static final int ScannerView_viewFinder_height = 4;
  public static final int ScannerView_viewFinder_left = 5;
  public static final int ScannerView_viewFinder_right = 6;
  public static final int ScannerView_viewFinder_top = 7;
  public static final int ScannerView_viewFinder_width = 8;
  public static final int[] ScannerView = { 2131034179, 2131035116, 2131035117, 2131035118, 2131035119, 2131035120, 2131035121, 2131035122, 2131035123 };
  /**
   * AlignMode 0 is 2131034112 and max_num_one_line 1 is 2131034611.
   */
  public static final int SearchFileFlowLayout_AlignMode = 0;
  public static final int SearchFileFlowLayout_max_num_one_line = 1;
  public static final int[] SearchFileFlowLayout = { 2131034112, 2131034611 };
  /**
   * Three consecutive ids, 2131035127 to 2131035129, for voice_height, voice_icon and voice_width.
   */
  public static final int SearchVoiceView_voice_height = 0;
  public static final int SearchVoiceView_voice_icon = 1;
  public static final int SearchVoiceView_voice_width = 2;
  public static final int[] SearchVoiceView = { 2131035127, 2131035128, 2131035129 };
  /**
   * android_orientation at 0 is 16842948. The four button background ids follow: 2131034409,
   * 2131034518, 2131034622 and 2131035099.
   */
  public static final int SegmentedControlView_android_orientation = 0;
  public static final int SegmentedControlView_firstButtonBackground = 1;
  public static final int SegmentedControlView_lastButtonBackground = 2;
  public static final int SegmentedControlView_middleButtonBackground = 3;
  public static final int SegmentedControlView_uniqueButtonBackground = 4;
  public static final int[] SegmentedControlView = { 16842948, 2131034409, 2131034518, 2131034622, 2131035099 };
  /**
   * The four container ids 0 to 3 are 2131034304 to 2131034307, deltaX 4 and deltaY 5 are
   * 2131034336 and 2131034337, and enable 6 is 2131034384.
   */
  public static final int ShadowViewGroup_containerCornerRadius = 0;
  public static final int ShadowViewGroup_containerDeltaLength = 1;
  public static final int ShadowViewGroup_containerShadowColor = 2;
  public static final int ShadowViewGroup_containerShadowRadius = 3;
  public static final int ShadowViewGroup_deltaX = 4;
  public static final int ShadowViewGroup_deltaY = 5;
  public static final int ShadowViewGroup_enable = 6;
  public static final int[] ShadowViewGroup = { 2131034304, 2131034305, 2131034306, 2131034307, 2131034336, 2131034337, 2131034384 };
  /**
   * reflectionColor 0 is 2131034800.
   */
  public static final int ShimmerView_reflectionColor = 0;
  public static final int[] ShimmerView = { 2131034800 };
  /**
   * arrow 0 is 2131034168, icon 1 is 2131034479, and unreadMessageBg 2 is 2131035101.
   */
  public static final int ShuoShuoTabIcon_arrow = 0;
  public static final int ShuoShuoTabIcon_icon = 1;
  public static final int ShuoShuoTabIcon_unreadMessageBg = 2;
  public static final int[] ShuoShuoTabIcon = { 2131034168, 2131034479, 2131035101 };
  /**
   * Twelve entries. checkTextColor 0 is 2131034243, the indicator ids 1 to 6 are 2131034491,
   * 2131034492 and 2131034495 to 2131034498, and uncheckTextColor 11 is 2131035093. The ids
   * 2131034493, 2131034494, 2131034499 and 2131034500 between them belong to other groups.
   */
  public static final int SimpleSlidingIndicator_checkTextColor = 0;
  public static final int SimpleSlidingIndicator_indicatorAlpha = 1;
  public static final int SimpleSlidingIndicator_indicatorColor = 2;
  public static final int SimpleSlidingIndicator_indicatorMarginLeftRight = 3;
  public static final int SimpleSlidingIndicator_indicatorMarginTopBottom = 4;
  public static final int SimpleSlidingIndicator_indicatorRoundRectX = 5;
  public static final int SimpleSlidingIndicator_indicatorRoundRectY = 6;
  public static final int SimpleSlidingIndicator_tabContainerPaddingLeftRight = 7;
  public static final int SimpleSlidingIndicator_tabGap = 8;
  public static final int SimpleSlidingIndicator_tabPaddingLeftRight = 9;
  public static final int SimpleSlidingIndicator_tabWidth = 10;
  public static final int SimpleSlidingIndicator_uncheckTextColor = 11;
  public static final int[] SimpleSlidingIndicator = { 2131034243, 2131034491, 2131034492, 2131034495, 2131034496, 2131034497, 2131034498, 2131034979, 2131034980, 2131034985, 2131034992, 2131035093 };
  /**
   * Only framework ids: textSize 0 is 16842901, textColor 1 is 16842904, and text 2 is 16843087.
   */
  public static final int SimpleTextView_android_text = 2;
  public static final int SimpleTextView_android_textColor = 1;
  public static final int SimpleTextView_android_textSize = 0;
  public static final int[] SimpleTextView = { 16842901, 16842904, 16843087 };
  /**
   * Five framework ids in numeric order: textSize 16842901, textColor 16842904, maxWidth 16843039,
   * text 16843087 and includeFontPadding 16843103.
   */
  public static final int SingleLineTextView_android_includeFontPadding = 4;
  public static final int SingleLineTextView_android_maxWidth = 2;
  public static final int SingleLineTextView_android_text = 3;
  public static final int SingleLineTextView_android_textColor = 1;
  public static final int SingleLineTextView_android_textSize = 0;
  public static final int[] SingleLineTextView = { 16842901, 16842904, 16843039, 16843087, 16843103 };
  /**
   * lyric_type 0 is 2131034584.
   */
  public static final int SingleLyricView_lyric_type = 0;
  public static final int[] SingleLyricView = { 2131034584 };
  /**
   * alphaOffsetStep 0 is 2131034152, deleteDrawable 1 is 2131034334, scaleOffsetStep 2 is
   * 2131034855, and yOffsetStep 3 is 2131035147.
   */
  public static final int SlideCardView_alphaOffsetStep = 0;
  public static final int SlideCardView_deleteDrawable = 1;
  public static final int SlideCardView_scaleOffsetStep = 2;
  public static final int SlideCardView_yOffsetStep = 3;
  public static final int[] SlideCardView = { 2131034152, 2131034334, 2131034855, 2131035147 };
  /**
   * Nine entries. anchorPoint 0 is 2131034153, initialState 4 is 2131034503, and shadowHeight 8 is
   * 2131034876, which sits in the gap of BubbleFrameLayout's shadow ids.
   */
  public static final int SlidingUpPanelLayout_anchorPoint = 0;
  public static final int SlidingUpPanelLayout_dragView = 1;
  public static final int SlidingUpPanelLayout_fadeColor = 2;
  public static final int SlidingUpPanelLayout_flingVelocity = 3;
  public static final int SlidingUpPanelLayout_initialState = 4;
  public static final int SlidingUpPanelLayout_overlay = 5;
  public static final int SlidingUpPanelLayout_panelHeight = 6;
  public static final int SlidingUpPanelLayout_paralaxOffset = 7;
  public static final int SlidingUpPanelLayout_shadowHeight = 8;
  public static final int[] SlidingUpPanelLayout = { 2131034153, 2131034364, 2131034398, 2131034416, 2131034503, 2131034670, 2131034678, 2131034679, 2131034876 };
  /**
   * viewMode 0 is 2131035124.
   */
  public static final int SpriteGLView_viewMode = 0;
  public static final int[] SpriteGLView = { 2131035124 };
  /**
   * The three filter ids 0 to 2 are 2131034406 to 2131034408. round_radius 3 is 2131034850, scale
   * 4 is 2131034854, and scale_offset 5 is 2131034857.
   */
  public static final int SquareImageView_filter_color = 0;
  public static final int SquareImageView_filter_text = 1;
  public static final int SquareImageView_filter_text_size = 2;
  public static final int SquareImageView_round_radius = 3;
  public static final int SquareImageView_scale = 4;
  public static final int SquareImageView_scale_offset = 5;
  public static final int[] SquareImageView = { 2131034406, 2131034407, 2131034408, 2131034850, 2131034854, 2131034857 };
  /**
   * roundImageSelectBgColor 0 is 2131034844 and roundImageSelectWidth 1 is 2131034845.
   */
  public static final int SquareRoundImageView_roundImageSelectBgColor = 0;
  public static final int SquareRoundImageView_roundImageSelectWidth = 1;
  public static final int[] SquareRoundImageView = { 2131034844, 2131034845 };
  /**
   * The only entry is 16843037, the same framework id that RoundedImageView uses for
   * android_scaleType.
   */
  public static final int[] StoryCoverView = { 16843037 };
  public static final int StoryCoverView_android_scaleType = 0;
  /**
   * inputbarLayout 0 is 2131034506.
   */
  public static final int StoryInputBarView_inputbarLayout = 0;
  public static final int[] StoryInputBarView = { 2131034506 };
  /**
   * Ten entries. allow_loop 0 is 2131034149, animation_duration 2 is 2131034164 (one above
   * Gallery's animationDuration 2131034163), scale_factor 4 is 2131034856, and swipe_rotation 9 is
   * 2131034948.
   */
  public static final int SwipeStack_allow_loop = 0;
  public static final int SwipeStack_allowed_swipe_directions = 1;
  public static final int SwipeStack_animation_duration = 2;
  public static final int SwipeStack_disable_hw_acceleration = 3;
  public static final int SwipeStack_scale_factor = 4;
  public static final int SwipeStack_stack_rotation = 5;
  public static final int SwipeStack_stack_size = 6;
  public static final int SwipeStack_stack_spacing = 7;
  public static final int SwipeStack_swipe_opacity = 8;
  public static final int SwipeStack_swipe_rotation = 9;
  public static final int[] SwipeStack = { 2131034149, 2131034150, 2131034164, 2131034361, 2131034856, 2131034921, 2131034922, 2131034923, 2131034947, 2131034948 };
  /**
   * Eight app ids, with no framework ids despite the group name: switchMinWidth 0 is 2131034953,
   * textOn 4 is 2131035003, thumb 5 is 2131035044, and track 7 is 2131035071.
   */
  public static final int Switch_switchMinWidth = 0;
  public static final int Switch_switchPadding = 1;
  public static final int Switch_switchTextAppearance = 2;
  public static final int Switch_textOff = 3;
  public static final int Switch_textOn = 4;
  public static final int Switch_thumb = 5;
  public static final int Switch_thumbTextPadding = 6;
  public static final int Switch_track = 7;
  public static final int[] Switch = { 2131034953, 2131034954, 2131034959, 2131035002, 2131035003, 2131035044, 2131035046, 2131035071 };
  /**
   * endYear 0 is 2131034389, maxDate 1 is 2131034605, minDate 2 is 2131034623, and startYear 3 is
   * 2131034937.
   */
  public static final int TCWDatePicker_endYear = 0;
  public static final int TCWDatePicker_maxDate = 1;
  public static final int TCWDatePicker_minDate = 2;
  public static final int TCWDatePicker_startYear = 3;
  public static final int[] TCWDatePicker = { 2131034389, 2131034605, 2131034623, 2131034937 };
  /**
   * Three consecutive ids, 2131034560 to 2131034562, declared before logo_gravity, logo_height and
   * logo_width.
   */
  public static final int[] TabDragAnimationView = { 2131034560, 2131034561, 2131034562 };
  public static final int TabDragAnimationView_logo_gravity = 0;
  public static final int TabDragAnimationView_logo_height = 1;
  public static final int TabDragAnimationView_logo_width = 2;
  /**
   * Seventeen gap-free ids, 2131034962 to 2131034978, so index equals id minus 2131034962; for
   * example, tabCompatTextColor 16 reads 2131034978.
   */
  public static final int TabLayoutCompat_tabCompatBackground = 0;
  public static final int TabLayoutCompat_tabCompatContentEnd = 1;
  public static final int TabLayoutCompat_tabCompatContentStart = 2;
  public static final int TabLayoutCompat_tabCompatGravity = 3;
  public static final int TabLayoutCompat_tabCompatIndicatorColor = 4;
  public static final int TabLayoutCompat_tabCompatIndicatorHeight = 5;
  public static final int TabLayoutCompat_tabCompatMaxWidth = 6;
  public static final int TabLayoutCompat_tabCompatMinWidth = 7;
  public static final int TabLayoutCompat_tabCompatMode = 8;
  public static final int TabLayoutCompat_tabCompatPadding = 9;
  public static final int TabLayoutCompat_tabCompatPaddingBottom = 10;
  public static final int TabLayoutCompat_tabCompatPaddingEnd = 11;
  public static final int TabLayoutCompat_tabCompatPaddingStart = 12;
  public static final int TabLayoutCompat_tabCompatPaddingTop = 13;
  public static final int TabLayoutCompat_tabCompatSelectedTextColor = 14;
  public static final int TabLayoutCompat_tabCompatTextAppearance = 15;
  public static final int TabLayoutCompat_tabCompatTextColor = 16;
  public static final int[] TabLayoutCompat = { 2131034962, 2131034963, 2131034964, 2131034965, 2131034966, 2131034967, 2131034968, 2131034969, 2131034970, 2131034971, 2131034972, 2131034973, 2131034974, 2131034975, 2131034976, 2131034977, 2131034978 };
  public static final int TencentSkin_skintype = 0;
  public static final int[] TencentSkin = { 2131034903 };
  /**
   * These are app ids, not android_ entries: fontFamily 0 is 2131034427 and typeface 8 is
   * 2131035079. A reader that needs the framework fontFamily has to use a group such as
   * CellTextView, where it is 16843692.
   */
  public static final int TextAppearanceSwitch_fontFamily = 0;
  public static final int TextAppearanceSwitch_textAllCaps = 1;
  public static final int TextAppearanceSwitch_textColor = 2;
  public static final int TextAppearanceSwitch_textColorHighlight = 3;
  public static final int TextAppearanceSwitch_textColorHint = 4;
  public static final int TextAppearanceSwitch_textColorLink = 5;
  public static final int TextAppearanceSwitch_textSize = 6;
  public static final int TextAppearanceSwitch_textStyle = 7;
  public static final int TextAppearanceSwitch_typeface = 8;
  public static final int[] TextAppearanceSwitch = { 2131034427, 2131034996, 2131034998, 2131034999, 2131035000, 2131035001, 2131035004, 2131035008, 2131035079 };
  /**
   * Four framework ids: textSize 0 is 16842901, textColor 1 is 16842904, ellipsize 2 is 16842923,
   * and maxLines 3 is 16843091.
   */
  public static final int TextElement_android_ellipsize = 2;
  public static final int TextElement_android_maxLines = 3;
  public static final int TextElement_android_textColor = 1;
  public static final int TextElement_android_textSize = 0;
  public static final int[] TextElement = { 16842901, 16842904, 16842923, 16843091 };
  /**
   * entries 0 is 2131034391, shared with the spinner groups, galleryStyle 1 is 2131034431, and
   * spinnerStyle 2 is 2131034919.
   */
  public static final int Theme_entries = 0;
  public static final int Theme_galleryStyle = 1;
  public static final int Theme_spinnerStyle = 2;
  public static final int[] Theme = { 2131034391, 2131034431, 2131034919 };
  /**
   * The framework ids fill 0 to 9 in numeric order, starting with textAppearance 16842804, which
   * is smaller than textSize 16842901. The four ticker_ app ids 2131035047 to 2131035050 take 10
   * to 13.
   */
  public static final int[] TickerView = { 16842804, 16842901, 16842903, 16842904, 16842927, 16843087, 16843105, 16843106, 16843107, 16843108, 2131035047, 2131035048, 2131035049, 2131035050 };
  public static final int TickerView_android_gravity = 4;
  public static final int TickerView_android_shadowColor = 6;
  public static final int TickerView_android_shadowDx = 7;
  public static final int TickerView_android_shadowDy = 8;
  public static final int TickerView_android_shadowRadius = 9;
  public static final int TickerView_android_text = 5;
  public static final int TickerView_android_textAppearance = 0;
  public static final int TickerView_android_textColor = 3;
  public static final int TickerView_android_textSize = 1;
  public static final int TickerView_android_textStyle = 2;
  public static final int TickerView_ticker_animateMeasurementChange = 10;
  public static final int TickerView_ticker_animationDuration = 11;
  public static final int TickerView_ticker_defaultCharacterList = 12;
  public static final int TickerView_ticker_defaultPreferredScrollingDirection = 13;
  /**
   * tint 0 is 2131035053. The separate tint array further down holds 2131035054 for tint_color.
   */
  public static final int TintableImageView_tint = 0;
  public static final int[] TintableImageView = { 2131035053 };
  /**
   * Seven entries. barType 0 is 2131034195, btnText 1 is 2131034217, the two icon sizes 2 and 3
   * are 2131034480 and 2131034481, and tipsText 6 is 2131035056.
   */
  public static final int TipsBar_barType = 0;
  public static final int TipsBar_btnText = 1;
  public static final int TipsBar_iconHeight = 2;
  public static final int TipsBar_iconWidth = 3;
  public static final int TipsBar_showCloseBtn = 4;
  public static final int TipsBar_tipsIcon = 5;
  public static final int TipsBar_tipsText = 6;
  public static final int[] TipsBar = { 2131034195, 2131034217, 2131034480, 2131034481, 2131034889, 2131035055, 2131035056 };
  /**
   * Thirteen gap-free ids, 2131035080 to 2131035092, declared ahead of their indexes 0 to 12.
   * ucrop_show_oval_crop_frame 12 reads 2131035092.
   */
  public static final int[] UCropView = { 2131035080, 2131035081, 2131035082, 2131035083, 2131035084, 2131035085, 2131035086, 2131035087, 2131035088, 2131035089, 2131035090, 2131035091, 2131035092 };
  public static final int UCropView_ucrop_aspect_ratio_x = 0;
  public static final int UCropView_ucrop_aspect_ratio_y = 1;
  public static final int UCropView_ucrop_circle_dimmed_layer = 2;
  public static final int UCropView_ucrop_dimmed_color = 3;
  public static final int UCropView_ucrop_frame_color = 4;
  public static final int UCropView_ucrop_frame_stroke_size = 5;
  public static final int UCropView_ucrop_grid_color = 6;
  public static final int UCropView_ucrop_grid_column_count = 7;
  public static final int UCropView_ucrop_grid_row_count = 8;
  public static final int UCropView_ucrop_grid_stroke_size = 9;
  public static final int UCropView_ucrop_show_frame = 10;
  public static final int UCropView_ucrop_show_grid = 11;
  public static final int UCropView_ucrop_show_oval_crop_frame = 12;
  /**
   * Eight framework ids in numeric order: id 16842960, background 16842964, padding 16842965,
   * paddingLeft through paddingBottom 16842966 to 16842969, and visibility 16842972. That is why
   * paddingRight is 5 and paddingTop is 4.
   */
  public static final int UIElement_android_background = 1;
  public static final int UIElement_android_id = 0;
  public static final int UIElement_android_padding = 2;
  public static final int UIElement_android_paddingBottom = 6;
  public static final int UIElement_android_paddingLeft = 3;
  public static final int UIElement_android_paddingRight = 5;
  public static final int UIElement_android_paddingTop = 4;
  public static final int UIElement_android_visibility = 7;
  public static final int[] UIElement = { 16842960, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972 };
  /**
   * underedlineColor 0 is 2131035094 and underedlineWidth 1 is 2131035095.
   */
  public static final int UnderlineTextView_underedlineColor = 0;
  public static final int UnderlineTextView_underedlineWidth = 1;
  public static final int[] UnderlineTextView = { 2131035094, 2131035095 };
  /**
   * bottomEndColor 0 is 2131034214, bottomStartColor 1 is 2131034215, gradientShape 2 is
   * 2131034465, topEndColor 3 is 2131035067, and topStartColor 4 is 2131035069.
   */
  public static final int[] VariableGradientView = { 2131034214, 2131034215, 2131034465, 2131035067, 2131035069 };
  public static final int VariableGradientView_bottomEndColor = 0;
  public static final int VariableGradientView_bottomStartColor = 1;
  public static final int VariableGradientView_gradientShape = 2;
  public static final int VariableGradientView_topEndColor = 3;
  public static final int VariableGradientView_topStartColor = 4;
  /**
   * vertical_entries 0 is 2131035107. This is a different id from the 2131034391 used by the other
   * spinner groups.
   */
  public static final int Vertical_AbsSpinner_vertical_entries = 0;
  public static final int[] Vertical_AbsSpinner = { 2131035107 };
  /**
   * vertical_gravity 0 is 2131035109. The three veryical_ entries 1 to 3 are 2131035111 to
   * 2131035113; 2131035110 between them is CascadeLayout_vertical_spacing.
   */
  public static final int Vertical_Gallery_vertical_gravity = 0;
  public static final int Vertical_Gallery_veryical_animationDuration = 1;
  public static final int Vertical_Gallery_veryical_spacing = 2;
  public static final int Vertical_Gallery_veryical_unselectedAlpha = 3;
  public static final int[] Vertical_Gallery = { 2131035109, 2131035111, 2131035112, 2131035113 };
  /**
   * mask_mode 0 is 2131034602, one above ViewfinderView_mask_color 2131034601.
   */
  public static final int VideoFeedsGradientMaskView_mask_mode = 0;
  public static final int[] VideoFeedsGradientMaskView = { 2131034602 };
  /**
   * pager_gravity 0 is 2131034677, snap_offset 1 is 2131034912, and snap_speed_factor 2 is
   * 2131034913.
   */
  public static final int VideoFeedsRecyclerView_pager_gravity = 0;
  public static final int VideoFeedsRecyclerView_snap_offset = 1;
  public static final int VideoFeedsRecyclerView_snap_speed_factor = 2;
  public static final int[] VideoFeedsRecyclerView = { 2131034677, 2131034912, 2131034913 };
  /**
   * video_height_weight 0 is 2131035114 and video_width_weight 1 is 2131035115.
   */
  public static final int VideoViewGroup_video_height_weight = 0;
  public static final int VideoViewGroup_video_width_weight = 1;
  public static final int[] VideoViewGroup = { 2131035114, 2131035115 };
  /**
   * One hundred entries, indexes 0 to 99, matched one-to-one with the View array. app_bg_block 0
   * is 2131034165, text_title 90 is 2131035038, and write_syn_weibo 99 is 2131035146.
   */
  public static final int View_app_bg_block = 0;
  public static final int View_app_titlebar_text = 1;
  public static final int View_audio_bottom_background = 2;
  public static final int View_audio_middle_background = 3;
  public static final int View_audio_select_click_background = 4;
  public static final int View_audio_select_top_background = 5;
  public static final int View_audio_top_background = 6;
  public static final int View_auth_icon = 7;
  public static final int View_batch_loadup_button_bg = 8;
  public static final int View_bg_base_nettraffic = 9;
  public static final int View_bg_nettraffic = 10;
  public static final int View_bg_nettraffic_title = 11;
  public static final int View_button_bg = 12;
  public static final int View_button_bg_shortedit = 13;
  public static final int View_button_bg_sign = 14;
  public static final int View_button_like = 15;
  public static final int View_button_text = 16;
  public static final int View_button_unlike = 17;
  public static final int View_checkin_line_color = 18;
  public static final int View_checkin_line_down_color = 19;
  public static final int View_checkin_line_up_select_color = 20;
  public static final int View_checkin_line_up_unselect_color = 21;
  public static final int View_checkin_select_location_titlebar_back = 22;
  public static final int View_com_tencent_open_agent_selected_friend_title = 23;
  public static final int View_comment_header = 24;
  public static final int View_customCheckBox = 25;
  public static final int View_edit_style = 26;
  public static final int View_feed_background = 27;
  public static final int View_feed_header_bg = 28;
  public static final int View_feed_header_content = 29;
  public static final int View_feed_header_time = 30;
  public static final int View_friendlist_bg_divider = 31;
  public static final int View_img_divider = 32;
  public static final int View_imput_bottom_style = 33;
  public static final int View_item_uploading_bg = 34;
  public static final int View_item_uploading_now_bg = 35;
  public static final int View_list_bg = 36;
  public static final int View_list_bg_divider = 37;
  public static final int View_list_divider = 38;
  public static final int View_list_item_bg = 39;
  public static final int View_list_title = 40;
  public static final int View_mini_bg_divider = 41;
  public static final int View_mini_fortune_icon_back = 42;
  public static final int View_mini_music_back = 43;
  public static final int View_mini_music_btn_back = 44;
  public static final int View_mini_music_down_line = 45;
  public static final int View_mini_music_icon_back = 46;
  public static final int View_mini_music_loading = 47;
  public static final int View_mini_music_no_stroke_btn_back = 48;
  public static final int View_mini_music_process_setting = 49;
  public static final int View_mini_music_up_line = 50;
  public static final int View_mini_weather_icon_back = 51;
  public static final int View_myfeed_entry_bg = 52;
  public static final int View_newfeed_num_bg = 53;
  public static final int View_next_step_bg = 54;
  public static final int View_no_app_short = 55;
  public static final int View_progress_drawable = 56;
  public static final int View_recordgift_background = 57;
  public static final int View_reply_btn_textColor = 58;
  public static final int View_reply_edit_box = 59;
  public static final int View_replybar_bg = 60;
  public static final int View_scrollbar_drawable = 61;
  public static final int View_selected_friend_title = 62;
  public static final int View_separater_vertical = 63;
  public static final int View_sync_QQ_GO = 64;
  public static final int View_tab_selection_bg = 65;
  public static final int View_tabbar_bg = 66;
  public static final int View_text_audio_select_name = 67;
  public static final int View_text_audio_to = 68;
  public static final int View_text_comment = 69;
  public static final int View_text_content = 70;
  public static final int View_text_home_tab_highlight = 71;
  public static final int View_text_list = 72;
  public static final int View_text_list_bg = 73;
  public static final int View_text_nettraffic_content = 74;
  public static final int View_text_nettraffic_title = 75;
  public static final int View_text_nick_name = 76;
  public static final int View_text_personinfo = 77;
  public static final int View_text_qq_accept = 78;
  public static final int View_text_qq_batch_all = 79;
  public static final int View_text_qq_http_cancel = 80;
  public static final int View_text_qq_http_refresh = 81;
  public static final int View_text_qq_ignore = 82;
  public static final int View_text_reply = 83;
  public static final int View_text_summary = 84;
  public static final int View_text_tab_name = 85;
  public static final int View_text_time = 86;
  public static final int View_text_time_in_tab = 87;
  public static final int View_text_tip = 88;
  public static final int View_text_tip_close = 89;
  public static final int View_text_title = 90;
  public static final int View_text_uploading = 91;
  public static final int View_tree_comment_bg = 92;
  public static final int View_write_antline = 93;
  public static final int View_write_btn_textColor = 94;
  public static final int View_write_buttonimage_bg = 95;
  public static final int View_write_footer = 96;
  public static final int View_write_pagebottom = 97;
  public static final int View_write_syn_qq = 98;
  public static final int View_write_syn_weibo = 99;
  /**
   * Ids ascend across all one hundred slots. selected_friend_title at 62 is 2131034867, and
   * tree_comment_bg at 92 is 2131035073, right before write_antline at 93, 2131035140. Inserting
   * an id anywhere in this array renumbers every View_ constant after it.
   */
  public static final int[] View = { 2131034165, 2131034166, 2131034170, 2131034171, 2131034172, 2131034173, 2131034174, 2131034178, 2131034196, 2131034199, 2131034200, 2131034201, 2131034223, 2131034224, 2131034225, 2131034226, 2131034227, 2131034228, 2131034245, 2131034246, 2131034247, 2131034248, 2131034249, 2131034300, 2131034301, 2131034325, 2131034381, 2131034399, 2131034400, 2131034401, 2131034402, 2131034429, 2131034487, 2131034489, 2131034514, 2131034515, 2131034545, 2131034546, 2131034547, 2131034548, 2131034549, 2131034626, 2131034628, 2131034629, 2131034632, 2131034633, 2131034634, 2131034635, 2131034636, 2131034637, 2131034638, 2131034639, 2131034645, 2131034654, 2131034655, 2131034659, 2131034733, 2131034799, 2131034811, 2131034812, 2131034813, 2131034859, 2131034867, 2131034869, 2131034961, 2131034993, 2131034994, 2131035010, 2131035011, 2131035013, 2131035014, 2131035016, 2131035017, 2131035018, 2131035021, 2131035022, 2131035023, 2131035024, 2131035025, 2131035026, 2131035027, 2131035028, 2131035029, 2131035030, 2131035032, 2131035033, 2131035034, 2131035035, 2131035036, 2131035037, 2131035038, 2131035039, 2131035073, 2131035140, 2131035141, 2131035142, 2131035143, 2131035144, 2131035145, 2131035146 };
  /**
   * sidebuffer 0 is 2131034901.
   */
  public static final int ViewFlow_sidebuffer = 0;
  public static final int[] ViewFlow = { 2131034901 };
  /**
   * CirclePageIndicatorStyle 0 is 2131034113.
   */
  public static final int ViewPagerIndicator_CirclePageIndicatorStyle = 0;
  public static final int[] ViewPagerIndicator = { 2131034113 };
  /**
   * Nine gap-free ids, 2131035130 to 2131035138; vp_textsize 8 reads 2131035138.
   */
  public static final int ViewPagerTabLayout_vp_indicator_color = 0;
  public static final int ViewPagerTabLayout_vp_indicator_corner_radius = 1;
  public static final int ViewPagerTabLayout_vp_indicator_height = 2;
  public static final int ViewPagerTabLayout_vp_indicator_width = 3;
  public static final int ViewPagerTabLayout_vp_tab_padding = 4;
  public static final int ViewPagerTabLayout_vp_tab_width = 5;
  public static final int ViewPagerTabLayout_vp_textSelectColor = 6;
  public static final int ViewPagerTabLayout_vp_textUnselectColor = 7;
  public static final int ViewPagerTabLayout_vp_textsize = 8;
  public static final int[] ViewPagerTabLayout = { 2131035130, 2131035131, 2131035132, 2131035133, 2131035134, 2131035135, 2131035136, 2131035137, 2131035138 };
  /**
   * Four consecutive ids, 2131034206 to 2131034209, for blockColor, blockHeight, blockOffset and
   * blockWidth.
   */
  public static final int ViewPagerTapBlockView_blockColor = 0;
  public static final int ViewPagerTapBlockView_blockHeight = 1;
  public static final int ViewPagerTapBlockView_blockOffset = 2;
  public static final int ViewPagerTapBlockView_blockWidth = 3;
  public static final int[] ViewPagerTapBlockView = { 2131034206, 2131034207, 2131034208, 2131034209 };
  /**
   * Eleven entries. The five corner ids 0 to 4 are 2131034316, 2131034317 and 2131034319 to
   * 2131034321; 2131034318 is AddContactBubbleLayout_corner_radius. mask_color 5 is 2131034601 and
   * text_visible 10 is 2131035040.
   */
  public static final int ViewfinderView_corner_color = 0;
  public static final int ViewfinderView_corner_length = 1;
  public static final int ViewfinderView_corner_rect_color = 2;
  public static final int ViewfinderView_corner_rect_length = 3;
  public static final int ViewfinderView_corner_width = 4;
  public static final int ViewfinderView_mask_color = 5;
  public static final int ViewfinderView_text_color = 6;
  public static final int ViewfinderView_text_description = 7;
  public static final int ViewfinderView_text_margin = 8;
  public static final int ViewfinderView_text_size = 9;
  public static final int ViewfinderView_text_visible = 10;
  public static final int[] ViewfinderView = { 2131034316, 2131034317, 2131034319, 2131034320, 2131034321, 2131034601, 2131035012, 2131035015, 2131035019, 2131035031, 2131035040 };
  /**
   * maxWidth 16843039 comes before maxHeight 16843040, so maxWidth is 0. matchChildId 2 is
   * 2131034603.
   */
  public static final int VipScaledViewPager_android_maxHeight = 1;
  public static final int VipScaledViewPager_android_maxWidth = 0;
  public static final int VipScaledViewPager_matchChildId = 2;
  public static final int[] VipScaledViewPager = { 16843039, 16843040, 2131034603 };
  /**
   * edgeEffectEnabled 0 is 2131034374.
   */
  public static final int XListView_edgeEffectEnabled = 0;
  public static final int[] XListView = { 2131034374 };
  /**
   * Six gap-free ids, 2131034585 to 2131034590, for the mColor to mSquareWidth entries.
   */
  public static final int change_voice_volume_mColor = 0;
  public static final int change_voice_volume_mMaxHeight = 1;
  public static final int change_voice_volume_mOrentation = 2;
  public static final int change_voice_volume_mSquareCount = 3;
  public static final int change_voice_volume_mSquareItemHeight = 4;
  public static final int change_voice_volume_mSquareWidth = 5;
  public static final int[] change_voice_volume = { 2131034585, 2131034586, 2131034587, 2131034588, 2131034589, 2131034590 };
  /**
   * Seven entries. linePadding 0 is 2131034542, the summary ids 1 to 3 are 2131034944 to
   * 2131034946, and the title ids 4 to 6 are 2131035060 to 2131035062. titleTextColor 5 uses the
   * same id as DailyTitleBar's index 4.
   */
  public static final int checkLayout_linePadding = 0;
  public static final int checkLayout_summaryText = 1;
  public static final int checkLayout_summaryTextColor = 2;
  public static final int checkLayout_summaryTextSize = 3;
  public static final int checkLayout_titleText = 4;
  public static final int checkLayout_titleTextColor = 5;
  public static final int checkLayout_titleTextSize = 6;
  public static final int[] checkLayout = { 2131034542, 2131034944, 2131034945, 2131034946, 2131035060, 2131035061, 2131035062 };
  /**
   * Ten entries. The three clearBtnDrawable ids 0 to 2 are 2131034265 to 2131034267, and the seven
   * disable ids 3 to 9 run without a gap from 2131034354 to 2131034360.
   */
  public static final int clearableEditText_clearBtnDrawable = 0;
  public static final int clearableEditText_clearBtnDrawableHeight = 1;
  public static final int clearableEditText_clearBtnDrawableWidth = 2;
  public static final int clearableEditText_disableBeSelected = 3;
  public static final int clearableEditText_disableContextMenu = 4;
  public static final int clearableEditText_disableCopy = 5;
  public static final int clearableEditText_disableCut = 6;
  public static final int clearableEditText_disablePaste = 7;
  public static final int clearableEditText_disableSelectAllText = 8;
  public static final int clearableEditText_disableSelectText = 9;
  public static final int[] clearableEditText = { 2131034265, 2131034266, 2131034267, 2131034354, 2131034355, 2131034356, 2131034357, 2131034358, 2131034359, 2131034360 };
  /**
   * useFitXFromStart 0 is 2131035104.
   */
  public static final int customFitMode_useFitXFromStart = 0;
  public static final int[] customFitMode = { 2131035104 };
  /**
   * gradientTextColor 0 is 2131034466 and gradientTextSize 1 is 2131034467, declared after the
   * array.
   */
  public static final int[] gradientTextViewDefinedAttr = { 2131034466, 2131034467 };
  public static final int gradientTextViewDefinedAttr_gradientTextColor = 0;
  public static final int gradientTextViewDefinedAttr_gradientTextSize = 1;
  /**
   * The single id is 2131034776, which differs from roundCornerViewDefinedAttr's 2131034773, so
   * the two radius readers cannot share an array.
   */
  public static final int[] lbsroundCornerViewDefinedAttr = { 2131034776 };
  public static final int lbsroundCornerViewDefinedAttr_qqlbsArMapGuideRadius = 0;
  /**
   * Eight entries. all_point_number 0 is 2131034148, the two big_point ids 1 and 2 are 2131034204
   * and 2131034205, padding 5 is 2131034671, and unfocused_point_color 7 is 2131035098.
   */
  public static final int pager_indicator_attrs_all_point_number = 0;
  public static final int pager_indicator_attrs_big_point_diameter = 1;
  public static final int pager_indicator_attrs_big_point_number = 2;
  public static final int pager_indicator_attrs_focus_point_color = 3;
  public static final int pager_indicator_attrs_multiple = 4;
  public static final int pager_indicator_attrs_padding = 5;
  public static final int pager_indicator_attrs_small_point_diameter = 6;
  public static final int pager_indicator_attrs_unfocused_point_color = 7;
  public static final int[] pager_indicator_attrs = { 2131034148, 2131034204, 2131034205, 2131034420, 2131034641, 2131034671, 2131034910, 2131035098 };
  /**
   * itemHeight 0 is 2131034509, itemSpace 1 is 2131034510, and itemWidth 2 is 2131034513.
   * HorizontalItemIndicator's ids fill the gaps between them.
   */
  public static final int photos_Gallery_itemHeight = 0;
  public static final int photos_Gallery_itemSpace = 1;
  public static final int photos_Gallery_itemWidth = 2;
  public static final int[] photos_Gallery = { 2131034509, 2131034510, 2131034513 };
  /**
   * Seven entries. The five pb_ ids 0 to 4 run without a gap from 2131034695 to 2131034699, and
   * the two preview ids 5 and 6 are 2131034720 and 2131034721.
   */
  public static final int qcamera_default_style_pb_cricleRadius = 0;
  public static final int qcamera_default_style_pb_minusWidth = 1;
  public static final int qcamera_default_style_pb_padding = 2;
  public static final int qcamera_default_style_pb_plusWidth = 3;
  public static final int qcamera_default_style_pb_progressHigh = 4;
  public static final int qcamera_default_style_preview_bgBottomSize = 5;
  public static final int qcamera_default_style_preview_bgTopSize = 6;
  public static final int[] qcamera_default_style = { 2131034695, 2131034696, 2131034697, 2131034698, 2131034699, 2131034720, 2131034721 };
  /**
   * layout_width 16842996 comes before layout_height 16842997, so width is 0 and height is 1. The
   * rollText ids 2131034840 and 2131034841 follow at 2 and 3.
   */
  public static final int rollText_android_layout_height = 1;
  public static final int rollText_android_layout_width = 0;
  public static final int rollText_rollTextColor = 2;
  public static final int rollText_rollTextSize = 3;
  public static final int[] rollText = { 16842996, 16842997, 2131034840, 2131034841 };
  /**
   * qqArMapGuideRadius 0 is 2131034773, and the index is declared before its array.
   */
  public static final int roundCornerViewDefinedAttr_qqArMapGuideRadius = 0;
  public static final int[] roundCornerViewDefinedAttr = { 2131034773 };
  /**
   * round_rect_radius 0 is 2131034851.
   */
  public static final int round_rect_corner_image_round_rect_radius = 0;
  public static final int[] round_rect_corner_image = { 2131034851 };
  /**
   * Eight entries. allCompleteBmp 0 is 2131034146, alpha 1 is 2131034151, color 3 is 2131034272,
   * stroke 5 is 2131034940, and textalpha 7 is 2131035041.
   */
  public static final int round_vertical_progress_allCompleteBmp = 0;
  public static final int round_vertical_progress_alpha = 1;
  public static final int round_vertical_progress_backgroundColor = 2;
  public static final int round_vertical_progress_color = 3;
  public static final int round_vertical_progress_initBmp = 4;
  public static final int round_vertical_progress_stroke = 5;
  public static final int round_vertical_progress_succBmp = 6;
  public static final int round_vertical_progress_textalpha = 7;
  public static final int[] round_vertical_progress = { 2131034146, 2131034151, 2131034188, 2131034272, 2131034501, 2131034940, 2131034943, 2131035041 };
  /**
   * Ten entries. The five ids 0 to 4 are 2131034870 to 2131034874, the next two are 2131034877 and
   * 2131034878, and the last three are 2131034882 to 2131034884. The gaps hold BubbleFrameLayout's
   * shadow ids and SlidingUpPanelLayout_shadowHeight.
   */
  public static final int shadowCardView_shadowBlur = 0;
  public static final int shadowCardView_shadowBottomHeight = 1;
  public static final int shadowCardView_shadowCardColor = 2;
  public static final int shadowCardView_shadowCardOffsetX = 3;
  public static final int shadowCardView_shadowCardOffsetY = 4;
  public static final int shadowCardView_shadowHeightColor = 5;
  public static final int shadowCardView_shadowLeftHeight = 6;
  public static final int shadowCardView_shadowRightHeight = 7;
  public static final int shadowCardView_shadowRound = 8;
  public static final int shadowCardView_shadowTopHeight = 9;
  public static final int[] shadowCardView = { 2131034870, 2131034871, 2131034872, 2131034873, 2131034874, 2131034877, 2131034878, 2131034882, 2131034883, 2131034884 };
  /**
   * The single id is 2131034607, read through the maxHeight index 0 on the next line.
   */
  public static final int[] tencent_widget = { 2131034607 };
  public static final int tencent_widget_maxHeight = 0;
  /**
   * tint_color 0 is 2131035054, one above TintableImageView_tint 2131035053. They are separate
   * attributes in separate arrays.
   */
  public static final int[] tint = { 2131035054 };
  public static final int tint_tint_color = 0;
}
