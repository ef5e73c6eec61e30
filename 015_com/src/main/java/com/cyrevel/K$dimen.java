/*
 * Integer dimension resource IDs, running without gaps from 1996816384 (title_bar_height) to
 * 1996816387.
 */
package com.cyrevel;

public final class K$dimen
{
  public static final int emoticon_diy_action_display = 1996816385;
  public static final int emoticon_diy_content_bottom = 1996816386;
  public static final int emoticon_diy_controller_size = 1996816387;
  public static final int title_bar_height = 1996816384;
}
