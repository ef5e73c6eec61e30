package com.tencent.mobileqq.text;

import android.text.Editable;

/** Editable text for input boxes that show faces and links as QQText does. */
public class QQTextBuilder
{
	public static final Editable.Factory EDITABLE_FACTORY = new Editable.Factory() {
		@Override
		public Editable newEditable(CharSequence source)
		{
			return source instanceof QQText ? (QQText) source : new QQText(source, QQText.FLAG_EMOTICON);
		}
	};
}
