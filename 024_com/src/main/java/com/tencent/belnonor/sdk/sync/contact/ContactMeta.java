/*
 * Holds five text segments and converts them to and from one ';'-joined string, using
 * BelnoNorUtils to split and escape. Unlike the seven-segment extension record, it caches nothing,
 * so toString and toEscapedString both rebuild from the current fields on every call.
 */
package com.tencent.belnonor.sdk.sync.contact;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import java.util.List;

/**
 * 以';'分隔保存的五段字段信息
 */
class ContactMeta {
	
	String first;
	String second;
	String third;
	String fourth;
	String fifth;
	
	public ContactMeta() {
		first = null;
		second = null;
		third = null;
		fourth = null;
		fifth = null;
	}
	
	public ContactMeta(String saveStr) {
		first = null;
		second = null;
		third = null;
		fourth = null;
		fifth = null;
		char escape[] = {};
		char divide = ';';
		List ret = BelnoNorUtils.divideStringToList(saveStr, escape, divide);
		// Segments are filled by position; a null split result leaves all fields null, and items
		// beyond the fifth are dropped.
		if (ret != null) {
			if (ret.size() > 0) first = (String) ret.get(0);
			if (ret.size() > 1) second = (String) ret.get(1);
			if (ret.size() > 2) third = (String) ret.get(2);
			if (ret.size() > 3) fourth = (String) ret.get(3);	
			if (ret.size() > 4) fifth = (String) ret.get(4);
		}
	}
	
	/**
	 * Always writes exactly four separators; null fields become empty segments, and each non-null
	 * field is escaped first.
	 */
	final String toEscapedString() {
		StringBuilder strBuilder = new StringBuilder();
		char escape[] = {};
		if (first != null) strBuilder.append(BelnoNorUtils.escapeString(first, escape));
		strBuilder.append(";");
		if (second != null) strBuilder.append(BelnoNorUtils.escapeString(second, escape));
		strBuilder.append(";");
		if (third != null) strBuilder.append(BelnoNorUtils.escapeString(third, escape));
		strBuilder.append(";");
		if (fourth != null) strBuilder.append(BelnoNorUtils.escapeString(fourth, escape));
		strBuilder.append(";");
		if (fifth != null) strBuilder.append(BelnoNorUtils.escapeString(fifth, escape));
		return strBuilder.toString();
	}
     
	@Override
	public String toString() {
		// Example: first "x", fifth "y" and the others null give "x;;;;y".
		StringBuilder strBuilder = new StringBuilder();
		if (first != null) strBuilder.append(first);
		strBuilder.append(";");
		if (second != null) strBuilder.append(second);
		strBuilder.append(";");
		if (third != null) strBuilder.append(third);
		strBuilder.append(";");
		if (fourth != null) strBuilder.append(fourth);
		strBuilder.append(";");
		if (fifth != null) strBuilder.append(fifth);
		return strBuilder.toString();
	}
}
