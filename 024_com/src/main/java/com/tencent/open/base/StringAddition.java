/*
 * Text helpers for display and parsing. truncateWithDot cuts a string to a width budget where
 * chars at or above 0x4e00 cost two units and others one, and ends with an ellipsis when it cuts.
 * isEmpty treats blank strings as empty. split breaks text on a literal separator without regular
 * expressions.
 */
package com.tencent.open.base;

import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class StringAddition {
	public static String truncateWithDot(String input,int length) {
        if (input == null) return "";
        
        StringBuilder sb = new StringBuilder();
        int i;
        
        CharBuffer cb = Charset.forName("UTF-16").decode(Charset.forName("UTF-16").encode(input));
        i = 0;
        int len = cb.length();
        while(i < len) {
        	String s;
            // A high surrogate is taken together with the following char, so each pair is measured
            // and kept as one unit.
            if(Character.isHighSurrogate(cb.charAt(i))) {
            	s = cb.subSequence(i, i+2).toString();
                i += 2;
            } else {
            	s = cb.subSequence(i,i+1).toString();
            	i+=1;
            }
            int charLen = getBytes(s);
            if (length < charLen) {
            	// On overflow the last two chars are removed to make room for the ellipsis: with
            	// length 4, "abcdef" keeps "abcd", fails on "e" and returns "ab…".
            	sb.delete(Math.max(0, sb.length() - 2), sb.length());
            	// Dropping a lone high surrogate left by that deletion keeps the result from
            	// ending in half a pair.
            	if (sb.length() > 0 && Character.isHighSurrogate(sb.charAt(sb.length() - 1))) {
            		sb.deleteCharAt(sb.length() - 1);
            	}
                sb.append("\u2026");
                break;
            }else{
            	length -= charLen;
            	sb.append(s);
            }
        }
        return sb.toString();
    }
	
	private static int getBytes(String s) {
        int length = 0;
        if (s == null) {
            return length;
        }
        for(int i = 0; i < s.length(); i++) {
            if(isChinese(s.charAt(i))) {
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }
	
  private static boolean isChinese(char c) {
     if ((c >= 0x4e00) && (c <= 0x29fa5)) {
         return true;
     }
     else{
         return false;
     }
  }
	
  public static boolean isEmpty(String str) {
	  return str == null || str.trim().length() == 0;
  }
  
  // splits on a literal separator; trailing empty tokens are dropped
  public static String[] split(String text, String spText) {
	  // Returns null, not an empty array, for null text or a null or empty separator.
	  if (text == null || spText == null || spText.length() == 0) {
		  return null;
	  }
	  ArrayList<String> tokens = new ArrayList<String>();
	  int start = 0;
	  while(true) {
		  int end = text.indexOf(spText, start);
		  if (end < 0) {
			  tokens.add(text.substring(start));
			  // For example, "a,,b,," split on "," gives ["a", "", "b"], and empty text gives an
			  // empty array.
			  for (int i = tokens.size() - 1; i >= 0 && tokens.get(i).length() == 0; i --) {
				  tokens.remove(i);
			  }
			  return tokens.toArray(new String[0]);
		  } else {
			  tokens.add(text.substring(start, end));
			  start = end + spText.length();
		  }
	  }
  }
}
