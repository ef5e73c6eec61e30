/*
 * Holds seven text segments of contact extension data and converts them to and from one ';'-joined
 * string. The string constructor splits its input with BelnoNorUtils, fills the segments by
 * position, then caches the joined form. toString reuses that cache, while toEscapedString
 * rebuilds from the fields on each call and passes every non-null segment through
 * BelnoNorUtils.escapeString.
 */
package com.tencent.belnonor.sdk.sync.contact;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import java.util.List;

/**
 * 联系人扩充信息，以';'分隔的七段字段保存
 * <br/>
 */
class ContactExtInfo {
	
	/**
	 * Despite its declaration order, this field holds the third segment (index 2); no field is
	 * named third.
	 */
	String extra;
	String first;
	String second;
	String fourth;
	String fifth;
	String sixth;
	String seventh;
	
	/**
	 * Joined form returned by toString; once set it is never reset in this class, so later field
	 * assignments do not show up in toString.
	 */
	private String cachedString;
	
	public ContactExtInfo() {
		cachedString = null;
		extra = null;
		first = null;
		second = null;
		fourth = null;
		fifth = null;
		sixth = null;
		seventh = null;
	}
	
	public ContactExtInfo(String saveStr) {
		cachedString = null;
		extra = null;
		first = null;
		second = null;
		fourth = null;
		fifth = null;
		sixth = null;
		seventh = null;
		
		char escape[] = {};
		char divide = ';';
		List ret = BelnoNorUtils.divideStringToList(saveStr, escape, divide);
		// A null split result leaves every field and the cache null; a shorter list leaves the
		// missing trailing fields null, and items past index 6 are ignored.
		if (ret != null) {
			if (ret.size() > 0) first = (String) ret.get(0);
			if (ret.size() > 1) second = (String) ret.get(1);
			if (ret.size() > 2) extra = (String) ret.get(2);
			if (ret.size() > 3) fourth = (String) ret.get(3);	
			if (ret.size() > 4) fifth = (String) ret.get(4);
			if (ret.size() > 5) sixth = (String) ret.get(5); 
			if (ret.size() > 6) seventh = (String) ret.get(6); 
			cachedString = toString(); 
		}
	}

	final String toEscapedString() {
		StringBuilder strBuilder = new StringBuilder();
		char escape[] = {};
		if (first != null) strBuilder.append(BelnoNorUtils.escapeString(first, escape));
		strBuilder.append(";");
		if (second != null) strBuilder.append(BelnoNorUtils.escapeString(second, escape));
		strBuilder.append(";");
		if (extra != null) strBuilder.append(BelnoNorUtils.escapeString(extra, escape));
		strBuilder.append(";");
		if (fourth != null) strBuilder.append(BelnoNorUtils.escapeString(fourth, escape));
		strBuilder.append(";");
		if (fifth != null) strBuilder.append(BelnoNorUtils.escapeString(fifth, escape));
		strBuilder.append(";");
		if (sixth != null) strBuilder.append(BelnoNorUtils.escapeString(sixth, escape));
		strBuilder.append(";");
		if (seventh != null) strBuilder.append(BelnoNorUtils.escapeString(seventh,escape));
		return strBuilder.toString();
	}
     
	@Override
	public String toString() {
		// Null fields become empty segments and six separators are always written: first "a",
		// extra "c" and the rest null give "a;;c;;;;".
		if (cachedString == null) {
			StringBuilder strBuilder = new StringBuilder();
			if (first != null) strBuilder.append(first);
			strBuilder.append(";");
			if (second != null) strBuilder.append(second);
			strBuilder.append(";");
			if (extra != null) strBuilder.append(extra);
			strBuilder.append(";");
			if (fourth != null) strBuilder.append(fourth);
			strBuilder.append(";");
			if (fifth != null) strBuilder.append(fifth);
			strBuilder.append(";");
			if (sixth != null) strBuilder.append(sixth);
			strBuilder.append(";");
			if (seventh != null) strBuilder.append(seventh);
			cachedString = strBuilder.toString(); 
		 }
		 return cachedString;
	 }
}
