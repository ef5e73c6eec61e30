/*
 * Chains translators: at each index they are tried in order, and the first to consume input wins
 * and its count is returned. A result of 0 means none applied, so the order sets priority.
 */
package com.syteria.util.html;

import java.io.IOException;
import java.io.Writer;

public class AggregateTranslator extends CharSequenceTranslator
{
  private final CharSequenceTranslator[] translators;

  public AggregateTranslator(CharSequenceTranslator... translators)
  {
    // The array is copied so that later edits to the caller's array don't change the chain.
    this.translators = clone(translators);
  }

  public int translate(CharSequence input, int index, Writer out)
    throws IOException
  {
    for (CharSequenceTranslator translator : this.translators) {
      int consumed = translator.translate(input, index, out);

      if (consumed != 0)
      {
        return consumed;
      }
    }
    return 0;
  }

  public static <T> T[] clone(T[] array)
  {
    if (array == null) {
      return null;
    }
    return array.clone();
  }
}
