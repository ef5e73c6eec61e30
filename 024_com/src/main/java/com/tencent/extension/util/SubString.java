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
      char[] arrayOfChar = s.toCharArray();
      int j = 0;
      for (; i < arrayOfChar.length; i++)
      {
        j++;
        if (!isLetter(arrayOfChar[i])) {
          j++;
        }
      }
      i = j;
    }
    return i;
  }

  /**
   * Splits into chunks of paramInt chars, e.g. "abcde" with 2 gives ab, cd, e; a null string
   * throws, and paramInt of 0 or less gives an empty list or throws.
   */
  public static List<String> substringForList(String paramString, int paramInt)
  {
    ArrayList localArrayList = new ArrayList();
    String str;
    do
    {
      int i = paramString.length();
      // Clamping lets the last, shorter chunk be taken instead of throwing on substring.
      if (paramInt > i) {
        paramInt = i;
      }
      str = paramString.substring(0, paramInt);
      // An empty chunk means the input is used up, which ends the loop.
      if ((str == null) || (str.equals(""))) {
        break;
      }
      localArrayList.add(str);
      paramString = paramString.substring(str.length());
    } while (true);
    return localArrayList;
  }

  // True for ASCII characters.
  public static boolean isLetter(char paramChar)
  {
    // Any char from 0 to 127 divides to 0, so this holds only for ASCII.
    return paramChar / 128 == 0;
  }

  /**
   * Cuts to paramInt bytes of the default-charset encoding and appends the suffix.
   */
  public static String substring(String paramString1, int paramInt, String paramString2)
  {
    if ((paramString1 == null) || (paramString1.equals("")) || (paramInt <= 0))
    {
      return "";
    }
    byte[] arrayOfByte = new byte[paramInt];
    // The limit is checked in units, not bytes, so a short text is returned whole with the suffix.
    if (paramInt > length(paramString1)) {
      return new StringBuilder().append(paramString1).append(paramString2).toString();
    }
    // Throws if the encoding has fewer than paramInt bytes, which length() does not rule out.
    System.arraycopy(paramString1.getBytes(), 0, arrayOfByte, 0, paramInt);
    int i = 0;
    int j = 0;
    // Whole characters are kept while their encoded bytes fit the limit, so no cut falls inside one.
    while (i < paramString1.length())
    {
      int k = Character.charCount(paramString1.codePointAt(i));
      j += paramString1.substring(i, i + k).getBytes().length;
      if (j > paramInt) {
        break;
      }
      i += k;
    }
    // With a cut after the first byte, keeping the first character is the only way to keep any text.
    if ((i == 0) && (paramInt == 1)) {
      i = Character.charCount(paramString1.codePointAt(0));
    }
    return new StringBuilder().append(paramString1.substring(0, i)).append(paramString2).toString();
  }

  /**
   * Keeps the longest prefix whose units fit paramInt * 2; e.g. "ab" plus two non-ASCII chars with
   * 2 gives 2 + 4 = 6 > 4, so only "ab" is kept.
   */
  public static String substring(String paramString, int paramInt)
  {
    if ((paramString == null) || (paramString.equals("")) || (paramInt <= 0))
    {
      return "";
    }
    // Text that already fits is returned as is, without the loop.
    if (paramInt > length(paramString))
    {
      return paramString;
    }
    ArrayList localArrayList = new ArrayList();
    int i = 0;
    for (int j = 0; j < paramString.length(); j++)
    {
      i++;
      if (!isLetter(paramString.charAt(j))) {
        i++;
      }
      // The running count includes the current char, so a non-ASCII char that would pass the limit
      // is dropped whole.
      if (i > paramInt * 2)
        break;
      localArrayList.add(Character.valueOf(paramString.charAt(j)));
    }
    char[] arrayOfChar = new char[localArrayList.size()];
    for (i = 0; i < localArrayList.size(); i++) {
      arrayOfChar[i] = ((Character)localArrayList.get(i)).charValue();
    }
    return String.valueOf(arrayOfChar);
  }
}
