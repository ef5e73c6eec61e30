package com.tencent.qqreadinjoy.common;

import java.util.StringTokenizer;

/** Text helpers of the read-in-joy plug-in. */
public class ReadInJoyStringUtils
{
  /**
   * The text on one line: line breaks become spaces, runs of spaces become one and the ends are
   * trimmed ("a  \nb " gives "a b").
   */
  public static String filterText(String text)
  {
    StringTokenizer tokenizer = new StringTokenizer(text.replace("\r\n", " ").replace("\n", " "), " ");
    StringBuilder builder = new StringBuilder();
    while (tokenizer.hasMoreTokens()) {
      if (builder.length() > 0) {
        builder.append(' ');
      }
      builder.append(tokenizer.nextToken());
    }
    return builder.toString();
  }
}
