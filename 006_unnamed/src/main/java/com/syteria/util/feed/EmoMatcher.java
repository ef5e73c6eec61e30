/*
 * Recognizes an "[em]…[/em]" tag at an index. match stores the resume position in nextIndex, which
 * getEnd returns, so getEnd is only meaningful right after match on the same instance.
 */
package com.syteria.util.feed;

import java.util.regex.Pattern;

public class EmoMatcher implements TextMatcher
{
  private final String startTag = "[em]";
  private final String endTag = "[/em]";
  private int nextIndex = "[em]".length();
  private String patternText = "e[0-9]{1,10}" + "\\[/em\\]";
  private Pattern pattern = Pattern.compile(this.patternText);

  public boolean isStartAt(String str, int index) {
    return str.substring(index).startsWith("[em]");
  }

  public int match(String str, int index)
  {
    this.nextIndex = (index + "[em]".length());
    int endIndex = this.nextIndex;
    while (endIndex < str.length()) {
      if (str.substring(endIndex).startsWith("[/em]")) {
        this.nextIndex = (endIndex + "[/em]".length());
        // The pattern is unanchored, so the tag only needs "e" plus 1 to 10 digits directly before
        // "[/em]"; for example, "[em]e100[/em]" passes.
        if (this.pattern.matcher(str.substring(index, endIndex + "[/em]".length())).find())
          return 1;
        break;
      }
      ++endIndex;
    }

    this.nextIndex = (index + 1);

    return 1;
  }

  public int getEnd(String str, int index) {
    return this.nextIndex;
  }
}
