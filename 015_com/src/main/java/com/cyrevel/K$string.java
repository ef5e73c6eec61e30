/*
 * Integer string resource IDs spanning 1996947456 (function_font) to 1996947464 (ilegal_word)
 * without gaps, listed alphabetically rather than by value.
 */
package com.cyrevel;

public final class K$string
{
  public static final int emoticon_diy_fail = 1996947462;
  public static final int emoticon_tips = 1996947460;
  public static final int function_close = 1996947459;
  public static final int function_color = 1996947457;
  public static final int function_font = 1996947456;
  public static final int function_merge = 1996947461;
  public static final int function_send = 1996947458;
  public static final int ilegal_word = 1996947464;
  public static final int server_error = 1996947463;
}
