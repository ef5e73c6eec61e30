package com.tencent.mobileqq.service.message;

import com.tencent.mobileqq.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The small emoticons of chat text. In message text an emoticon is the marker char '\u0014'
 * followed by one char, its code; code n is drawn with the n-th emoticon image (drawable f000 + n,
 * f000..f142 in the resources). The app's tables that map codes to typed symbols ("/xx"), to the
 * server's face numbers and to big-emoticon MD5s are not in the code, so the tables here are the
 * identity over the EMO_NUM codes, the symbol conversions hand text back unchanged, and no MD5 or
 * file key names a big emoticon.
 */
public class EmoWindow {
	/** Marker that starts an emoticon in message text; the next char is its code. */
	public static final char EMO_MARKER = '\u0014';

	/** Id of drawable f000, the first emoticon image; the others follow it in code order. */
	public static final int EMO_FIRST_RES = R.drawable.f000;

	/** Number of emoticons: the drawables f000..f142. */
	public static final int EMO_NUM = 143;

	/** Emoticon codes in the order the emoticon panel shows them. */
	public static final int[] EMOTION_POS_ARRAY = identity(EMO_NUM);

	/** For each panel position, the emoticon's index on the wire. */
	public static final int[] emoCodeToIndex = identity(EMO_NUM);

	/** For each emoticon code, the code sent on the wire (less 65). */
	public static final int[] TransferTab_idx2code = identity(EMO_NUM);

	/** Typed shortcuts that the input boxes turn into emoticons; the table is not in the code. */
	public static final String[] EMO_FAST_SYMBOL = new String[0];

	/** QZone text names a small emoticon as "[em]eN[/em]"; N less this base is its index. */
	private static final int QZONE_EMO_BASE = 100;

	/** QZone emoticons named by anything but "e" and digits, e.g. "[em]abc[/em]"; they have no image here. */
	public static final Pattern patternSpecialEmo = Pattern.compile("\\[em\\](?!e\\d+\\[/em\\])[^\\[\\]]+\\[/em\\]", Pattern.CASE_INSENSITIVE);

	/** Decoded emoticon bitmaps by resource id, shared by the text views that draw them. */
	public static final HashMap<Integer, Bitmap> iconHashMap = new HashMap<Integer, Bitmap>();

	/**
	 * Where a net emoticon "[em]id[/em]" is fetched: prefix + id + end, on the host that the
	 * sc.sign.icon.host setting names (as for the sc lists' EmoWindow).
	 */
	public static final String SIGN_ICON_URL_PREFIX = "http://" + System.getProperty("sc.sign.icon.host", "127.0.0.1") + "/qzone/em/";
	public static final String SIGN_ICON_URL_END = ".gif";

	/** Emoticon size in dp where no TextView gives a line height. */
	private static final int EMO_SIZE_DP = 30;

	private static int[] identity(int n) {
		int[] table = new int[n];
		for (int i = 0; i < n; i++) {
			table[i] = i;
		}
		return table;
	}

	/** Text form of emoticon id: the marker followed by the code. */
	public static String idToEmoCodeQzone(int id) {
		return new StringBuilder(2).append(EMO_MARKER).append((char) id).toString();
	}

	/**
	 * Turns the typed shortcuts (EMO_FAST_SYMBOL, the longest match first) into emoticon codes; with
	 * no symbol table the text comes back as is.
	 */
	public static String splash2Emo(String text) {
		if (text == null || EMO_FAST_SYMBOL.length == 0 || text.indexOf('/') == -1) {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			int best = -1;
			for (int k = 0; k < EMO_FAST_SYMBOL.length; k++) {
				String sym = EMO_FAST_SYMBOL[k];
				if (sym != null && sym.length() > 0 && text.startsWith(sym, i)
						&& (best == -1 || sym.length() > EMO_FAST_SYMBOL[best].length())) {
					best = k;
				}
			}
			if (best == -1) {
				sb.append(text.charAt(i++));
			} else {
				sb.append(idToEmoCodeQzone(best));
				i += EMO_FAST_SYMBOL[best].length();
			}
		}
		return sb.toString();
	}

	/** Turns emoticon codes into typed symbols; with no symbol table the text comes back as is. */
	public static String EmoCode2Symbol(String text) {
		return text;
	}

	/** Turns the wire bytes of a text message into local text; no code table, so unchanged. */
	public static byte[] encodeEmo(byte[] data) {
		return data;
	}

	/** Encodes the symbols in struct message text; no symbol table, so unchanged. */
	public static String encodeMsgChars(String text) {
		return text;
	}

	/** Position of the first big-emoticon set whose MD5 this is, or -1. */
	public static int MD5ToPosition(String md5) {
		return -1;
	}

	/** Position of the first big-emoticon set whose file key this is, or -1. */
	public static int fileKeyToPosition(String fileKey) {
		return -1;
	}

	/** Position of the second big-emoticon set whose MD5 this is, or -1. */
	public static int billd2MD5ToPosition(String md5) {
		return -1;
	}

	/** Position of the second big-emoticon set whose file key this is, or -1. */
	public static int billd2FileKeyToPosition(String fileKey) {
		return -1;
	}

	/** Image of a first-set big emoticon; no set has images, so 0 (no resource). */
	public static int billdPositionToResource(int position) {
		return 0;
	}

	/** Image of a second-set big emoticon; no set has images, so 0 (no resource). */
	public static int billd2PositionToResource(int position) {
		return 0;
	}

