/*
 * Integer view ID constants, 57 in all, listed in character order. Their values form the unbroken
 * range 1997012992 to 1997013048 but follow a different order, so a constant's place in the list
 * says nothing about its value.
 */
package com.cyrevel;

public final class K$id
{
  /**
   * action_btns, 1997012999, is followed numerically by template_listView at 1997013000.
   */
  public static final int action_btns = 1997012999;
  public static final int action_button = 1997013035;
  public static final int action_display = 1997012998;
  public static final int animator = 1997013039;
  public static final int banner = 1997013024;
  /**
   * colorText sorts before color_btn because uppercase letters come before the underscore in
   * character order.
   */
  public static final int colorText = 1997013013;
  public static final int colorView = 1997013012;
  public static final int color_btn = 1997013006;
  public static final int color_btn_area = 1997013005;
  public static final int color_btn_line = 1997013007;
  public static final int color_checked = 1997013014;
  public static final int color_gridView = 1997013001;
  public static final int container = 1997012994;
  public static final int count_text = 1997013046;
  public static final int count_text_after = 1997013047;
  /**
   * count_text_before, count_text and count_text_after hold 1997013045, 1997013046 and 1997013047
   * in that order.
   */
  public static final int count_text_before = 1997013045;
  public static final int dragtext_edit = 1997013015;
  public static final int emoticonContent = 1997012996;
  public static final int emoticonImageView = 1997012997;
  public static final int imageMask = 1997013017;
  /**
   * Holds the lowest value, 1997012992, with image_span_tv one above it.
   */
  public static final int image_span_iv = 1997012992;
  public static final int image_span_tv = 1997012993;
  public static final int individuation_pay_vip_btn = 1997013027;
  public static final int individuation_vip_icon = 1997013025;
  public static final int individuation_vip_title = 1997013026;
  public static final int input_edit = 1997013040;
  public static final int input_edit_bg = 1997013038;
  public static final int input_extension_bar = 1997013033;
  public static final int input_parent = 1997013023;
  /**
   * The three title IDs run opposite to their listing: ivTitleName is 1997013009, ivTitleBtnRight
   * 1997013010 and ivTitleBtnLeft 1997013011.
   */
  public static final int ivTitleBtnLeft = 1997013011;
  public static final int ivTitleBtnRight = 1997013010;
  public static final int ivTitleName = 1997013009;
  public static final int location_button = 1997013034;
  public static final int progress_bar = 1997013032;
  public static final int root = 1997012995;
  public static final int signature_edit_layout = 1997013021;
  public static final int signature_selected_icon = 1997013020;
  public static final int signature_template_gv_item = 1997013016;
  public static final int signature_template_intro_text = 1997013018;
  public static final int status_bar = 1997013022;
  /**
   * Holds the highest value, 1997013048.
   */
  public static final int status_commit_button = 1997013048;
  public static final int status_input_edit_layout = 1997013037;
  public static final int status_input_layout = 1997013036;
  public static final int status_location_icon = 1997013042;
  public static final int status_location_layout = 1997013041;
  public static final int status_location_text = 1997013043;
  public static final int status_tpl_pager = 1997013031;
  public static final int status_type_list = 1997013028;
  public static final int status_type_separator = 1997013030;
  public static final int status_type_tab = 1997013029;
  public static final int template_btn = 1997013003;
  public static final int template_btn_area = 1997013002;
  public static final int template_btn_line = 1997013004;
  public static final int template_listView = 1997013000;
  public static final int text_count_layout = 1997013044;
  public static final int title_layout = 1997013008;
  public static final int vip_icon = 1997013019;
}
