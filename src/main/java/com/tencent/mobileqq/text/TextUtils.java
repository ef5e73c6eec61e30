package com.tencent.mobileqq.text;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;

import java.io.File;

/**
 * Editing of text with faces in it: a system face is the face prefix \u0014 followed by one char,
 * its index; an emoji is its code point. Deleting treats either as one character.
 */
public class TextUtils {
	/** The text of a system face. */
	public static String getSysEmotcationString(int index) {
		return new String(new char[] { QQText.EMO_PREFIX, (char) index });
	}

	/**
	 * The picture of a system face (the large one when big), as a URLDrawable of its file in the
	 * app's "sysface" folder. The face pictures are not part of this build, so it has no disk
	 * cache unless one was put there.
	 */
	public static Drawable getSysEmotcationDrawable(int index, boolean big) {
		File file = new File(new File(BaseApplicationImpl.getApplication().getFilesDir(), "sysface"), index + (big ? "_big.png" : ".png"));
		return URLDrawable.getFileDrawable(file.getAbsolutePath(), URLDrawable.URLDrawableOptions.obtain());
	}

	/** The text of an emoji, from its code point. */
	public static String getEmojiString(int codePoint) {
		return new String(Character.toChars(codePoint));
	}

	public static boolean containsEmoticonCode(String s) {
		return QQText.containsExpression(s);
	}

	/** How many chars the face or character that ends at end takes. */
	private static int lengthBefore(CharSequence s, int end) {
		if (end >= 2 && s.charAt(end - 2) == QQText.EMO_PREFIX)
			return 2;
		if (end >= 2 && Character.isLowSurrogate(s.charAt(end - 1)) && Character.isHighSurrogate(s.charAt(end - 2)))
			return 2;
		return 1;
	}

	/** Deletes the selection, or the face or character before the cursor (the backspace key). */
	public static void backspace(EditText edit) {
		if (edit == null)
			return;
		Editable text = edit.getEditableText();
		int start = Selection.getSelectionStart(text);
		int end = Selection.getSelectionEnd(text);
		if (start < 0 || end < 0)
			return;
		if (start > end) {
			int t = start;
			start = end;
			end = t;
		}
		if (start != end) {
			text.delete(start, end);
			return;
		}
		if (end == 0)
			return;
		text.delete(end - lengthBefore(text, end), end);
	}

	public static void delete(EditText edit) {
		backspace(edit);
	}

	/** Takes the styling spans off the text being edited, keeping its chars and its faces. */
	public static void stripSpans(EditText edit) {
		if (edit == null)
			return;
		Editable text = edit.getEditableText();
		for (Object span : text.getSpans(0, text.length(), android.text.style.CharacterStyle.class))
			if (!(span instanceof android.text.style.ReplacementSpan))
				text.removeSpan(span);
	}
}