	/** The text with each emoticon shown as its image, sized to the TextView's line. */
	public static SpannableStringBuilder getEmoText(String text, float density, Context context, TextView textView) {
		int size = textView != null && textView.getLineHeight() > 0 ? textView.getLineHeight() : (int) (EMO_SIZE_DP * density);
		return toSpans(text, size, context);
	}

	/** The text of a video-call message with its emoticons as images, or null when it has none. */
	public static SpannableStringBuilder getEmoTextForVideo(String text, float density, Context activity) {
		if (text == null || text.indexOf(EMO_MARKER) == -1) {
			return null;
		}
		return toSpans(text, (int) (EMO_SIZE_DP * density), activity);
	}

	/** The text with each emoticon shown as its image. */
	public static SpannableStringBuilder toShownEmoSpanMsg(Activity activity, float density, String text) {
		return toSpans(text, (int) (EMO_SIZE_DP * density), activity);
	}

	/**
	 * Puts an image span over each marker and code pair whose code has an image; a marker with an
	 * unknown code, or at the end, stays as text.
	 */
	private static SpannableStringBuilder toSpans(String text, int size, Context context) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		if (text == null || context == null) {
			return builder;
		}
		for (int i = text.indexOf(EMO_MARKER); i != -1 && i + 1 < text.length(); i = text.indexOf(EMO_MARKER, i + 1)) {
			int code = text.charAt(i + 1);
			if (code >= EMO_NUM) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(EMO_FIRST_RES + code);
			drawable.setBounds(0, 0, size, size);
			builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + 2, 33);
			i++;
		}
		return builder;
	}

	/** The QZone text form "[em]eN[/em]" (N = code + 100) of an emoticon's marker and code. */
	public static String msg2EmoCode(String rawMsg) {
		if (rawMsg == null || rawMsg.length() < 2 || rawMsg.charAt(0) != EMO_MARKER) {
			return rawMsg;
		}
		return "[em]e" + (rawMsg.charAt(1) + QZONE_EMO_BASE) + "[/em]";
	}

	/** The text with each QZone emoticon "[em]...[/em]" as one char, to count it as one word. */
	public static String emoCode2OneWordForCount(String text) {
		return text == null ? null : text.replaceAll("(?i)\\[em\\][^\\[\\]]+\\[/em\\]", String.valueOf(EMO_MARKER));
	}

	/** Decodes the emoticon images ahead of the first panel that shows them. */
	public static void loadEmoDrawable() {
		preInit(BaseApplicationImpl.getContext());
	}

	/**
	 * Typed text with its shortcuts turned into emoticons and each QZone emoticon "[em]eN[/em]"
	 * shown as its image.
	 */
	public static SpannableString toShownEmoSpanMsg(String text, float density, Context context, Drawable.Callback callback) {
		String emoText = splash2Emo(text);
		SpannableString spans = new SpannableString(emoText == null ? "" : emoText);
		int size = (int) (EMO_SIZE_DP * density);
		String lower = spans.toString().toLowerCase();
		for (int start = lower.indexOf("[em]"); start != -1; start = lower.indexOf("[em]", start + 1)) {
			int end = lower.indexOf("[/em]", start);
			if (end == -1) {
				break;
			}
			Drawable drawable = getLocalEmoDrawable(getEmoIndex(lower.substring(start, end + 5)), size, context);
			if (drawable != null) {
				drawable.setCallback(callback);
				spans.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end + 5, 33);
			}
		}
		return spans;
	}

	/** The URL of net emoticon id; no emoticon config is held here, so it is the fixed form. */
	public static String getEmoUrlFromConfig(String emoId) {
		return SIGN_ICON_URL_PREFIX + emoId + SIGN_ICON_URL_END;
	}

	/** Index of a QZone emoticon "[em]eN[/em]" (N - 100), or -1 when the text names none. */
	public static int getEmoIndex(String emoText) {
		if (emoText == null) {
			return -1;
		}
		int start = emoText.toLowerCase().indexOf("[em]e");
		int end = emoText.toLowerCase().indexOf("[/em]");
		if (start == -1 || end <= start + 5) {
			return -1;
		}
		try {
			return Integer.parseInt(emoText.substring(start + 5, end)) - QZONE_EMO_BASE;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Emoticons are drawn in their own colours: any tint left on the shared drawable is cleared. */
	public static void setColorFilter(Context context, Drawable drawable) {
		if (drawable != null) {
			drawable.clearColorFilter();
		}
	}

	/** Decodes every emoticon image into iconHashMap ahead of use, so the panel's pages draw at once. */
	public static void preInit(Context context) {
		for (int index = 0; index < EMO_NUM; index++) {
			getEmoBitmap(index, context);
		}
	}

	/** Emoticon index as a drawable of size by size pixels, or null when no emoticon has that index. */
	public static Drawable getLocalEmoDrawable(int index, int size, Context context) {
		Bitmap bitmap = getEmoBitmap(index, context);
		if (bitmap == null) {
			return null;
		}
		Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}

	private static Bitmap getEmoBitmap(int index, Context context) {
		if (index < 0 || index >= EMO_NUM || context == null) {
			return null;
		}
		Integer res = EMO_FIRST_RES + index;
		synchronized (iconHashMap) {
			Bitmap bitmap = iconHashMap.get(res);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), res);
				if (bitmap != null) {
					iconHashMap.put(res, bitmap);
				}
			}
			return bitmap;
		}
	}
}
