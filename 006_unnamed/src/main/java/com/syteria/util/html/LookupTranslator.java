/*
 * Replaces known substrings from a key-to-value table, preferring the longest key that matches at
 * the index. The key lengths recorded in the constructor bound which lengths translate tries.
 */
package com.syteria.util.html;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

public class LookupTranslator extends CharSequenceTranslator
{
  private final HashMap<CharSequence, CharSequence> lookupMap;
  private final int minLength;
  private final int maxLength;

  public LookupTranslator(CharSequence[]... lookup)
  {
    this.lookupMap = new HashMap<CharSequence, CharSequence>();

    // With no pairs, minLength stays Integer.MAX_VALUE, so translate tries no length and returns
    // 0.
    int _minLength = Integer.MAX_VALUE;
    int _maxLength = 0;
    if (lookup != null) {
      for (CharSequence[] seq : lookup) {
        // Each pair is key then value; a repeated key keeps the last value.
        this.lookupMap.put(seq[0], seq[1]);
        int sz = seq[0].length();
        if (sz < _minLength) {
          _minLength = sz;
        }
        if (sz > _maxLength) {
          _maxLength = sz;
        }
      }
    }

    this.minLength = _minLength;
    this.maxLength = _maxLength;
  }

  public int translate(CharSequence input, int index, Writer out)
    throws IOException
  {
    int max = this.maxLength;
    // Clamps to the remaining text; for example, index 8 in 10 chars with maxLength 5 tries at
    // most 2 chars.
    if (index + this.maxLength > input.length()) {
      max = input.length() - index;
    }

    // Longest key first: with "&" and "&amp;" both present, "&amp;" wins.
    for (int i = max; i >= this.minLength; --i) {
      CharSequence subSeq = input.subSequence(index, index + i);
      CharSequence result = this.lookupMap.get(subSeq);
      if (result != null) {
        out.write(result.toString());
        return i;
      }
    }
    return 0;
  }
}
