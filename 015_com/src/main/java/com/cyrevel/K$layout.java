/*
 * Integer layout resource IDs numbered consecutively in listing order, from layout_image_span at
 * 1996685312 to status_edit_input_layout at 1996685318.
 */
package com.cyrevel;

public final class K$layout
{
  public static final int layout_image_span = 1996685312;
  public static final int cyrevel_activity = 1996685313;
  public static final int cyrevel_color_cell = 1996685314;
  public static final int cyrevel_dragtext_edit = 1996685315;
  public static final int qvip_sig_template_gridview_item = 1996685316;
  public static final int status_edit = 1996685317;
  public static final int status_edit_input_layout = 1996685318;
}
