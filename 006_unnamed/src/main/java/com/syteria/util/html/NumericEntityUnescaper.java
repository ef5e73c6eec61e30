/*
 * Decodes numeric character references such as "&#65;" or "&#x41;" at an index. translate checks
 * for "&#" and an optional x, scans the digits and applies the semicolon options. It then parses
 * the value and writes one char or a surrogate pair. It returns the chars consumed, or 0 to leave
 * the input as is.
 */
package com.syteria.util.html;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.EnumSet;

public class NumericEntityUnescaper extends CharSequenceTranslator
{
  private final EnumSet<OPTION> options;

  public NumericEntityUnescaper(OPTION... options)
  {
    // With no options given, semiColonRequired is the default, so "&#65" without ';' stays
    // undecoded.
    if (options.length > 0)
      this.options = EnumSet.copyOf(Arrays.asList(options));
    else
      this.options = EnumSet.copyOf(Arrays.asList(new OPTION[] { OPTION.semiColonRequired }));
  }

  public boolean isOptionSet(OPTION option)
  {
    return this.options == null ? false : this.options.contains(option);
  }

  public int translate(CharSequence input, int index, Writer out)
    throws IOException
  {
    int seqEnd = input.length();

    // Requires "&#" plus at least one more char, so reading at start below stays in range.
    if ((input.charAt(index) != '&') || (index >= seqEnd - 2) || (input.charAt(index + 1) != '#'))
    {
      return 0;
    }

    int start = index + 2;
    boolean isHex = false;

    char firstChar = input.charAt(start);
    if ((firstChar == 'x') || (firstChar == 'X')) {
      ++start;
      isHex = true;

      // A bare "&#x" at the end of the input is not decoded.
      if (start == seqEnd) {
        return 0;
      }
    }

    int end = start;
    // Hex letters are scanned even for decimal; parseInt then fails, so "&#1a;" is left as is.
    while ((end < seqEnd) && (((input.charAt(end) >= '0') && (input.charAt(end) <= '9')) || ((input.charAt(end) >= 'a') && (input.charAt(end) <= 'f')) || ((input.charAt(end) >= 'A') && (input.charAt(end) <= 'F'))))
    {
      ++end;
    }

    boolean semiNext = (end != seqEnd) && (input.charAt(end) == ';');
    int entityValue;
    // Without ';', semiColonRequired returns 0 and errorIfNoSemiColon throws; with neither option
    // set, decoding goes on.
    if (!semiNext) {
      if (isOptionSet(OPTION.semiColonRequired)) {
        return 0;
      }if (isOptionSet(OPTION.errorIfNoSemiColon)) {
        throw new IllegalArgumentException("Semi-colon required at end of numeric entity");
      }

    }

    try
    {
      if (isHex)
        entityValue = Integer.parseInt(input.subSequence(start, end).toString(), 16);
      else
        entityValue = Integer.parseInt(input.subSequence(start, end).toString(), 10);
    }
    catch (NumberFormatException nfe)
    {
      // Reached for an empty digit run such as "&#;", or for a value past int range.
      return 0;
    }

    // Values above 65535 need a surrogate pair; for example, 0x1F600 writes two chars.
    if (entityValue > 65535) {
      char[] chrs = Character.toChars(entityValue);
      out.write(chrs[0]);
      out.write(chrs[1]);
    } else {
      out.write(entityValue);
    }

    // Chars consumed, e.g. "&#x41;" gives 2 + 2 + 1 + 1 = 6.
    return 2 + (end - start) + (isHex ? 1 : 0) + (semiNext ? 1 : 0);
  }
}
