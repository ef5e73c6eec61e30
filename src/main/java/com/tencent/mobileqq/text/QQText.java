package com.tencent.mobileqq.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ReplacementSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.regex.Matcher;

/**
 * Message text as shown in the app: web addresses become LinkSpans, and system face codes
 * (the char 0x14 followed by the face index) become EmotcationSpans. The face pictures are not
 * part of this build, so a face span draws its index in brackets at the given size.
 */
public class QQText extends SpannableStringBuilder
{
	public static final char EMO_PREFIX = '\u0014';
	/** flags bit: turn face codes into spans. */
	public static final int FLAG_EMOTICON = 1;

	public static final Spannable.Factory SPANNABLE_FACTORY = new Spannable.Factory() {
		@Override
		public Spannable newSpannable(CharSequence source)
		{
			return source instanceof QQText ? (QQText) source : new SpannableString(source);
		}
	};

	/** A web address in the text. */
	public static class LinkSpan extends URLSpan
	{
		public LinkSpan(String url)
		{
			super(url);
		}
	}

	/** A system face in the text. */
	public static class EmotcationSpan extends ReplacementSpan
	{
		public int emoIndex;
		public final int size;
		/** 1 a system face (its description stands in EmotcationConstants), 2 an emoji. */
		public int emoType = 1;

		public EmotcationSpan(int emoIndex, int size)
		{
			this.emoIndex = emoIndex;
			this.size = size;
		}

		private String label()
		{
			return "[" + (emoIndex & Integer.MAX_VALUE) + "]";
		}

		/** The text that stands for the face where it is sent as plain text. */
		public String getDescription()
		{
			return label();
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
		{
			return Math.max(size, (int) paint.measureText(label()));
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
		{
			canvas.drawText(label(), x, y, paint);
		}
	}

	private final int flags;
	private final int emoSize;

	public QQText(CharSequence source, int flags)
	{
		this(source, flags, 0, -1);
	}

	public QQText(CharSequence source, int flags, int emoSize)
	{
		this(source, flags, emoSize, -1);
	}

	/** maxLength cuts the text (negative for no limit). */
	public QQText(CharSequence source, int flags, int emoSize, int maxLength)
	{
		super(source == null ? "" : (maxLength >= 0 && source.length() > maxLength ? source.subSequence(0, maxLength) : source));
		this.flags = flags;
		this.emoSize = emoSize;
		if ((flags & FLAG_EMOTICON) != 0) {
			markFaces();
		}
		markLinks();
	}

	private void markFaces()
	{
		String s = toString();
		for (int i = 0; i + 1 < s.length(); i++) {
			if (s.charAt(i) == EMO_PREFIX) {
				setSpan(new EmotcationSpan(s.charAt(i + 1), emoSize), i, i + 2, SPAN_EXCLUSIVE_EXCLUSIVE);
				i++;
			}
		}
	}

	private void markLinks()
	{
		Matcher m = Patterns.WEB_URL.matcher(toString());
		while (m.find()) {
			setSpan(new LinkSpan(m.group()), m.start(), m.end(), SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public int getFlags()
	{
		return flags;
	}

	/** The text with each face as its code and no spans. */
	public String toPlainText()
	{
		return toString();
	}

	/** Whether the text holds a system face code. */
	public static boolean containsExpression(String s)
	{
		return s != null && s.indexOf(EMO_PREFIX) >= 0;
	}

	/** Whether the text holds an emoji (a pictograph outside the Basic Multilingual Plane or a dingbat). */
	public static boolean containsEmoji(String s)
	{
		if (s == null) {
			return false;
		}
		for (int i = 0; i < s.length();) {
			int cp = s.codePointAt(i);
			if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF)) {
				return true;
			}
			i += Character.charCount(cp);
		}
		return false;
	}
}
