/*
 * Locates URLs in text: isStartAt tests for an http, https or ftp scheme at a position, match
 * measures the URL with a start-anchored regex, and getEnd returns the position that match last
 * stored, so match must be called before getEnd.
 */
package com.syteria.util.feed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlMatcher implements TextMatcher
{
  private final String httpPrefix = "http://";
  private final String httpsPrefix = "https://";
  private final String ftpPrefix = "ftp://";
  private int nextIndex = 0;
  private String urlPatternText = "^(http(s)?|ftp)://(([-A-Za-z0-9_]+(\\.[-A-Za-z0-9_]+)*(\\.[-A-Za-z]{2,5}))|([0-9]{1,3}(\\.[0-9]{1,3}){3}))(:[0-9]*)?(/[-A-Za-z0-9_\\$\\.\\+\\!*()<>{},;:&=?/~#%'`]*)*";
  private Pattern pattern = Pattern.compile(this.urlPatternText);

  public boolean isStartAt(String str, int index) {
    String tmp = str.substring(index);
    return (tmp.startsWith("http://")) || (tmp.startsWith("https://")) || (tmp.startsWith("ftp://"));
  }

  public int match(String str, int index)
  {
    Matcher m = this.pattern.matcher(str.substring(index));
    if (m.find()) {
      this.nextIndex = (index + m.end());
      return m.end();
    }

    // When no URL is found there, the scan steps past one character.
    this.nextIndex = (index + 1);

    return 1;
  }

  public int getEnd(String str, int index) {
    return this.nextIndex;
  }
}
