/*
 * Recognizes a "@{…}" friend reference at an index. match returns 5 when the text before the first
 * '}' holds "uin:" followed later by a comma and "nick:", and 1 otherwise. It stores the resume
 * point that getEnd returns.
 */
package com.syteria.util.feed;

import java.util.regex.Pattern;

public class FriendRefMatcher implements TextMatcher
{
  private final String openTag = "@{";
  private final char closeChar = '}';
  private int nextIndex = "@{".length();
  private String patternText = "uin:.*,\\s*nick:.*";
  private Pattern pattern = Pattern.compile(this.patternText);

  public boolean isStartAt(String str, int index) {
    return str.substring(index).startsWith("@{");
  }

  public int match(String str, int index)
  {
    this.nextIndex = (index + "@{".length());
    int endIndex = this.nextIndex;
    while (endIndex < str.length()) {
      if (str.charAt(endIndex) == '}') {
        this.nextIndex = (endIndex + "}".length());
        if (this.pattern.matcher(str.substring(index, endIndex)).find())
          return 5;
        break;
      }
      ++endIndex;
    }

    // When there is no '}' or the pattern fails, scanning resumes one char past the "@".
    this.nextIndex = (index + 1);

    return 1;
  }

  public int getEnd(String str, int index) {
    return this.nextIndex;
  }
}
