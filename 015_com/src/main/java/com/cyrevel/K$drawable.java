/*
 * Integer drawable resource IDs. The 28 constants are listed alphabetically and are also numbered
 * consecutively in that same order.
 */
package com.cyrevel;

public final class K$drawable
{
  /**
   * The first entry holds the lowest value, 1996619776; text_select_handle_middle at the end holds
   * the highest, 1996619803.
   */
  public static final int cm_blue_check_checked = 1996619776;
  public static final int color_cursor = 1996619777;
  public static final int common_btn_small_blue_no_skin = 1996619778;
  public static final int common_btn_small_blue_no_skin_pressed = 1996619779;
  public static final int common_btn_small_blue_no_skin_unpressed = 1996619780;
  public static final int common_loading6 = 1996619781;
  public static final int common_loading6_0 = 1996619782;
  public static final int controller = 1996619783;
  public static final int cross = 1996619784;
  public static final int delete = 1996619785;
  public static final int diy_edit_bg = 1996619786;
  public static final int photo_selected_flag = 1996619787;
  public static final int qav_gaudio_btn_query = 1996619788;
  public static final int qav_gaudio_query_normal = 1996619789;
  public static final int qav_gaudio_query_press = 1996619790;
  public static final int qq_profilecard_vip = 1996619791;
  public static final int qvip_sig_action_icon = 1996619792;
  public static final int qvip_sig_default_signature_template = 1996619793;
  public static final int qvip_sig_edit_bg = 1996619794;
  public static final int qvip_sig_location_button = 1996619795;
  public static final int qvip_sig_tlp_new = 1996619796;
  public static final int rich_status_action_span_pressed = 1996619797;
  public static final int rich_status_loc_small_normal_unlocated = 1996619798;
  public static final int selection = 1996619799;
  /**
   * Shares its name with the skin_black constant in K$color but has a different value, so the two
   * are not interchangeable.
   */
  public static final int skin_black = 1996619800;
  public static final int skin_entry_background = 1996619801;
  public static final int skin_searchbar_input = 1996619802;
  public static final int text_select_handle_middle = 1996619803;
}
