package com.tencent.mobileqq.text;

import android.util.SparseIntArray;

/**
 * Tables of the system faces and emoji: the faces' symbols, names and descriptions by face index,
 * and emoji code point to emoji index.
 * Their symbol tables appear nowhere in the parts, so the tables are empty here and every count is
 * their length; callers that check an index against a count or length find no face.
 */
public class EmotcationConstants
{
	/** Text symbol of each system face (written after the face prefix \u0014 in saved text). */
	public static final String[] SYS_EMOTICON_SYMBOL = new String[0];

	/** Name of each system face. */
	public static final String[] SYS_EMOTICON_NAMES = new String[0];

	/** Spoken description of each system face. */
	public static final String[] SYS_EMOTION_DESCRIPTIONS = new String[0];

	public static final int SYS_EMOTICON_COUNT = SYS_EMOTICON_NAMES.length;

	/** Faces that may still be sent; the rest of the table is kept only to read old messages. */
	public static final int VALID_SYS_EMOTCATION_COUNT = SYS_EMOTICON_SYMBOL.length;

	public static final int SYSTEM_EMOJI_COUNT = 0;

	/** Emoji code point to emoji index. */
	public static final SparseIntArray EMOJI_MAP = new SparseIntArray();

	/** Emoji code point to emoji index, as the text views look it up. */
	public static final SparseIntArray EMOJI_INDEX_MAP = EMOJI_MAP;
}
