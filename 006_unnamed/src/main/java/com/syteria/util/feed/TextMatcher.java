/*
 * Contract shared by the feed matchers: test for a start, match there, then read the resume index.
 */
package com.syteria.util.feed;

public abstract interface TextMatcher
{
  public abstract int match(String text, int index);

  public abstract boolean isStartAt(String text, int index);

  public abstract int getEnd(String text, int index);
}
