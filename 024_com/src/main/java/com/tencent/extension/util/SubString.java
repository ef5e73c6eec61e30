package com.tencent.extension.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers that measure and cut text in units where an ASCII char is 1 and any other char is
 * 2.
 */
public class SubString
{
  // Counts ASCII characters as one unit and all others as two.
  public static int length(String s)
  {
    int i = 0;
    if (s != null)
    {
      char[] chars = s.toCharArray();
      int units = 0;
      for (; i < chars.length; i++)
      {
        units++;
        if (!isLetter(chars[i])) {
          units++;
        }
      }
      i = units;
    }
    return i;
  }

  /**
   * Splits into chunks of chunkSize chars, e.g. "abcde" with 2 gives ab, cd, e; a null string
   * throws, and chunkSize of 0 or less gives an empty list or throws.
   */
  public static List<String> substringForList(String text, int chunkSize)
  {
    ArrayList chunks = new ArrayList();
    String chunk;
    do
    {
      int remaining = text.length();
      // Clamping lets the last, shorter chunk be taken instead of throwing on substring.
      if (chunkSize > remaining) {
        chunkSize = remaining;
      }
      chunk = text.substring(0, chunkSize);
      // An empty chunk means the input is used up, which ends the loop.
      if ((chunk == null) || (chunk.equals(""))) {
        break;
      }
      chunks.add(chunk);
      text = text.substring(chunk.length());
    } while (true);
    return chunks;
  }

  // True for ASCII characters.
  public static boolean isLetter(char c)
  {
    // Any char from 0 to 127 divides to 0, so this holds only for ASCII.
    return c / 128 == 0;
  }

  /**
   * Cuts to maxBytes bytes of the default-charset encoding and appends the suffix.
   */
  public static String substring(String text, int maxBytes, String suffix)
  {
    if ((text == null) || (text.equals("")) || (maxBytes <= 0))
    {
      return "";
    }
    byte[] bytes = new byte[maxBytes];
    // The limit is checked in units, not bytes, so a short text is returned whole with the suffix.
    if (maxBytes > length(text)) {
      return new StringBuilder().append(text).append(suffix).toString();
    }
    // Throws if the encoding has fewer than maxBytes bytes, which length() does not rule out.
    System.arraycopy(text.getBytes(), 0, bytes, 0, maxBytes);
    int end = 0;
    int byteCount = 0;
    // Whole characters are kept while their encoded bytes fit the limit, so no cut falls inside one.
    while (end < text.length())
    {
      int charCount = Character.charCount(text.codePointAt(end));
      byteCount += text.substring(end, end + charCount).getBytes().length;
      if (byteCount > maxBytes) {
        break;
      }
      end += charCount;
    }
    // With a cut after the first byte, keeping the first character is the only way to keep any text.
    if ((end == 0) && (maxBytes == 1)) {
      end = Character.charCount(text.codePointAt(0));
    }
    return new StringBuilder().append(text.substring(0, end)).append(suffix).toString();
  }

  /**
   * Keeps the longest prefix whose units fit maxLength * 2; e.g. "ab" plus two non-ASCII chars with
   * 2 gives 2 + 4 = 6 > 4, so only "ab" is kept.
   */
  public static String substring(String text, int maxLength)
  {
    if ((text == null) || (text.equals("")) || (maxLength <= 0))
    {
      return "";
    }
    // Text that already fits is returned as is, without the loop.
    if (maxLength > length(text))
    {
      return text;
    }
    ArrayList kept = new ArrayList();
    int i = 0;
    for (int j = 0; j < text.length(); j++)
    {
      i++;
      if (!isLetter(text.charAt(j))) {
        i++;
      }
      // The running count includes the current char, so a non-ASCII char that would pass the limit
      // is dropped whole.
      if (i > maxLength * 2)
        break;
      kept.add(Character.valueOf(text.charAt(j)));
    }
    char[] chars = new char[kept.size()];
    for (i = 0; i < kept.size(); i++) {
      chars[i] = ((Character)kept.get(i)).charValue();
    }
    return String.valueOf(chars);
  }
}
