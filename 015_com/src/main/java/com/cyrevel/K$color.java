/*
 * Integer color resource IDs; the seven values run without gaps from 1996750848 (white) to
 * 1996750854 (skin_input).
 */
package com.cyrevel;

public final class K$color
{
  public static final int blue = 1996750850;
  public static final int grey = 1996750849;
  public static final int skin_black = 1996750852;
  public static final int skin_color_button_blue = 1996750853;
  public static final int skin_input = 1996750854;
  public static final int transparent = 1996750851;
  public static final int white = 1996750848;
}
