/*
 * Formats, checks and normalizes mobile numbers and contact names. It also shifts integer
 * positions by one or two depending on their range. Display name width counts full-width
 * characters double.
 */
package com.belrofen.chong.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//处理手机号的工具
public class PhoneNumUtil {
	//把手机号进行切割，就是分割成3个数字  如  123 4567 8901
	public static String splitPhoneNum(String num) {
		// For example, "13800001111" becomes "138 0000 1111" and "13800" becomes "138 00". Digits
		// after the eleventh are dropped, an empty string stays empty, and null throws on trim.
		num = num.trim();
		int len = num.length();
		String splitNum = "";

		if (len > 11) {
			splitNum = num.substring(0, 3) + " " +
					num.substring(3, 7)+ " " + num.substring(7, 11);
		}
		if (len > 7 && len <= 11) {
			splitNum = num.substring(0, 3) + " " +
					num.substring(3, 7) + " " + num.substring(7, len);
		}
		if (len >3 && len <= 7) {
			splitNum = num.substring(0, 3) + " " + num.substring(3, len);
		}
		if (len > 0 && len <= 3) {
			splitNum = num;
		}
		return splitNum;
	}

	//对手机号进行正则匹配
	public static boolean checkPhoneNum(String num) {
		// Accepts exactly 11 digits starting with 1. Spaces or a +86 prefix fail, so formatted or
		// prefixed numbers must be cleaned before checking.
		String REG_PHONE = "^[1]{1}[0-9]{10}$";
		Pattern p =  Pattern.compile(REG_PHONE);
		Matcher mChecker = p.matcher(num);
		return mChecker.matches();
	}
	//字符串trim
	public static String trimPhoneNum(String strNum) {
		if (strNum == null) {
			return "";
		}
		return strNum.trim();
	}
	
	/**
	 * Values above 7 shift by two and values 4 to 7 by one; 3 and below are unchanged. Example: 8
	 * gives 10 and 5 gives 6.
	 */
	public static int transToRedIndex(int oIndex) {
		if (oIndex > 7) {
			oIndex += 2;
		} else if (oIndex > 3 && oIndex <= 7) {
			oIndex++;
		}
		return oIndex;
	}
	public static int transToIndex(int rIndex) {
		// Values 3 to 6 shift by one and 7 or more by two; values below 3 are unchanged. Example:
		// 3 gives 4 and 7 gives 9.
		if (rIndex >= 3) {
			if (rIndex >= 3 && rIndex <= 6) {
				rIndex++;
			} else {
				rIndex += 2;
			}
		}
		return rIndex;
	}
	//去掉“+86”前缀和非数字字符，最多保留后11位
	public static String trimPhoneNumPre(String mobile){
		String result="";
		if(mobile != null && !mobile.equals("")){
			// Only a leading +86 is cut off; a +86 elsewhere loses just its plus sign with the
			// other non-digits. The last 11 digits are kept: "+86 138-0000-1111" gives
			// "13800001111", and exactly "+86" gives an empty string.
			if(mobile.contains("+86")){
				if(mobile.length()==3){
					return result;
				} else if(mobile.length()>3&&mobile.startsWith("+86")){
					mobile=mobile.substring(3);
				}
			}
			//任何非数字都替换为空
			result=mobile.replaceAll("[^0-9]","").trim();
			if(result.length()>11){
				result=result.subSequence(result.length()-11,result.length()).toString();
			}
		}
		return result;
	}

	//截断过长的联系人名字
	public static String trimPhoneName(String name){
		int length_final = 10; //最后显示的宽度
		int width = 0;
		int i=0;
		String result="";
		String currentChar;
		if(name != null && !name.equals("")){
			while(i<name.length()){
				// The width is checked before each new character, so a name of width exactly 10 is
				// returned whole, while six CJK characters give the first five plus "...". A
				// character counts two when it lies in U+0391 to U+FFE5.
				if(width >= length_final) {
					return result+"...";  //达到最大宽度
				}
				currentChar = name.substring(i, i+1);
				if(currentChar.matches("[\u0391-\uFFE5]")){  //全角字符（如汉字、汉字标点）占两个宽度
					width = width + 2;
				}else{
					width = width + 1;
				}
				result = result + currentChar;
				i=i+1;
			}
		}
		return result;
	}
}
