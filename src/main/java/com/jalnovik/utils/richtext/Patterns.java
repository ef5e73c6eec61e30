package com.jalnovik.utils.richtext;

import com.tencent.mobileqq.service.message.EmoWindow;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The markup that feed and comment text carries, as OptimizedRichTextParserEx reads it:
 * names "<uin:U,nickname:N>", mentions "@{uin:U,nick:N,who:W}" (also without "@"), coloured text
 * "{text:T,color:C}", links "{url:U,text:T,post:P}", highlights "[hlt]T[/hlt]", emoticons
 * "[em]eN[/em]" and sized net emoticons "[em2]emoid:I,index:N,width:W,height:H[/em2]".
 */
public class Patterns {
	public static final Pattern NICK_PATTERN = Pattern.compile("<uin:[^,>]*,nickname:[^>]*>");
	public static final Pattern AT_PATTERN = Pattern.compile("@\\{uin:[^,}]*,nick:[^}]*\\}");
	public static final Pattern COLOR_PATTERN = Pattern.compile("\\{text:[^}]*,color:[^}]*\\}");
	public static final Pattern CUSTOM_URL_PATTERN =
			Pattern.compile("\\{url:[^,}]*,text:[^,}]*(,post:[^,}]*)?\\}");
	public static final Pattern HIGHLIGHT_PATTERN = Pattern.compile("\\[hlt\\].*?\\[/hlt\\]");
	public static final Pattern SMILEY_PATTERN = Pattern.compile("\\[em\\][^\\[\\]]+\\[/em\\]");
	public static final Pattern QUICK_SMILEY_PATTERN = Pattern.compile("\\[em2\\][^\\[\\]]+\\[/em2\\]");

	/** Every tagged form; a match is at most one element. */
	public static final Pattern COMBINE_PATTERN = Pattern.compile(NICK_PATTERN.pattern()
			+ "|@?\\{uin:[^,}]*,nick:[^}]*\\}|" + QUICK_SMILEY_PATTERN.pattern() + "|" + SMILEY_PATTERN.pattern()
			+ "|" + COLOR_PATTERN.pattern() + "|" + CUSTOM_URL_PATTERN.pattern() + "|" + HIGHLIGHT_PATTERN.pattern());

	/** The tagged forms and bare web addresses, which stay plain text. */
	public static final Pattern COMBINE_URL_PATTERN = Pattern.compile(COMBINE_PATTERN.pattern() + "|"
			+ android.util.Patterns.WEB_URL.pattern());

	/** The local emoticons by index, "[em]e100[/em]" to "[em]e204[/em]": the app's own images. */
	public static final String[] EMO_FAST_SYMBOL_QZONE = new String[105];

	static {
		for (int i = 0; i < EMO_FAST_SYMBOL_QZONE.length; i++) {
			EMO_FAST_SYMBOL_QZONE[i] = "[em]e" + (100 + i) + "[/em]";
		}
	}

	/** The local index of "[em]eN[/em]", or -1 when it names none. */
	public static int getSmileyIndex(String smiley) {
		return EmoWindow.getEmoIndex(smiley);
	}

	/** The key:value pairs of "[em2]...[/em2]"; a body without keys is the emoid. */
	public static HashMap<String, String> getQuickSmileyIndex(String smiley) {
		HashMap<String, String> values = new HashMap<String, String>();
		int from = smiley.indexOf("[em2]");
		int to = smiley.indexOf("[/em2]");
		if (from == -1 || to < from + 5) {
			return values;
		}
		String body = smiley.substring(from + 5, to);
		if (body.indexOf(':') == -1) {
			values.put("emoid", body);
			return values;
		}
		for (String pair : body.split(",")) {
			String[] kv = pair.split(":", 2);
			if (kv.length == 2) {
				values.put(kv[0].trim(), kv[1].trim());
			}
		}
		return values;
	}
}
