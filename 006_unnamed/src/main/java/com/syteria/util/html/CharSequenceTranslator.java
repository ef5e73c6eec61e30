/*
 * Base for text translators: a subclass handles one index, writing output and returning how many
 * code points it consumed, and the final methods run that step over the whole input. The String
 * form buffers into a StringWriter and rethrows IOException as unchecked.
 */
package com.syteria.util.html;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public abstract class CharSequenceTranslator
{
  public final String translate(CharSequence input)
  {
    if (input == null) {
      return null;
    }
    try {
      StringWriter writer = new StringWriter(input.length() * 2);
      translate(input, writer);
      return writer.toString();
    } catch (IOException ioe) {
      throw new RuntimeException(ioe);
    }
  }

  public abstract int translate(CharSequence input, int index, Writer out)
    throws IOException;

  public final void translate(CharSequence input, Writer out)
    throws IOException
  {
    if (out == null) {
      throw new IllegalArgumentException("The Writer must not be null");
    }
    if (input == null) {
      return;
    }
    int pos = 0;
    int len = input.length();
    while (pos < len) {
      int consumed = translate(input, pos, out);
      // When nothing is consumed, one code point is copied as is, so a surrogate pair moves pos by
      // 2.
      if (consumed == 0) {
        char[] c = Character.toChars(Character.codePointAt(input, pos));
        out.write(c);
        pos += c.length;
      }
      else {
        // Counts are in code points, so each step skips one or two chars.
        for (int i = 0; i < consumed; ++i)
          pos += Character.charCount(Character.codePointAt(input, pos));
      }
    }
  }

  public final CharSequenceTranslator with(CharSequenceTranslator... translators)
  {
    CharSequenceTranslator[] newArray = new CharSequenceTranslator[translators.length + 1];
    // This translator goes first and so takes priority over the ones passed in.
    newArray[0] = this;
    System.arraycopy(translators, 0, newArray, 1, translators.length);
    return new AggregateTranslator(newArray);
  }

  public static String hex(int codepoint)
  {
    // For example, hex(255) gives "FF".
    return Integer.toHexString(codepoint).toUpperCase(Locale.ENGLISH);
  }
}
