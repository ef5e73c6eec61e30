/*
 * Builds and uses the T9 data for pinyin search. fillPinyinUnits splits a lowercased string into
 * PinyinUnits, one for each character ChnToSpell can spell and one for each run of other
 * characters. Each unit is filled with PinyinBaseUnits whose t9Number is the keypad-digit form of
 * the pinyin, produced by toT9Digit. highlightKeyword colours the first occurrence of a keyword in
 * a TextView, and removeDuplicateData filters a list of T9SearchableData.
 */
package com.tencent.mobileqq.t9search;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class T9Utils {
    public static void fillPinyinUnits(String input, List units){
		// Appends to units without clearing it, so callers must pass a fresh list. Example: "ab",
		// then one spellable character, then "c" gives units starting at 0 ("ab", not Chinese), at
		// 2 (the spellable character) and at 3 ("c").
		if (input == null || units == null) {
            return;
        }
		String tmp = input.toLowerCase();
		int length = tmp.length();
		int searchLength = length;
		StringBuffer buffer = new StringBuffer();
		PinyinUnit currentUnit = null;
		// isSplited is true while no run of unspellable characters is open; lastIndex marks where
		// the open run began.
		boolean isSplited = true;
		int lastIndex = -1;
		for (int i = 0; i < searchLength; ++i) {
			char chinese = tmp.charAt(i);
            String[] pinyins = ChnToSpell.toPinyins(chinese);
			// A null result means the character has no pinyin, so it joins the current run,
			// opening a new unit if none is open.
			if (pinyins == null) {
                if (isSplited) {
                    currentUnit = new PinyinUnit();
                    isSplited = false;
                    buffer.delete(0, buffer.length());
                    lastIndex = i;
                }
                buffer.append(chinese);
            } else {
                // Flushes the open run before the spellable character so the units stay in text
                // order.
                if (!isSplited) {
                    addPinyinUnit(units, currentUnit, false, buffer.toString(), new String[] { buffer.toString() }, lastIndex);
                    buffer.delete(0, buffer.length());
                    isSplited = true;
                }
                currentUnit = new PinyinUnit();
                addPinyinUnit(units, currentUnit, true, String.valueOf(chinese), pinyins, i);
                lastIndex = i;
            }
		}
		// Flushes a run that reaches the end of the string.
		if (!isSplited) {
            addPinyinUnit(units, currentUnit, false, buffer.toString(), new String[] { buffer.toString() }, lastIndex);
            buffer.delete(0, buffer.length());
        }
	}

    private static void addPinyinUnit(List units, PinyinUnit unit, boolean ischinese, String name, String[] pinyins, int index) {
        // Skips the unit if any argument is null, so a half-filled unit is never added.
        if ((units == null) || (unit == null) || (name == null) || (pinyins == null))
            return;
        fillPinyinUnit(unit, ischinese, name, pinyins, index);
        units.add(unit);
    }
    private static void fillPinyinUnit(PinyinUnit unit, boolean ischinese, String name, String[] pinyins, int index) {
        if ((unit == null) || (name == null) || (pinyins == null)) {
            return;
        }
        int length = pinyins.length;
        unit.isChinese = ischinese;
        unit.startIndex = index;
        // A character with several readings keeps only the distinct pinyins, each compared with
        // those already added; unspellable runs and single readings copy every entry.
        if ((ischinese) && (length > 1)) {
            PinyinBaseUnit un = new PinyinBaseUnit();
            fillPinyinBaseUnit(un, name, pinyins[0]);
            unit.baseUnits.add(un);
            // 多音字只保留不重复的拼音
            for (int i = 1; i < length; ++i) {
                boolean isExit = false;
                int currentLength = unit.baseUnits.size();
                for (int j = 0; j < currentLength; ++j) {
                    if (((PinyinBaseUnit)unit.baseUnits.get(j)).pinyin.equals(pinyins[i])) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    PinyinBaseUnit unit2 = new PinyinBaseUnit();
                    fillPinyinBaseUnit(unit2, name, pinyins[i]);
                    unit.baseUnits.add(unit2);
                }
            }
        } else {
            for (int i = 0; i < length; ++i) {
                PinyinBaseUnit unit2 = new PinyinBaseUnit();
                fillPinyinBaseUnit(unit2, name, pinyins[i]);
                unit.baseUnits.add(unit2);
            }
        }
    }

    private static void fillPinyinBaseUnit(PinyinBaseUnit unit, String string, String pinyin) {
        if ((unit == null) || (string == null) || (pinyin == null))
            return;
        unit.text = new String(string);
        unit.pinyin = new String(pinyin);
        int length = pinyin.length();
        StringBuffer buffer = new StringBuffer();
        buffer.delete(0, buffer.length());
        // t9Number has the same length as pinyin, and characters other than letters keep their
        // value; for example, pinyin "ab1" gives "221".
        for (int i = 0; i < length; ++i) {
            char t9Value = toT9Digit(pinyin.charAt(i));
            buffer.append(t9Value);
        }
        unit.t9Number = new String(buffer.toString());
        buffer.delete(0, buffer.length());
    }

    public static void highlightKeyword(TextView view, String fullText, String keyword){

        // Only the first occurrence is coloured. Each of the three pieces is HTML-escaped before
        // wrapping, so markup in the text is displayed as characters. An empty keyword matches at
        // index 0 and colours nothing.
        if (view == null || fullText == null || keyword == null){
            return;
        }
        String text = fullText;
        int index = text.indexOf(keyword);
        if (index < 0){
            view.setText(text);
        }else{
            int length = keyword.length();
            String first = TextUtils.htmlEncode(text.substring(0, index));
            String second = TextUtils.htmlEncode(text.substring(index, index + length));
            String third = TextUtils.htmlEncode(text.substring(index + length, text.length()));

            view.setText(Html.fromHtml(first + "<font color=#00a5e0>" + second + "</font>" + third));
        }
    }
    public static char toT9Digit(char a){
		// Maps letters of either case to the phone keypad digits, abc to 2 through wxyz to 9, so
		// 'k' becomes '5'; any other character is returned unchanged.
		switch (a) {
		case 'a':
		case 'b':
		case 'c':
		case 'A':
		case 'B':
		case 'C':
			a = '2';
			break;
		case 'd':
		case 'e':
		case 'f':
		case 'D':
		case 'E':
		case 'F':
			a = '3';
			break;
		case 'g':
		case 'h':
		case 'i':
		case 'G':
		case 'H':
		case 'I':
			a = '4';
			break;
		case 'j':
		case 'k':
		case 'l':
		case 'J':
		case 'K':
		case 'L':
			a = '5';
			break;
		case 'm':
		case 'n':
		case 'o':
		case 'M':
		case 'N':
		case 'O':
			a = '6';
			break;
		case 'P':
		case 'Q':
		case 'R':
		case 'S':
		case 'p':
		case 'q':
		case 'r':
		case 's':
			a = '7';
			break;
		case 't':
		case 'u':
		case 'v':
		case 'T':
		case 'U':
		case 'V':
			a = '8';
			break;
		case 'X':
		case 'Y':
		case 'Z':
		case 'W':
		case 'x':
		case 'y':
		case 'z':
		case 'w':
			a = '9';
			break;
		default:
			break;
		}
		return a;
	}
    // 一些约定：
    // 1. 连接人列表中，不含相同后台联系人（主要指各种最近联系人）
    // 2. 包含来自通讯录的以及其他路径的备份数据，需要去重复
    // 3. 由于每次采用前向搜索的，所以没有必要重复添加别人已经有的数据

	public static List removeDuplicateData(List searchList) {
		// Keeps the first entry for each key, in list order: uin for recent and friend entries,
		// phoneNumber for phone contacts. All keys share one map, so a contact whose number equals
		// an earlier uin is also dropped. Entries of any other searchType, such as DATA_TITLE, are
		// not copied to the result. ConcurrentHashMap rejects null keys, so each uin and
		// phoneNumber checked here must be non-null.
		List newSerachList = new ArrayList();
		ConcurrentHashMap temp = new ConcurrentHashMap();
        Iterator it = searchList.iterator();
        while(it.hasNext()) {
            T9SearchableData data = (T9SearchableData) it.next();
            // 最近联系人及好友里面的
			if (data.searchType == T9SearchableData.DATA_RECENTLIST
					|| data.searchType == T9SearchableData.DATA_FRIENDLIST) {
				if (!temp.containsKey(data.uin)) {
					newSerachList.add(data);
					temp.put(data.uin, data);
				}
			}
			// 电话通讯录内容里面的,这里电话号码筛选重复一下.
			else if (data.searchType == T9SearchableData.DATA_PHONECONTACT) {
				if (!temp.containsKey(data.phoneNumber)) {
					temp.put(data.phoneNumber, data);
					newSerachList.add(data);
				}
			}
		}
		return newSerachList;
	}
}
